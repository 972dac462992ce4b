/*
 * Combines a site's profile (names, company, contact details, logos, QR code and URLs) with flags
 * and counts such as IsFavorite, AwardPageCount, ReadCount and TakeCount. The 21-argument
 * constructor takes parameters named exactly like the fields, which is why each assignment needs
 * the this prefix. copyFrom mirrors the constructor field for field.
 */
package com.ralsalor.aapi.dtos;

import java.io.Serializable;

public class SiteInfo implements Serializable {
	public String Id = "";
	public String SiteName = ""; // 站点名称
	public String SiteTitle = ""; // 站点标题
	public String Company = ""; // 公司名称
	public String Summary = ""; // 站点摘要
	public String Address = ""; // 公司地址
	public String Phone = ""; // 联系电话
	public String Contactor = ""; // 联系人
	public String Mobile = ""; // 联系手机号
	public String CompanyUrl = ""; // 公司链接路径
    public String SiteLogo = ""; // 站点LOGO
    public String AppLogo = ""; // 移动应用端LOGO
    public String QRCode = ""; // 二维码
    public String SiteUrl = ""; // 访问路径
    
    public Boolean IsShop = false; // 是否已开通商城
    public Boolean EnableAward = false; // 是否已开放积分功能
    public Boolean IsFavorite = false; // 用户是否已收藏
    /**
     * The four counts are independent Integers; no relation between them is enforced here, so each
     * is stored as given.
     */
    public Integer AwardPageCount = 0; // 用户已领取积分的页面数量
    public Integer ReadCount = 0; // 用户浏览页面数量
    public Integer CouponCount = 0; // 优惠卷数量
    public Integer TakeCount = 0; // 用户已领取优惠券数量
    
 // 构造
 	public SiteInfo() {
 	}

 	// 构造
 	public SiteInfo(String Id, String SiteName, String SiteTitle, 
 			String Company, String Summary, String Address,
 			String Phone, 	String Contactor, String Mobile,
 			String CompanyUrl, String SiteLogo, String AppLogo,
 			String QRCode, String SiteUrl, 
 			Boolean IsShop, Boolean EnableAward, Boolean IsFavorite,
 			Integer AwardPageCount, Integer ReadCount, Integer CouponCount, Integer TakeCount) {
 		// Without this, each line would assign the parameter to itself, because the parameter
 		// shadows the field of the same name.
 		this.Id = Id;
 		this.SiteName = SiteName;
 		this.SiteTitle = SiteTitle;
 		this.Company = Company;
 		this.Summary = Summary;
 		this.Address = Address;
 		this.Phone = Phone;
 		this.Contactor = Contactor;
 		this.Mobile = Mobile;
 		this.CompanyUrl = CompanyUrl;
 		this.SiteLogo = SiteLogo;
 		this.AppLogo = AppLogo;
 		this.QRCode = QRCode;
 		this.SiteUrl = SiteUrl;
 		
 		this.IsShop = IsShop;
 		this.EnableAward = EnableAward;
 		this.IsFavorite = IsFavorite;
 		this.AwardPageCount = AwardPageCount;
 		this.ReadCount = ReadCount;
 		this.CouponCount = CouponCount;
 		this.TakeCount = TakeCount;
 	}

 	// 复制
 	public void copyFrom(SiteInfo target) {
 		// A null source leaves all 21 fields unchanged; otherwise each is replaced, with Boolean
 		// and Integer values copied by reference.
 		if (target == null)
 			return;

 		this.Id = target.Id;
 		this.SiteName = target.SiteName;
 		this.SiteTitle = target.SiteTitle;
 		this.Company = target.Company;
 		this.Summary = target.Summary;
 		this.Address = target.Address;
 		this.Phone = target.Phone;
 		this.Contactor = target.Contactor;
 		this.Mobile = target.Mobile;
 		this.CompanyUrl = target.CompanyUrl;
 		this.SiteLogo = target.SiteLogo;
 		this.AppLogo = target.AppLogo;
 		this.QRCode = target.QRCode;
 		this.SiteUrl = target.SiteUrl;

 		this.IsShop = target.IsShop;
 		this.EnableAward = target.EnableAward;
 		this.IsFavorite = target.IsFavorite;
 		this.AwardPageCount = target.AwardPageCount;
 		this.ReadCount = target.ReadCount;
 		this.CouponCount = target.CouponCount;
 		this.TakeCount = target.TakeCount;
 	}
}
