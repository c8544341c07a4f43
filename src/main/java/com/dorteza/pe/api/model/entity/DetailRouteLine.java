/*
 * Collects integers and strings in three separate growable lists that callers fill one entry at a
 * time, read back through getters, and can empty together; the object is serializable.
 */
package com.dorteza.pe.api.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailRouteLine implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private ArrayList<Integer> distance;
	private ArrayList<String> line;
	private ArrayList<Integer> num;
	
	/**
	 * Creates all three lists up front, so the add methods and getters never meet a null list.
	 */
	public DetailRouteLine() {
		super();
		distance = new ArrayList<Integer>();
		line = new ArrayList<String>();
		num = new ArrayList<Integer>();
	}
	
	public void addDistance(int meter){
		distance.add(meter);
	}
	
	public void addLine(String str){
		line.add(str);
	}
	
	public void addNum(int number){
		num.add(number);
	}
	
	/**
	 * Empties all three lists in one call; because the getters return these same list objects,
	 * anyone holding one sees it emptied too.
	 */
	public void clearArrayList(){
		line.clear();
		num.clear();
		distance.clear();
	}
	
	
	public ArrayList<Integer> getDistance() {
		return distance;
	}

	public ArrayList<String> getLine() {
		return line;
	}

	public ArrayList<Integer> getNum() {
		return num;
	}
}
