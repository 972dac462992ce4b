/*
 * Describes one line item, tied to an order by OrderId and to a product by GoodsId. It holds
 * quantity, unit price, weight, subtotal, discount and status. Nothing here computes Subtotal from
 * Price and Quantity. Each value is stored as given by the 16-argument constructor or copied by
 * copyFrom.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class ShopItemInfo implements Serializable {
	public String Id = "";
	public String OrderId = ""; // 订单ID
	public String GoodsId = ""; // 商品ID

	public Integer Quantity = 0; // 购买数量
	public String Summary = ""; // 摘要
	public String Title = ""; // 商品名称
	public Double Price = 0.0; // 商品原单价
	public String Unit = ""; // 商品单位
	public String Size = ""; // 商品尺寸
	public Double Weight = 0.0; // 商品重量
	public Double Subtotal = 0.0; // 实际金额
	public Double Discount = 0.0; // 抵扣金额
	public String Preview = ""; // 缩略图片
	public String Link = ""; // 商品链接

	public Integer Status = 0; // 订单状态
	public String StatusTitle = ""; // 订单状态

	// 构造
	public ShopItemInfo() {
	}

	// 构造
	public ShopItemInfo(String id, String orderId, String goodsId, Integer quantity, 
			String summary, String title, Double price, String unit,
			String size, Double weight, Double subtotal, Double discount,
			String preview, String link, Integer status, String statusTitle) {
		// Arguments are assigned without checks. A null quantity or price leaves that field null,
		// and unboxing it later throws NullPointerException.
		this.Id = id;
		this.OrderId = orderId;
		this.GoodsId = goodsId;

		this.Quantity = quantity;
		this.Summary = summary;
		this.Title = title;
		this.Price = price;
		this.Unit = unit;
		this.Size = size;
		this.Weight = weight;
		this.Subtotal = subtotal;
		this.Discount = discount;
		this.Preview = preview;
		this.Link = link;

		this.Status = status;
		this.StatusTitle = statusTitle;
	}

	// 复制
	public void copyFrom(ShopItemInfo target) {
		// A null source returns early and keeps the current values; otherwise all 16 fields are
		// taken from the source.
		if (target == null)
			return;

		this.Id = target.Id;
		this.OrderId = target.OrderId;
		this.GoodsId = target.GoodsId;

		this.Quantity = target.Quantity;
		this.Summary = target.Summary;
		this.Title = target.Title;
		this.Price = target.Price;
		this.Unit = target.Unit;
		this.Size = target.Size;
		this.Weight = target.Weight;
		this.Subtotal = target.Subtotal;
		this.Discount = target.Discount;
		this.Preview = target.Preview;
		this.Link = target.Link;

		this.Status = target.Status;
		this.StatusTitle = target.StatusTitle;
	}
}
