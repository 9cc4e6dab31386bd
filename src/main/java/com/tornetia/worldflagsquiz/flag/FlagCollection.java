/*
 * Holds the quiz's flags as a list loaded from semicolon-separated text rows and shuffled on load.
 * It can also move a given flag to a random place in the first or last quarter of the list, which
 * makes it come up sooner or later.
 */
package com.tornetia.worldflagsquiz.flag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

public class FlagCollection extends ArrayList<Flag>{
	private static final long serialVersionUID = 1L;
	
	public FlagCollection(){}
	public FlagCollection(int size){
		super(size);
	}
	public FlagCollection(Collection<Flag> c){
		super(c);
	}
	/**
	 * Reads rows of the form number;text;text;text until a row equal to "end", builds one Flag per
	 * row, closes the reader and then shuffles the result.
	 */
	public FlagCollection(InputStream inputStream){
		BufferedReader myReader = new BufferedReader(new InputStreamReader(inputStream));
		String aDataRow = "";
		try {
			while(true){
				aDataRow = myReader.readLine();
				if(aDataRow.equals("end")) break;
				String[] data = aDataRow.split(";");
				add(new Flag(Integer.parseInt(data[0]),data[1],data[2],data[3]));
			}
			
		} catch (IOException e) {
		}
		finally{
			
			try {
				myReader.close();
			} catch (IOException e) {
			}
		}
		shakeFlags();
		
	}
	/**
	 * Shuffle all the flags in order to choose a random selection
	 */
	public void shakeFlags(){
		
		ArrayList<Flag> flags = new ArrayList<Flag>();
		int count = this.size();
		if(count == 0)return;
		Random r = new Random();
		Flag e;
		// Each pass draws a random index among the flags still in this list and moves that flag to
		// the temporary list, so count always equals the current size. Example: with 3 flags the
		// draws come from 3, then 2, then 1 positions.
		while(this.size() != 0){
			e = get(r.nextInt(count));
			flags.add(e);
			remove(e);
			count--;
		}
		addAll(flags);
	}
	
	public void putFlagInFirstSection(Flag flag){
		remove(flag);
		// Both placement methods need at least four flags left after removal, because nextInt(0)
		// throws.
		int ns = this.size()/4;
		 
		Random r = new Random();
		add(r.nextInt(ns), flag);
	}
	
	public void putFlagInLastSection(Flag flag){
		remove(flag);
		int ns = this.size()/4;
		 
		Random r = new Random();
		// With 20 flags left, ns is 5 and the insert index falls between 15 and 19, so the flag
		// lands in the last quarter.
		add(this.size()-1-r.nextInt(ns), flag);
	}
}
