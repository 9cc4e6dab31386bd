/*
 * Builds one multiple-choice round from a shared flag queue. The queue's first flag becomes the
 * answer, other queue flags fill the remaining choices, and the choices are shuffled. Callers read
 * the choices and test a pick with isChosenFlag, which needs generateSelection to have run first.
 */
package com.tornetia.worldflagsquiz.flag;

import java.util.List;
import java.util.Random;

public class FlagSelection {
	private FlagCollection flagQueue;								
	private int selectedFlagNumber; 					
	private FlagCollection selectedFlags;
	private Flag chosenFlag;	
	
	
	
	public FlagSelection(FlagCollection flagQueue){
		// Four choices per round by default.
		initialize(flagQueue,4);
	}
	
	public FlagSelection(FlagCollection flagQueue, int selectedFlagNumber){
		initialize(flagQueue,selectedFlagNumber);
	}
	
	private void initialize(FlagCollection flagQueue, int selectedFlagNumber){
		this.flagQueue = flagQueue;
		this.selectedFlagNumber = selectedFlagNumber;		
		chosenFlag = null;
		selectedFlags = new FlagCollection();
	}

	
	
	
	public FlagCollection getFlagQueue() {
		return flagQueue;
	}

	public void setFlagQueue(FlagCollection flagQueue) {
		this.flagQueue = flagQueue;
	}

	public List<Flag> getSelectedFlags() {
		return selectedFlags;
	}

	public void setSelectedFlags(FlagCollection selectedFlags) {
		this.selectedFlags = selectedFlags;
	}

	public Flag getChosenFlag() {
		return chosenFlag;
	}

	public void setChosenFlag(Flag chosenFlag) {
		this.chosenFlag = chosenFlag;
	}

	public boolean isChosenFlag(Flag selectedFlag){
		return chosenFlag.equals(selectedFlag);
	}
	
	/**
	 * Takes the first flag of the queue as the answer and adds distinct
	 * random flags from the rest of the queue, then shuffles the selection.
	 */
	public void generateSelection() {
		selectedFlags.clear();
		Flag flag;
		Random r = new Random();
		chosenFlag = flagQueue.get(0);
		selectedFlags.add(chosenFlag);
		// Adds selectedFlagNumber-1 distractors. Random indices start at 1, so the answer at index
		// 0 is never drawn. A flag equal to one already picked is drawn again, so the queue must
		// hold enough distinct flags for the inner loop to end.
		for(int y=0; y < selectedFlagNumber-1; y++){
				flag = chosenFlag;
				while(selectedFlags.contains(flag)){
					flag = new Flag(flagQueue.get(r.nextInt(flagQueue.size()-1)+1));
				}
				selectedFlags.add(flag);
		}	
		
		selectedFlags.shakeFlags();
	}

}
