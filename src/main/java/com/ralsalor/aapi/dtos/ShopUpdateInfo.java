/*
 * Pairs one item's subtotal and discount, keyed by ItemId, with order-level goods price, total
 * price, total weight and carriage, so one object holds figures at both levels. None of them is
 * derived from another here. All seven are set only by the constructor or copyFrom.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class ShopUpdateInfo implements Serializable {
	public String ItemId = "";
	public Double ItemSubtotal = 0.0; // 实际金额
	public Double ItemDisCount = 0.0; // 抵扣金额

	public Double GoodsPrice = 0.0; // 商品金额
	public Double TotalPrice = 0.0; // 订单金额
	public Double TotalWeight = 0.0; // 总重量
	public Double Carriage = 0.0; // 运费

	// 构造
	public ShopUpdateInfo() {
	}

	// 构造
	public ShopUpdateInfo(String itemId, Double itemSubtotal, 
			Double itemDisCount, Double goodsPrice, Double totalPrice,
			Double totalWeight, Double carriage) {
		// A null argument is stored as null and replaces the numeric default.
		this.ItemId = itemId;
		this.ItemSubtotal = itemSubtotal;
		this.ItemDisCount = itemDisCount;
		
		this.GoodsPrice = goodsPrice;
		this.TotalPrice = totalPrice;
		this.TotalWeight = totalWeight;
		this.Carriage = carriage;
	}

	// 复制
	public void copyFrom(ShopUpdateInfo target) {
		if (target == null)
			return;

		this.ItemId = target.ItemId;
		this.ItemSubtotal = target.ItemSubtotal;
		this.ItemDisCount = target.ItemDisCount;
		
		this.GoodsPrice = target.GoodsPrice;
		this.TotalPrice = target.TotalPrice;
		this.TotalWeight = target.TotalWeight;
		this.Carriage = target.Carriage;
	}
}
