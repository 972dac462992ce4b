/*
 * Generic envelope carrying an integer Error, a Message and a payload of type T, which default to
 * 0, empty and null.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class ResultInfo<T> implements Serializable {
	public Integer Error = 0;
	public String Message = "";
	public T Data = null;

	// 构造
	public ResultInfo() {
	}

	// 构造
	public ResultInfo(Integer error, String message, T data) {
		this.Error = error;
		this.Message = message;
		this.Data = data;
	}

	// 复制
	public void copyFrom(ResultInfo<T> target) {
		if (target == null)
			return;

		this.Error = target.Error;
		this.Message = target.Message;
		// Data is copied as a reference, so both envelopes then point at the same payload object.
		this.Data = target.Data;
	}
}
