// Stand-in for the app's API server (the one aapi.network.AlbumApi calls): its data.
// Capitalised fields are the JSON keys the app reads (aapi.entity names them); lower-case fields stay on the server.
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlbumModel {

    /** What seed.json holds. */
    public static class Seed {
        public Settings Settings = new Settings();
        public List<User> Users = new ArrayList<>();
        public List<Site> Sites = new ArrayList<>();
        public List<Book> Books = new ArrayList<>();
        public List<Page> Pages = new ArrayList<>();
        public List<Product> Products = new ArrayList<>();
        public List<Company> Companies = new ArrayList<>();
        public Apk Apk = new Apk();
    }

    public static class Settings {
        public double MinWithdraw = 10;
        public double Poundage = 1;
        public String RedBagUrl = "";
    }

    /** A member; the JSON of MemberInfo. */
    public static class User {
        public String Id = "";
        public Boolean IsClient = false;
        public Double Funds = 0d;
        public String Mobile = "";
        public String NickName = "";
        public Boolean IsRealName = false;
        public String Alipay = "";
        public Integer Experience = 0;
        public String CreateTime = "";
        public String VisitTime = "";
        public String SessionId = "";
        public Integer LoginCount = 0;
        public String Company = "";
        public String Sex = "";
        public String QQ = "";
        public String Email = "";
        public String Url = "";
        public String RegionCode = "";
        public String RegionTitle = "";
        public String Industry = "";
        public String Address = "";
        public String Summary = "";
        public String PhotoUrl = "";
        /** sha1 hex of the password, as the app sends it */
        public String password = "";
        public String alipayName = "";
        public String cardNo = "";
        public Set<String> favoriteBooks = new HashSet<>();
        public Set<String> favoriteSites = new HashSet<>();
    }

    /** A site as the server keeps it; SiteInfo and MySiteInfo are views of it. */
    public static class Site {
        public String id = "", siteName = "", siteTitle = "", company = "", summary = "", address = "", phone = "";
        public String contactor = "", mobile = "", companyUrl = "", siteLogo = "", appLogo = "", qrCode = "", siteUrl = "";
        public String manageUrl = "", createDate = "", expireDate = "", owner = "";
        public boolean isShop, isOnline = true, isDisabled, awardEnabled, couponEnabled;
        public double funds, totalAward;
        public List<Region> regions = new ArrayList<>();
    }

    public static class Book {
        public String id = "", siteName = "", title = "", summary = "", picture = "", webPP = "", qrCode = "";
        /** award per page, in fen */
        public int pageAward;
    }

    public static class Page {
        public String id = "", bookId = "", title = "", picture = "", webPP = "", moreLink = "";
        public boolean awardEnabled, isGoods;
        public CouponOffer coupon;
    }

    /** The coupon a page gives away. */
    public static class CouponOffer {
        public String title = "";
        public double price, minCharge;
        public int days = 30;
    }

    public static class Product {
        public String id = "", title = "", intro = "", unit = "";
        public double price;
        public int quantity, isPromotion;
        /** "new" or "renew" */
        public String kind = "new";
    }

    public static class Company {
        public String Id = "";
        public String CompanyName = "";
        public String CompanyCode = "";
    }

    public static class Apk {
        public String Id = "";
        public Integer VersionCode = 0;
        public String VersionName = "";
        public Integer IsInCheck = 0;
        public String DownloadUrl = "";
        public String UpdateMessage = "";
        /** the package file, next to seed.json */
        public String file = "";
    }

    public static class Region {
        public String Code = "";
        public String Title = "";
    }

    // ---- what the server writes while it runs ----

    public static class Bill {
        public String Id = "";
        public String UserId = "";
        public String UserName = "";
        public Double Amount = 0d;
        public String Summary = "";
        public String SiteName = "";
        public String Picture = "";
        public String CreateTime = "";
        public String CashTypeTitle = "";
    }

    public static class Fund {
        public String Id = "";
        public Double Amount = 0d;
        public String Summary = "";
        public String CreateTime = "";
        public String Creater = "";
        public String CashTypeTitle = "";
        public String userId = "";
    }

    public static class Coupon {
        public String Id = "";
        public String BookId = "";
        public String PageId = "";
        public String Title = "";
        public String CouponNo = "";
        public Double Price = 0d;
        public Double MinCharge = 0d;
        public String SiteName = "";
        public String StartTime = "";
        public String ExpireTime = "";
        public String TakeTime = "";
        public String UseTime = "";
        public Integer UseState = 0;
        public String UseStateText = "";
        public String Picture = "";
        public String WebPP = "";
        public String Qrcode = "";
        public String AppLogo = "";
        public String userId = "";
    }

    public static class SiteLog {
        public String Id = "";
        public String SiteName = "";
        public String Summary = "";
        public String CreateTime = "";
    }

    public static class Order {
        public String Id = "";
        public String SiteName = "";
        public String OwnerId = "";
        public String OwnerName = "";
        public String DesignerId = "";
        public String DesignerName = "";
        public String FinishTime = "";
        public String CreateTime = "";
        public Double Price = 0d;
        public Double Paid = 0d;
        public String Products = "";
        public String InvoiceNote = "";
        public String CustomerNote = "";
        public String CompanyName = "";
        public String StatusTitle = "";
        public String ContractTypeTitle = "";
        public List<OrderItem> items = new ArrayList<>();
    }

    /** OrderItemInfo: also what the app posts in orderJson. */
    public static class OrderItem {
        public String Id = "";
        public String ProductId = "";
        public String ProductTitle = "";
        public String ProductIntro = "";
        public Double Price = 0d;
        public String Unit = "";
        public Integer Quantity = 0;
        public Integer Status = 0;
        public Integer IsPromotion = 0;
        public String StatusTitle = "";
    }

    /** A payment handed to Alipay and not yet notified. */
    public static class Payment {
        public String tradeNo = "", userId = "", orderId = "";
        public double amount;
    }

    // ---- views sent to the app ----

    public static class SiteInfo {
        public String Id = "", SiteName = "", SiteTitle = "", Company = "", Summary = "", Address = "", Phone = "";
        public String Contactor = "", Mobile = "", CompanyUrl = "", SiteLogo = "", AppLogo = "", QRCode = "", SiteUrl = "";
        public Boolean IsShop = false, AwardEnabled = false, IsFavorite = false, CouponEnabled = false;
        public Integer AwardPageCount = 0, ReadCount = 0, CouponCount = 0, TakeCount = 0;
    }

    public static class MySiteInfo {
        public String Id = "", SiteName = "", SiteTitle = "", Company = "", Summary = "", CreateDate = "", ExpireDate = "";
        public Double Funds = 0d, TotalAward = 0d;
        public Integer AwardPageCount = 0, CouponPageCount = 0;
        public Boolean IsDisabled = false, IsOnline = false, IsShop = false, AwardEnabled = false, CouponEnabled = false;
        public String Logo = "", QRCode = "", SiteUrl = "", ManageUrl = "";
    }

    public static class BookInfo {
        public String Id = "", Title = "", Summary = "", SiteName = "", Company = "", AppLogo = "", SiteLogo = "";
        public String RedBagUrl = "", Picture = "", WebPP = "", QRCode = "", SiteUrl = "", AlbumUrl = "";
        public Boolean AwardEnabled = false, CouponEnabled = false, IsFavorite = false;
        public Integer PageAward = 0, PageCount = 0, ReadCount = 0, CouponCount = 0, TakeCount = 0;
    }

    public static class PageInfo {
        public String Id = "", Title = "", BookId = "", SiteName = "", MoreLink = "", Picture = "", WebPP = "";
        public Boolean AwardEnabled = false, IsAwarded = false, IsCoupon = false, CouponEnabled = false;
        public Boolean IsTaked = false, IsGoods = false;
    }

    public static class BillSumInfo {
        public Double TodayIncome = 0d, MonthIncome = 0d, TotalIncome = 0d;
    }

    public static class WithdrawInfo {
        public String UserNickName = "", Alipay = "";
        public Double UserFunds = 0d, MinWithdwaw = 0d, Poundage = 0d;
    }

    public static class PaymentInfo {
        public String Body = "";
    }

    /** The envelope of every answer. */
    public static class Result {
        public Integer Error = 0;
        public String Message = "";
        public Object Data;

        public static Result ok(String message, Object data) {
            Result r = new Result();
            r.Message = message;
            r.Data = data;
            return r;
        }

        public static Result fail(int error, String message) {
            Result r = new Result();
            r.Error = error;
            r.Message = message;
            return r;
        }
    }

    /** One call: its fields, the member its cookie names, and a cookie to set. */
    public static class Call {
        public Map<String, String> params;
        public User user;
        public String setSession;
        public byte[] file;
        public String fileName = "";

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }
}
