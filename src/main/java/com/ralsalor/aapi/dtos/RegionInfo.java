/*
 * Pairs a region code with its title. The two-argument constructor sets both without null checks,
 * and copyFrom replaces both from a non-null source and ignores null.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class RegionInfo implements Serializable {
	public String Code = ""; // 地址编码
	public String Title = ""; // 地址名称

	// 构造
	public RegionInfo() {
	}

	// 构造
	public RegionInfo(String code, String title) {
		this.Code = code;
		this.Title = title;
	}

	// 复制
	public void copyFrom(RegionInfo target) {
		if (target == null)
			return;

		this.Code = target.Code;
		this.Title = target.Title;
	}
}
