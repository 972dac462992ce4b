/*
 * Wraps a single Body string; copyFrom takes the source's Body, or leaves it unchanged when the
 * source is null.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
	public String Body = "";

	// 构造
	public PaymentInfo() {
	}

	// 构造
	public PaymentInfo(String body) {
		this.Body = body;
	}

	// 复制
	public void copyFrom(PaymentInfo target) {
		if (target == null)
			return;

		this.Body = target.Body;
	}
}
