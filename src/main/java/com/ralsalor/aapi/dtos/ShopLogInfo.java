/*
 * One log entry attached to an order through OrderId, recording when, by whom and what happened,
 * with CreateTime kept as a string. The constructor and copyFrom each assign all five fields, and
 * copyFrom ignores a null source.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class ShopLogInfo implements Serializable {
	public String Id = "";
	public String OrderId = ""; // 订单ID
	public String CreateTime = ""; // 创建时间
	public String Creater = ""; // 操作人
	public String Summary = ""; // 摘要
	
	// 构造
	public ShopLogInfo() {
	}

	// 构造
	public ShopLogInfo(String id, String orderId, String createTime,
			String creater, String summary) {
		this.Id = id;
		this.OrderId = orderId;
		
		this.CreateTime = createTime;
		this.Creater = creater;
		this.Summary = summary;
	}

	// 复制
	public void copyFrom(ShopLogInfo target) {
		if (target == null)
			return;

		this.Id = target.Id;
		this.OrderId = target.OrderId;

		this.CreateTime = target.CreateTime;
		this.Creater = target.Creater;
		this.Summary = target.Summary;
	}
}
