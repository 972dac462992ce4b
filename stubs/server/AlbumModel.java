// Stand-in for the app's API server (the one aapi.network.AlbumApi calls): its data.
// The JSON shapes are the app's own aapi.entity classes, extended here; lower-case fields stay on the server.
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
    public static class User extends com.ralsalor.aapi.entity.MemberInfo {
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

    public static class Company extends com.ralsalor.aapi.entity.CompanyInfo {
    }

    public static class Apk extends com.ralsalor.aapi.entity.ApkInfo {
        /** the package file, next to seed.json */
        public String file = "";
    }

    public static class Region extends com.ralsalor.aapi.entity.RegionInfo {
    }

    // ---- what the server writes while it runs ----

    public static class Bill extends com.ralsalor.aapi.entity.BillInfo {
    }

    public static class Fund extends com.ralsalor.aapi.entity.FundInfo {
        public String userId = "";
    }

    public static class Coupon extends com.ralsalor.aapi.entity.CouponInfo {
        public String userId = "";
    }

    public static class SiteLog extends com.ralsalor.aapi.entity.MySiteLogInfo {
    }

    public static class Order extends com.ralsalor.aapi.entity.OrderInfo {
        public List<OrderItem> items = new ArrayList<>();
    }

    /** OrderItemInfo: also what the app posts in orderJson. */
    public static class OrderItem extends com.ralsalor.aapi.entity.OrderItemInfo {
    }

    // ---- views sent to the app ----

    public static class SiteInfo extends com.ralsalor.aapi.entity.SiteInfo {
    }

    public static class MySiteInfo extends com.ralsalor.aapi.entity.MySiteInfo {
    }

    public static class BookInfo extends com.ralsalor.aapi.entity.BookInfo {
    }

    public static class PageInfo extends com.ralsalor.aapi.entity.PageInfo {
    }

    public static class BillSumInfo extends com.ralsalor.aapi.entity.BillSumInfo {
    }

    public static class WithdrawInfo extends com.ralsalor.aapi.entity.WithdrawInfo {
    }

    public static class PaymentInfo extends com.ralsalor.aapi.entity.PaymentInfo {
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
