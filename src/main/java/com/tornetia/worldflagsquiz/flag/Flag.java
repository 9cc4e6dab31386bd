package com.tornetia.worldflagsquiz.flag;

import java.util.Objects;

/**
 * One row of the countries_db resource. Two flags are equal when all their fields are, so a copy
 * equals its original.
 */
public class Flag {
	private int id;
	private String name;
	private String abbreviation;
	private String continent;

	public Flag(int id, String name, String abbreviation, String continent){
		this.id = id;
		this.name = name;
		this.abbreviation = abbreviation;
		this.continent = continent;
	}

	public Flag(Flag flag){
		this(flag.id, flag.name, flag.abbreviation, flag.continent);
	}

	public String getName() {
		return name;
	}

	/**
	 * Also the name of the flag's drawable resource.
	 */
	public String getAbbreviation() {
		return abbreviation;
	}

	@Override
	public boolean equals(Object o){
		if(!(o instanceof Flag)) return false;
		Flag flag = (Flag)o;
		return id == flag.id && Objects.equals(name, flag.name)
				&& Objects.equals(abbreviation, flag.abbreviation) && Objects.equals(continent, flag.continent);
	}

	@Override
	public int hashCode(){
		return Objects.hash(id, name, abbreviation, continent);
	}
}
