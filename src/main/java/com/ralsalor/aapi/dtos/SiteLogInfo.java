/*
 * One site-level log entry: the site it belongs to, a summary line and a creation time held as
 * text. The four-argument constructor and copyFrom assign the same four fields, and copyFrom does
 * nothing for a null source.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class SiteLogInfo implements Serializable {
	public String Id = "";
	public String SiteName = ""; // 站点
	public String Summary = ""; // 摘要（主句）
	public String CreateTime = ""; // 创建时间

	// 构造
	public SiteLogInfo() {
	}

	// 构造
	public SiteLogInfo(String id, String siteName, String summary,
			String createTime) {
		this.Id = id;
		this.SiteName = siteName;
		this.Summary = summary;
		this.CreateTime = createTime;
	}

	// 复制
	public void copyFrom(SiteLogInfo target) {
		if (target == null)
			return;

		this.Id = target.Id;
		this.SiteName = target.SiteName;
		this.Summary = target.Summary;
		this.CreateTime = target.CreateTime;
	}
}
