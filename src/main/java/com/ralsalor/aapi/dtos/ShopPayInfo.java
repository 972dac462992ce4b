/*
 * One payment against an order: amount, an integer PayWay code with its display text, time,
 * operator and summary. PayWay and PayWayText are independent fields, so nothing here keeps the
 * code and the text consistent.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class ShopPayInfo implements Serializable {
	public String Id = "";
	public String OrderId = ""; // 订单ID
	public Double Amount = 0.0; // 金额
	public Integer PayWay = 0; // 支付方式
	public String CreateTime = ""; // 创建时间
	public String Creater = ""; // 操作人
	public String Summary = ""; // 摘要
	public String PayWayText = ""; // 支付方式名称
	
	// 构造
	public ShopPayInfo() {
	}

	// 构造
	public ShopPayInfo(String id, String orderId, Double amount, 
			Integer payWay, String createTime,
			String creater, String summary, String payWayText) {
		// Values are stored as given, so a null amount or payWay replaces the 0.0 or 0 default.
		this.Id = id;
		this.OrderId = orderId;
		
		this.Amount = amount;
		this.PayWay = payWay;
		this.CreateTime = createTime;
		this.Creater = creater;
		this.Summary = summary;
		this.PayWayText = payWayText;
	}

	// 复制
	public void copyFrom(ShopPayInfo target) {
		if (target == null)
			return;

		this.Id = target.Id;
		this.OrderId = target.OrderId;
		
		this.Amount = target.Amount;
		this.PayWay = target.PayWay;
		this.CreateTime = target.CreateTime;
		this.Creater = target.Creater;
		this.Summary = target.Summary;
		this.PayWayText = target.PayWayText;
	}
}
