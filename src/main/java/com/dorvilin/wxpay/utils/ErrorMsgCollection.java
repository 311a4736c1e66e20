/*
 * Gathers error and hint messages as they are found, then reports through hasError whether any
 * error was added. Both lists are created lazily, so each getter returns null until the first
 * message of its kind is added.
 */
package com.dorvilin.wxpay.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class ErrorMsgCollection implements Serializable {

	private List<String> errorList;

	private List<String> hintList;

	/**
	 * Duplicates are kept, and messages stay in insertion order.
	 */
	public void addError(String msg){
		if(errorList == null){
			errorList = new ArrayList<>();
		}
		errorList.add(msg);
	}

	public void addHint(String msg){
		if(hintList == null){
			hintList = new ArrayList<>();
		}
		hintList.add(msg);
	}

	public List<String> getErrorList() {
		return errorList;
	}

	public List<String> getHintList() {
		return hintList;
	}

	/**
	 * Returns false both when the list was never created and when it is empty.
	 */
	public boolean hasError(){
		return !CollectionUtils.isEmpty(errorList);
	}

}
