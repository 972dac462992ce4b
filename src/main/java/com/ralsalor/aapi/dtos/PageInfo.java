/*
 * Holds one page's display and reward state as public mutable fields. Strings default to empty and
 * flags to false, so a no-argument instance has no null fields. The full constructor and copyFrom
 * each assign all twelve fields, so a new field has to be added to both.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class PageInfo implements Serializable {
	public String Id = "";
	public String Title = ""; // 标题
	public String BookId = ""; // 阅读链接
	public String SiteName = ""; // 站点
	public String MoreLink = ""; // 更多链接
	public String Picture = ""; // 图片路径
	public String WebPP = ""; // 图片

	public Boolean EnabledAward = false; // 是否开启积分功能
	public Boolean IsAwarded = false; // 是否已领取积分
	public Boolean IsCoupon = false; // 是否有优惠权益
	public Boolean IsTaked = false; // 是否已领取权益
	public Boolean IsGoods = false; // 是否有商品

	// 构造
	public PageInfo() {
	}

	// 构造（最后一个参数不使用）
	public PageInfo(String id, String title, String bookId, String siteName, String moreLink, String picture,
			String webPP, Boolean enabledAward, Boolean isAwarded, Boolean isCoupon, Boolean isTaked, Boolean isGoods,
			Boolean isFavorite) {
		// Arguments are stored as given with no null check, so a null argument replaces the
		// non-null default for that field.
		this.Id = id;
		this.Title = title;
		this.BookId = bookId;
		this.SiteName = siteName;
		this.MoreLink = moreLink;
		this.Picture = picture;
		this.WebPP = webPP;

		this.EnabledAward = enabledAward;
		this.IsAwarded = isAwarded;
		this.IsCoupon = isCoupon;
		this.IsTaked = isTaked;
		this.IsGoods = isGoods;
	}

	// 复制
	public void copyFrom(PageInfo target) {
		// A null source leaves this instance unchanged rather than clearing it. Otherwise every
		// field is reassigned and shares the source's references.
		if (target == null)
			return;

		this.Id = target.Id;
		this.Title = target.Title;
		this.BookId = target.BookId;
		this.SiteName = target.SiteName;
		this.MoreLink = target.MoreLink;
		this.Picture = target.Picture;
		this.WebPP = target.WebPP;

		this.EnabledAward = target.EnabledAward;
		this.IsAwarded = target.IsAwarded;
		this.IsCoupon = target.IsCoupon;
		this.IsTaked = target.IsTaked;
		this.IsGoods = target.IsGoods;
	}
}
