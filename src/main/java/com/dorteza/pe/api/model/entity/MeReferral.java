/*
 * Plain IModel on BaseEntity holding an Integer id, two int counters, three int values prefixed
 * now, a string and three int values prefixed next, and a separate Count field, each behind a
 * getter and setter with no logic.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

public class MeReferral  extends BaseEntity implements IModel{

	
		/**
		 * Only the id is boxed, so it is null until set, while every int field starts at 0.
		 */
		private Integer id;
		private int sreferral;
		private int upreferral;
		private int nowimoney;
		private int nowsimoney;
		private int nowwimoney;
		/**
		 * nextname is the only string field and stays null until its setter runs.
		 */
		private String nextname;
		private int nextimoney;
		private int nextsimoney;
		private int nextwimoney;
		/**
		 * The field is capitalised Count but the accessors are getCount and setCount, so code that
		 * reads fields directly by name sees Count while accessor-based code sees count.
		 */
		private int Count;
	    
	    public int getCount() {
	        return Count;
	    }

	    public void setCount(int Count) {
	        this.Count = Count;
	    }
	    public Integer getId() {
			return id;
		}
		public void setId(Integer id) {
			this.id = id;
		}
		public int getNowimoney() {
			return nowimoney;
		}
		public void setNowimoney(int nowimoney) {
			this.nowimoney = nowimoney;
		}
		public int getNowsimoney() {
			return nowsimoney;
		}
		public void setNowsimoney(int nowsimoney) {
			this.nowsimoney = nowsimoney;
		}
		public int getNowwimoney() {
			return nowwimoney;
		}
		public void setNowwimoney(int nowwimoney) {
			this.nowwimoney = nowwimoney;
		}
		public String getNextname() {
			return nextname;
		}
		public void setNextname(String nextname) {
			this.nextname = nextname;
		}
		public int getNextimoney() {
			return nextimoney;
		}
		public void setNextimoney(int nextimoney) {
			this.nextimoney = nextimoney;
		}
		public int getNextsimoney() {
			return nextsimoney;
		}
		public void setNextsimoney(int nextsimoney) {
			this.nextsimoney = nextsimoney;
		}
		public int getNextwimoney() {
			return nextwimoney;
		}
		public void setNextwimoney(int nextwimoney) {
			this.nextwimoney = nextwimoney;
		}
		public int getSreferral() {
			return sreferral;
		}
		public void setSreferral(int sreferral) {
			this.sreferral = sreferral;
		}
		public int getUpreferral() {
			return upreferral;
		}
		public void setUpreferral(int upreferral) {
			this.upreferral = upreferral;
		}
	
}
