/*
 * Holds three values from one API result (a list of request times, a parse time and a code), set
 * through setters that return this so calls can be chained.
 */
package com.norlelor.sdk.performance;

import java.util.List;

public class ApiResultPlayer {
	private List<Integer> requestTimes;
	private int parseTime;
	private String code;

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getRequestTimes.
	 */
	public ApiResultPlayer setRequestTimes(List<Integer> requestTimes) {
		this.requestTimes = requestTimes;
		return this;
	}

	public ApiResultPlayer setParseTime(int parseTime) {
		this.parseTime = parseTime;
		return this;
	}

	public ApiResultPlayer setCode(String code) {
		this.code = code;
		return this;
	}

	public List<Integer> getRequestTimes() {
		return requestTimes;
	}

	public int getParseTime() {
		return parseTime;
	}

	public String getCode() {
		return code;
	}
}
