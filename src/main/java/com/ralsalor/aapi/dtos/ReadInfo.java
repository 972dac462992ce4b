/*
 * Records one user's read of a page: user, site, book and page identifiers plus two flags, all
 * defaulting to empty strings or false. The full constructor and copyFrom both assign all seven
 * fields, so a new field needs adding to both places.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class ReadInfo implements Serializable {
	public String Id = "";
	public String UserId = ""; // 用户Id
	public String SiteName = ""; // 站点
	public String BookId = ""; // 需跳转链接
	public String PageId = ""; // 用户当前页面

	public Boolean BookEnabled = false; // 该页面是否对接了积分系统
	public Boolean AwardEnabled = false; // 是否已赠送积分

	// 构造
	public ReadInfo() {
	}

	// 构造
	public ReadInfo(String id, String userId, String siteName, String bookId, String pageId, Boolean bookEnabled,
			Boolean awardEnabled) {
		// Values are taken as given, so a null argument leaves that field null instead of holding
		// its default.
		this.Id = id;
		this.UserId = userId;
		this.SiteName = siteName;
		this.BookId = bookId;
		this.PageId = pageId;

		this.BookEnabled = bookEnabled;
		this.AwardEnabled = awardEnabled;
	}

	// 复制
	public void copyFrom(ReadInfo target) {
		if (target == null)
			return;

		this.Id = target.Id;
		this.UserId = target.UserId;
		this.SiteName = target.SiteName;
		this.BookId = target.BookId;
		this.PageId = target.PageId;

		this.BookEnabled = target.BookEnabled;
		this.AwardEnabled = target.AwardEnabled;
	}
}
