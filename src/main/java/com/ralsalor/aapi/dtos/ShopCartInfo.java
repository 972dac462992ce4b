/*
 * Carries one order's header: site and user identity, money totals, delivery contact and address,
 * coordinates, status and a logo. Money and weight are Double, coordinates are strings, and status
 * is kept both as a code and as a title. The 23-argument constructor and copyFrom assign every
 * field. Several neighbouring parameters share a type, so swapped arguments compile without error.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class ShopCartInfo implements Serializable {
	public String Id = "";
	public String SiteName = ""; // 站点
	public String SiteTitle = ""; // 商户名称
	public String UserId = ""; // 用户
	public String UserTitle = ""; // 用户别称
	public String CreateTime = ""; // 创建时间

	/**
	 * This class enforces no relation between GoodsPrice, Carriage, TotalPrice and Paid; each is
	 * stored exactly as given.
	 */
	public Double GoodsPrice = 0.0; // 商品金额
	public Double TotalPrice = 0.0; // 订单金额
	public Double TotalWeight = 0.0; // 总重量
	public Double Paid = 0.0; // 已支付金额
	public String Summary = ""; // 摘要（主句）
	public String Memo = ""; // 备注
	public Double Carriage = 0.0; // 运费
	public String CouponId = ""; // 使用的优惠券
	public String Contacter = ""; // 收货联系人
	public String Phone = ""; // 收货联系电话
	public String Region = ""; // 配送地址
	public String Address = ""; // 详细收货地址
	/**
	 * Latitude and Longitude are strings, so they are kept as given with no numeric parsing or
	 * range check.
	 */
	public String Latitude = ""; // 纬度
	public String Longitude = ""; // 经度

	/**
	 * Status and StatusTitle are separate fields and nothing here keeps them in step; setting one
	 * leaves the other unchanged.
	 */
	public Integer Status = 0; // 订单状态
	public String StatusTitle = ""; // 订单状态

	public String LogoUrl = ""; // 商店图片

	// 构造
	public ShopCartInfo() {
	}

	// 构造
	public ShopCartInfo(String id, String siteName, String siteTitle, 
			String userId, String userTitle, String createTime,
			Double goodsPrice, Double totalPrice, Double totalWeight,
			Double paid, String summary, String memo, Double carriage,
			String couponId, String contacter, String phone,
			String region, String address, String latitude,
			String longitude, Integer status, String statusTitle,
			String logoUrl) {
		// Every argument is stored as given. Null arguments, including those for the Double and
		// Integer fields, replace the non-null defaults.
		this.Id = id;
		this.SiteName = siteName;
		this.SiteTitle = siteTitle;
		this.UserId = userId;
		this.UserTitle = userTitle;
		this.CreateTime = createTime; // 创建时间

		this.GoodsPrice = goodsPrice;
		this.TotalPrice = totalPrice;
		this.TotalWeight = totalWeight;
		this.Paid = paid;
		this.Summary = summary;
		this.Memo = memo;
		this.Carriage = carriage;
		this.CouponId = couponId;
		this.Contacter = contacter;
		this.Phone = phone;
		this.Region = region;
		this.Address = address;
		this.Latitude = latitude;
		this.Longitude = longitude;

		this.Status = status;
		this.StatusTitle = statusTitle;

		this.LogoUrl = logoUrl;
	}

	// 复制
	public void copyFrom(ShopCartInfo target) {
		// A null source is ignored; otherwise all 23 fields are overwritten from it.
		if (target == null)
			return;

		this.Id = target.Id;
		this.SiteName = target.SiteName;
		this.SiteTitle = target.SiteTitle;
		this.UserId = target.UserId;
		this.UserTitle = target.UserTitle;
		this.CreateTime = target.CreateTime; // 创建时间

		this.GoodsPrice = target.GoodsPrice;
		this.TotalPrice = target.TotalPrice;
		this.TotalWeight = target.TotalWeight;
		this.Paid = target.Paid;
		this.Summary = target.Summary;
		this.Memo = target.Memo;
		this.Carriage = target.Carriage;
		this.CouponId = target.CouponId;
		this.Contacter = target.Contacter;
		this.Phone = target.Phone;
		this.Region = target.Region;
		this.Address = target.Address;
		this.Latitude = target.Latitude;
		this.Longitude = target.Longitude;

		this.Status = target.Status;
		this.StatusTitle = target.StatusTitle;

		this.LogoUrl = target.LogoUrl;
	}
}
