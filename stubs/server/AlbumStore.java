// Stand-in for the app's API server (the one aapi.network.AlbumApi calls): what each endpoint does.
// State lives in memory, seeded from seed.json; every answer is a Result (Error, Message, Data).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import server.AlbumModel.*;

public class AlbumStore {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final long TOKEN_LIFE = 2 * 60 * 60 * 1000L;
    static final String SESSION_COOKIE = "AlbumSession";
    /** Paths a caller without a session may use. */
    static final Set<String> OPEN = Set.of("/Token/Verify", "/App/Get", "/User/Login", "/User/Register",
            "/User/SetPassword", "/Sms/SendCode");

    final String apiKey, apiSecret, base;
    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Site> sites = new LinkedHashMap<>();
    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Page> pages = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> awarded = new HashSet<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Fund> funds = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<SiteLog> siteLogs = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Set<String> pictures = ConcurrentHashMap.newKeySet();
    final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();
    final Gson gson = new Gson();
    int seq = 10000;

    public AlbumStore(Seed seed, Set<String> pictures, String base, String apiKey, String apiSecret) {
        this.seed = seed;
        this.base = base;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.pictures.addAll(pictures);
        seed.Users.forEach(u -> users.put(u.Id, u));
        seed.Sites.forEach(s -> sites.put(s.siteName, s));
        seed.Books.forEach(b -> books.put(b.id, b));
        seed.Pages.forEach(p -> pages.put(p.id, p));
        seed.Apk.DownloadUrl = base + "/App/Download/" + seed.Apk.file;
    }

    /** Answers one API call, or null when the path is none of the API's. */
    public synchronized Result handle(String path, Call c) {
        if (c.user == null && !OPEN.contains(path) && path.matches("/(App|Bill|Book|Coupon|Fund|MySite|Order|Page|Site|Sms|User)/\\w+")) {
            return Result.fail(401, "请先登录");
        }
        switch (path) {
            case "/App/Get": return appGet(c);
            case "/Bill/List": return billList(c);
            case "/Bill/SumIncome": return billSumIncome(c);
            case "/Book/Favorite": return bookFavorite(c);
            case "/Book/Get": return bookGet(c);
            case "/Book/List": return bookList(c);
            case "/Book/ListBySite": return bookListBySite(c);
            case "/Coupon/Get": return couponGet(c);
            case "/Coupon/List": return couponList(c);
            case "/Coupon/Take": return couponTake(c);
            case "/Coupon/Use": return couponUse(c);
            case "/Fund/Account": return fundAccount(c);
            case "/Fund/List": return fundList(c);
            case "/Fund/Recharge": return fundRecharge(c);
            case "/Fund/Withdraw": return fundWithdraw(c);
            case "/MySite/EnableAward": return mySiteEnableAward(c);
            case "/MySite/EnableCoupon": return mySiteEnableCoupon(c);
            case "/MySite/Get": return mySiteGet(c);
            case "/MySite/List": return mySiteList(c);
            case "/MySite/ListLog": return mySiteListLog(c);
            case "/MySite/ListRegion": return mySiteListRegion(c);
            case "/MySite/Online": return mySiteOnline(c);
            case "/MySite/ResetAward": return mySiteResetAward(c);
            case "/Order/CompanyList": return Result.ok("", seed.Companies);
            case "/Order/CreateNew": return Result.ok("", catalogue("new"));
            case "/Order/CreateRenew": return Result.ok("", catalogue("renew"));
            case "/Order/Get": return orderGet(c);
            case "/Order/List": return orderList(c);
            case "/Order/ListItems": return orderListItems(c);
            case "/Order/Pay": return orderPay(c);
            case "/Order/SubmitNew": return orderSubmit(c, "new");
            case "/Order/SubmitRenew": return orderSubmit(c, "renew");
            case "/Page/List": return pageList(c);
            case "/Page/Read": return pageRead(c);
            case "/Site/Favorite": return siteFavorite(c);
            case "/Site/Get": return siteGet(c);
            case "/Site/List": return siteList(c);
            case "/Sms/SendCode": return smsSend(c.get("mobile"));
            case "/Sms/SendCodeForMe": return smsSend(c.user.Mobile);
            case "/Token/Verify": return tokenVerify(c);
            case "/User/Get": return Result.ok("", c.user);
            case "/User/Login": return userLogin(c);
            case "/User/Register": return userRegister(c);
            case "/User/SetAliPay": return userSetAliPay(c);
            case "/User/SetName": return userSetName(c);
            case "/User/SetPassword": return userSetPassword(c);
            case "/User/SetPhone": return userSetPhone(c);
            case "/User/SetPhoto": return userSetPhoto(c);
            case "/User/SetRegion": return userSetRegion(c);
            case "/User/SignIn": return userSignIn(c);
            case "/User/SignOut": return userSignOut(c);
            case "/User/WrittenOff": return userWrittenOff(c);
            default: return null;
        }
    }

    // ---- token and session ----

    Result tokenVerify(Call c) {
        if (!apiKey.equals(c.get("key"))) return Result.fail(1, "应用标识无效");
        if (!c.get("timestamp").matches("\\d+")) return Result.fail(1, "时间戳无效");
        if (!sha1(c.get("timestamp") + apiSecret).equals(c.get("sign"))) return Result.fail(1, "签名校验失败");
        String token = newKey();
        tokens.put(token, System.currentTimeMillis() + TOKEN_LIFE);
        return Result.ok("", token);
    }

    public synchronized boolean tokenValid(String token) {
        Long until = token == null ? null : tokens.get(token);
        return until != null && until > System.currentTimeMillis();
    }

    public synchronized User sessionUser(String session) {
        String id = session == null ? null : sessions.get(session);
        return id == null ? null : users.get(id);
    }

    void openSession(User u, Call c) {
        sessions.values().removeIf(u.Id::equals);
        u.SessionId = newKey();
        sessions.put(u.SessionId, u.Id);
        c.setSession = u.SessionId;
    }

    void closeSessions(User u, Call c) {
        sessions.values().removeIf(u.Id::equals);
        u.SessionId = "";
        c.setSession = "";
    }

    // ---- SMS ----

    Result smsSend(String phone) {
        if (!phone.matches("1\\d{10}")) return Result.fail(1, "手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[sms] to " + phone + ": your code is " + code);
        return Result.ok("验证码已发送至 " + phone.substring(0, 3) + "****" + phone.substring(7), null);
    }

    /** The code last sent to a phone (the stand-in SMS gateway keeps what it sends). */
    public synchronized String sentCode(String phone) {
        return smsCodes.get(phone);
    }

    boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---- users ----

    User byPhone(String phone) {
        return users.values().stream().filter(u -> u.Mobile.equals(phone)).findFirst().orElse(null);
    }

    Result userLogin(Call c) {
        User u = byPhone(c.get("phone"));
        if (u == null) return Result.fail(1, "该手机号码尚未注册");
        if (!u.password.equalsIgnoreCase(c.get("password"))) return Result.fail(1, "密码错误");
        u.LoginCount++;
        u.VisitTime = now();
        openSession(u, c);
        return Result.ok("登录成功", u);
    }

    Result userRegister(Call c) {
        String phone = c.get("phone");
        if (!phone.matches("1\\d{10}")) return Result.fail(1, "手机号码格式不正确");
        if (byPhone(phone) != null) return Result.fail(1, "该手机号码已注册");
        if (c.get("nickName").isEmpty()) return Result.fail(1, "请填写昵称");
        if (c.get("password").isEmpty()) return Result.fail(1, "请填写密码");
        if (!useCode(phone, c.get("smsCode"))) return Result.fail(1, "验证码错误");
        User u = new User();
        u.Id = nextId("u");
        u.Mobile = phone;
        u.NickName = c.get("nickName");
        u.password = c.get("password").toLowerCase();
        u.CreateTime = now();
        u.VisitTime = u.CreateTime;
        users.put(u.Id, u);
        openSession(u, c);
        return Result.ok("注册成功", u.Id);
    }

    Result userSignIn(Call c) {
        c.user.LoginCount++;
        c.user.VisitTime = now();
        return Result.ok("", c.user);
    }

    Result userSignOut(Call c) {
        closeSessions(c.user, c);
        return Result.ok("已退出登录", null);
    }

    Result userWrittenOff(Call c) {
        if (!useCode(c.user.Mobile, c.get("smsCode"))) return Result.fail(1, "验证码错误");
        closeSessions(c.user, c);
        users.remove(c.user.Id);
        return Result.ok("账号已注销", null);
    }

    Result userSetName(Call c) {
        if (c.get("nickName").isEmpty()) return Result.fail(1, "请填写昵称");
        c.user.NickName = c.get("nickName");
        return Result.ok("昵称已修改", null);
    }

    Result userSetPassword(Call c) {
        User u = byPhone(c.get("phone"));
        if (u == null) return Result.fail(1, "该手机号码尚未注册");
        if (c.get("password").isEmpty()) return Result.fail(1, "请填写密码");
        if (!useCode(u.Mobile, c.get("smsCode"))) return Result.fail(1, "验证码错误");
        u.password = c.get("password").toLowerCase();
        return Result.ok("密码已重置，请重新登录", null);
    }

    Result userSetPhone(Call c) {
        String phone = c.get("phone");
        if (!phone.matches("1\\d{10}")) return Result.fail(1, "手机号码格式不正确");
        User other = byPhone(phone);
        if (other != null && other != c.user) return Result.fail(1, "该手机号码已被其他账号使用");
        if (!useCode(phone, c.get("smsCode"))) return Result.fail(1, "验证码错误");
        c.user.Mobile = phone;
        return Result.ok("手机号码已修改", null);
    }

    Result userSetPhoto(Call c) {
        if (c.file == null || c.file.length == 0) return Result.fail(1, "请选择图片");
        String ext = c.fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String name = "photo-" + c.user.Id + "-" + (++seq) + ext;
        photos.put(name, c.file);
        c.user.PhotoUrl = base + "/photos/" + name;
        return Result.ok("头像已更新", c.user.PhotoUrl);
    }

    Result userSetRegion(Call c) {
        if (c.get("regionCode").isEmpty()) return Result.fail(1, "请选择地区");
        c.user.RegionCode = c.get("regionCode");
        c.user.RegionTitle = c.get("regionText");
        return Result.ok("地区已修改", null);
    }

    Result userSetAliPay(Call c) {
        if (c.get("account").isEmpty()) return Result.fail(1, "请填写支付宝账号");
        if (!useCode(c.user.Mobile, c.get("smsCode"))) return Result.fail(1, "验证码错误");
        c.user.Alipay = c.get("account");
        c.user.alipayName = c.get("accountName");
        c.user.cardNo = c.get("cardNo");
        return Result.ok("支付宝账号绑定成功", null);
    }

    // ---- sites, books, pages ----

    boolean visible(Site s) {
        return s != null && s.isOnline && !s.isDisabled;
    }

    List<Book> booksOf(String siteName) {
        return books.values().stream().filter(b -> b.siteName.equals(siteName)).collect(Collectors.toList());
    }

    List<Page> pagesOf(Predicate<Book> which) {
        return pages.values().stream().filter(p -> books.containsKey(p.bookId) && which.test(books.get(p.bookId)))
                .collect(Collectors.toList());
    }

    boolean awardOn(Page p) {
        Book b = books.get(p.bookId);
        return p.awardEnabled && b.pageAward > 0 && sites.get(b.siteName).awardEnabled;
    }

    long readCount(User u, List<Page> list) {
        return list.stream().filter(p -> awarded.contains(u.Id + "|" + p.id)).count();
    }

    long takeCount(User u, Predicate<Coupon> which) {
        return coupons.stream().filter(k -> k.userId.equals(u.Id) && which.test(k)).count();
    }

    SiteInfo siteInfo(Site s, User u) {
        SiteInfo i = new SiteInfo();
        i.Id = s.id; i.SiteName = s.siteName; i.SiteTitle = s.siteTitle; i.Company = s.company; i.Summary = s.summary;
        i.Address = s.address; i.Phone = s.phone; i.Contactor = s.contactor; i.Mobile = s.mobile;
        i.CompanyUrl = s.companyUrl; i.SiteLogo = s.siteLogo; i.AppLogo = s.appLogo; i.QRCode = s.qrCode;
        i.SiteUrl = s.siteUrl; i.IsShop = s.isShop; i.AwardEnabled = s.awardEnabled; i.CouponEnabled = s.couponEnabled;
        i.IsFavorite = u.favoriteSites.contains(s.siteName);
        List<Page> sitePages = pagesOf(b -> b.siteName.equals(s.siteName));
        i.AwardPageCount = (int) sitePages.stream().filter(p -> p.awardEnabled && books.get(p.bookId).pageAward > 0).count();
        i.ReadCount = (int) readCount(u, sitePages);
        i.CouponCount = (int) sitePages.stream().filter(p -> p.coupon != null).count();
        i.TakeCount = (int) takeCount(u, k -> k.SiteName.equals(s.siteName));
        return i;
    }

    BookInfo bookInfo(Book b, User u) {
        Site s = sites.get(b.siteName);
        BookInfo i = new BookInfo();
        i.Id = b.id; i.Title = b.title; i.Summary = b.summary; i.SiteName = b.siteName; i.Company = s.company;
        i.AppLogo = s.appLogo; i.SiteLogo = s.siteLogo; i.RedBagUrl = seed.Settings.RedBagUrl; i.Picture = b.picture;
        i.WebPP = b.webPP; i.QRCode = b.qrCode; i.SiteUrl = s.siteUrl; i.AlbumUrl = s.siteUrl + "album?book=" + b.id;
        i.AwardEnabled = s.awardEnabled && b.pageAward > 0;
        i.PageAward = b.pageAward;
        i.CouponEnabled = s.couponEnabled;
        i.IsFavorite = u.favoriteBooks.contains(b.id);
        List<Page> bookPages = pagesOf(x -> x == b);
        i.PageCount = (int) bookPages.stream().filter(p -> p.awardEnabled).count();
        i.ReadCount = (int) readCount(u, bookPages);
        i.CouponCount = (int) bookPages.stream().filter(p -> p.coupon != null).count();
        i.TakeCount = (int) takeCount(u, k -> k.BookId.equals(b.id));
        return i;
    }

    PageInfo pageInfo(Page p, User u) {
        Book b = books.get(p.bookId);
        PageInfo i = new PageInfo();
        i.Id = p.id; i.Title = p.title; i.BookId = p.bookId; i.SiteName = b.siteName; i.MoreLink = p.moreLink;
        i.Picture = p.picture; i.WebPP = p.webPP; i.IsGoods = p.isGoods;
        i.AwardEnabled = awardOn(p);
        i.IsAwarded = awarded.contains(u.Id + "|" + p.id);
        i.IsCoupon = p.coupon != null;
        i.CouponEnabled = sites.get(b.siteName).couponEnabled;
        i.IsTaked = takeCount(u, k -> k.PageId.equals(p.id)) > 0;
        return i;
    }

    /** Category 0: all; 1: those giving red bags or coupons; 2: the member's favourites. */
    Result siteList(Call c) {
        int category = integer(c, "category", 0);
        String search = c.get("search");
        List<SiteInfo> list = sites.values().stream().filter(this::visible)
                .filter(s -> category != 2 || c.user.favoriteSites.contains(s.siteName))
                .filter(s -> category != 1 || s.awardEnabled || s.couponEnabled)
                .filter(s -> contains(search, s.siteTitle, s.siteName, s.company, s.summary))
                .map(s -> siteInfo(s, c.user)).collect(Collectors.toList());
        return Result.ok("", page(list, c, 30));
    }

    Result siteGet(Call c) {
        Site s = sites.get(c.get("siteName"));
        if (!visible(s)) return Result.fail(1, "站点不存在或已下线");
        return Result.ok("", siteInfo(s, c.user));
    }

    Result siteFavorite(Call c) {
        Site s = sites.get(c.get("siteName"));
        if (s == null) return Result.fail(1, "站点不存在");
        if (c.user.favoriteSites.remove(s.siteName)) return Result.ok("已取消收藏", "0");
        c.user.favoriteSites.add(s.siteName);
        return Result.ok("已收藏", "1");
    }

    Result bookList(Call c) {
        int category = integer(c, "category", 0);
        String search = c.get("search");
        List<BookInfo> list = books.values().stream().filter(b -> visible(sites.get(b.siteName)))
                .filter(b -> category != 2 || c.user.favoriteBooks.contains(b.id))
                .map(b -> bookInfo(b, c.user))
                .filter(i -> category != 1 || i.AwardEnabled || (i.CouponEnabled && i.CouponCount > 0))
                .filter(i -> contains(search, i.Title, i.Summary, i.Company, i.SiteName))
                .collect(Collectors.toList());
        return Result.ok("", page(list, c, 20));
    }

    Result bookListBySite(Call c) {
        Site s = sites.get(c.get("siteName"));
        if (!visible(s)) return Result.fail(1, "站点不存在或已下线");
        List<BookInfo> list = booksOf(s.siteName).stream().map(b -> bookInfo(b, c.user)).collect(Collectors.toList());
        return Result.ok("", page(list, c, 20));
    }

    Result bookGet(Call c) {
        Book b = books.get(c.get("id"));
        if (b == null || !visible(sites.get(b.siteName))) return Result.fail(1, "画册不存在或已下线");
        return Result.ok("", bookInfo(b, c.user));
    }

    Result bookFavorite(Call c) {
        Book b = books.get(c.get("bookId"));
        if (b == null) return Result.fail(1, "画册不存在");
        if (c.user.favoriteBooks.remove(b.id)) return Result.ok("已取消收藏", "0");
        c.user.favoriteBooks.add(b.id);
        return Result.ok("已收藏", "1");
    }

    Result pageList(Call c) {
        Book b = books.get(c.get("bookId"));
        if (b == null || !visible(sites.get(b.siteName))) return Result.fail(1, "画册不存在或已下线");
        return Result.ok("", pagesOf(x -> x == b).stream().map(p -> pageInfo(p, c.user)).collect(Collectors.toList()));
    }

    /** Pays the page's red bag (PageAward fen) from the site's funds into the member's, once per member and page. */
    Result pageRead(Call c) {
        Page p = pages.get(c.get("pageId"));
        if (p == null) return Result.fail(1, "页面不存在");
        Book b = books.get(p.bookId);
        if (!b.id.equals(c.get("bookId")) || !b.siteName.equals(c.get("siteName"))) return Result.fail(1, "页面与画册不符");
        Site s = sites.get(b.siteName);
        if (!visible(s)) return Result.fail(1, "站点已下线");
        if (!awardOn(p)) return Result.fail(1, "该页面没有红包奖励");
        String key = c.user.Id + "|" + p.id;
        if (awarded.contains(key)) return Result.fail(1, "您已领取过该页面的红包");
        double amount = b.pageAward / 100.0;
        if (s.funds < amount) return Result.fail(1, "站点奖励资金不足，请稍后再来");
        awarded.add(key);
        s.funds = money(s.funds - amount);
        s.totalAward = money(s.totalAward + amount);
        c.user.Funds = money(c.user.Funds + amount);
        String summary = "阅读《" + b.title + "》" + p.title;
        Bill bill = new Bill();
        bill.Id = nextId("bill");
        bill.UserId = c.user.Id;
        bill.UserName = c.user.NickName;
        bill.Amount = amount;
        bill.Summary = summary;
        bill.SiteName = s.siteName;
        bill.Picture = p.webPP;
        bill.CreateTime = now();
        bill.CashTypeTitle = "站点奖励";
        bills.add(0, bill);
        addFund(c.user, amount, summary, s.siteTitle, "站点奖励");
        return Result.ok(String.format("恭喜获得红包 %.2f 元", amount), null);
    }

    void addFund(User u, double amount, String summary, String creater, String type) {
        Fund f = new Fund();
        f.Id = nextId("fund");
        f.userId = u.Id;
        f.Amount = amount;
        f.Summary = summary;
        f.CreateTime = now();
        f.Creater = creater;
        f.CashTypeTitle = type;
        funds.add(0, f);
    }

    // ---- coupons ----

    /** UseState 1: taken and usable; 0: used or expired. */
    Coupon refresh(Coupon k) {
        if (k.UseState == 1 && k.ExpireTime.compareTo(now()) < 0) {
            k.UseState = 0;
            k.UseStateText = "已过期";
        }
        return k;
    }

    Coupon findCoupon(Call c) {
        Coupon k = coupons.stream().filter(x -> x.Id.equals(c.get("id"))).findFirst().orElse(null);
        if (k == null) return null;
        Site s = sites.get(k.SiteName);
        boolean mine = k.userId.equals(c.user.Id) || (s != null && s.owner.equals(c.user.Id));
        return mine ? refresh(k) : null;
    }

    Result couponTake(Call c) {
        Page p = pages.get(c.get("pageId"));
        if (p == null || p.coupon == null) return Result.fail(1, "该页面没有优惠券");
        Book b = books.get(p.bookId);
        Site s = sites.get(b.siteName);
        if (!visible(s) || !s.couponEnabled) return Result.fail(1, "该站点暂停发放优惠券");
        if (takeCount(c.user, k -> k.PageId.equals(p.id)) > 0) return Result.fail(1, "您已领取过该优惠券");
        Coupon k = new Coupon();
        k.Id = nextId("cp");
        k.userId = c.user.Id;
        k.BookId = b.id;
        k.PageId = p.id;
        k.Title = p.coupon.title;
        k.CouponNo = String.format("%06d%06d", random.nextInt(1000000), random.nextInt(1000000));
        k.Price = p.coupon.price;
        k.MinCharge = p.coupon.minCharge;
        k.SiteName = s.siteName;
        LocalDateTime t = LocalDateTime.now();
        k.StartTime = TIME.format(t);
        k.TakeTime = k.StartTime;
        k.ExpireTime = TIME.format(t.plusDays(p.coupon.days));
        k.UseState = 1;
        k.UseStateText = "未使用";
        k.Picture = p.picture;
        k.WebPP = p.webPP;
        k.AppLogo = s.appLogo;
        String qr = "qrcode-" + k.Id + ".png";
        pictures.add(qr);
        k.Qrcode = base + "/pictures/" + qr;
        coupons.add(0, k);
        return Result.ok("领取成功，优惠券已放入我的卡券", k.Id);
    }

    Result couponList(Call c) {
        List<Coupon> list = coupons.stream().filter(k -> k.userId.equals(c.user.Id)).map(this::refresh)
                .collect(Collectors.toList());
        return Result.ok("", page(list, c, 20));
    }

    Result couponGet(Call c) {
        Coupon k = findCoupon(c);
        return k == null ? Result.fail(1, "优惠券不存在") : Result.ok("", k);
    }

    Result couponUse(Call c) {
        Coupon k = findCoupon(c);
        if (k == null) return Result.fail(1, "优惠券不存在");
        if (k.UseState != 1) return Result.fail(1, "优惠券" + k.UseStateText + "，不能使用");
        k.UseState = 0;
        k.UseStateText = "已使用";
        k.UseTime = now();
        return Result.ok("优惠券已使用", null);
    }

    // ---- bills and funds ----

    Result billList(Call c) {
        String search = c.get("search");
        List<Bill> list = bills.stream().filter(b -> b.UserId.equals(c.user.Id))
                .filter(b -> contains(search, b.Summary, b.SiteName, b.CashTypeTitle)).collect(Collectors.toList());
        return Result.ok("", page(list, c, 30));
    }

    Result billSumIncome(Call c) {
        BillSumInfo sum = new BillSumInfo();
        String today = DAY.format(LocalDateTime.now()), month = today.substring(0, 7);
        for (Bill b : bills) {
            if (!b.UserId.equals(c.user.Id) || b.Amount <= 0) continue;
            sum.TotalIncome = money(sum.TotalIncome + b.Amount);
            if (b.CreateTime.startsWith(month)) sum.MonthIncome = money(sum.MonthIncome + b.Amount);
            if (b.CreateTime.startsWith(today)) sum.TodayIncome = money(sum.TodayIncome + b.Amount);
        }
        return Result.ok("", sum);
    }

    Result fundList(Call c) {
        String search = c.get("search");
        List<Fund> list = funds.stream().filter(f -> f.userId.equals(c.user.Id))
                .filter(f -> contains(search, f.Summary, f.CashTypeTitle, f.Creater)).collect(Collectors.toList());
        return Result.ok("", page(list, c, 30));
    }

    Result fundAccount(Call c) {
        WithdrawInfo w = new WithdrawInfo();
        w.UserNickName = c.user.NickName;
        w.Alipay = c.user.Alipay;
        w.UserFunds = c.user.Funds;
        w.MinWithdwaw = seed.Settings.MinWithdraw;
        w.Poundage = seed.Settings.Poundage;
        return Result.ok("", w);
    }

    /** The poundage is taken out of the amount withdrawn. */
    Result fundWithdraw(Call c) {
        Double amount = amount(c);
        if (amount == null || amount <= 0) return Result.fail(1, "请填写正确的提现金额");
        if (c.user.Alipay.isEmpty()) return Result.fail(1, "请先绑定支付宝账号");
        if (amount < seed.Settings.MinWithdraw) return Result.fail(1, String.format("提现金额不能少于 %.2f 元", seed.Settings.MinWithdraw));
        if (amount > c.user.Funds) return Result.fail(1, "提现金额超过账户余额");
        if (amount <= seed.Settings.Poundage) return Result.fail(1, "提现金额不足以支付手续费");
        c.user.Funds = money(c.user.Funds - amount);
        addFund(c.user, -amount, String.format("提现到支付宝 %s（手续费 %.2f 元）", c.user.Alipay, seed.Settings.Poundage),
                c.user.NickName, "提现");
        return Result.ok(String.format("提现申请已提交，%.2f 元将转入支付宝 %s", money(amount - seed.Settings.Poundage), c.user.Alipay), null);
    }

    Result fundRecharge(Call c) {
        Double amount = amount(c);
        if (amount == null || amount < 0.01) return Result.fail(1, "请填写正确的充值金额");
        return Result.ok("", payment(amount, "账户充值"));
    }

    PaymentInfo payment(double amount, String subject) {
        String tradeNo = nextId("T" + System.currentTimeMillis());
        PaymentInfo info = new PaymentInfo();
        info.Body = "out_trade_no=" + tradeNo + "&total_amount=" + String.format(java.util.Locale.ROOT, "%.2f", amount)
                + "&subject=" + java.net.URLEncoder.encode(subject, StandardCharsets.UTF_8);
        System.out.println("[pay] " + tradeNo + " " + info.Body);
        return info;
    }

    // ---- my sites ----

    Site mySite(Call c) {
        Site s = sites.get(c.get("siteName"));
        return s != null && s.owner.equals(c.user.Id) ? s : null;
    }

    MySiteInfo mySiteInfo(Site s) {
        MySiteInfo i = new MySiteInfo();
        i.Id = s.id; i.SiteName = s.siteName; i.SiteTitle = s.siteTitle; i.Company = s.company; i.Summary = s.summary;
        i.CreateDate = s.createDate; i.ExpireDate = s.expireDate; i.Funds = s.funds; i.TotalAward = s.totalAward;
        List<Page> sitePages = pagesOf(b -> b.siteName.equals(s.siteName));
        i.AwardPageCount = (int) sitePages.stream().filter(p -> p.awardEnabled && books.get(p.bookId).pageAward > 0).count();
        i.CouponPageCount = (int) sitePages.stream().filter(p -> p.coupon != null).count();
        i.IsDisabled = s.isDisabled; i.IsOnline = s.isOnline; i.IsShop = s.isShop;
        i.AwardEnabled = s.awardEnabled; i.CouponEnabled = s.couponEnabled;
        i.Logo = s.siteLogo; i.QRCode = s.qrCode; i.SiteUrl = s.siteUrl; i.ManageUrl = s.manageUrl;
        return i;
    }

    void log(Site s, String summary) {
        SiteLog l = new SiteLog();
        l.Id = nextId("log");
        l.SiteName = s.siteName;
        l.Summary = summary;
        l.CreateTime = now();
        siteLogs.add(0, l);
    }

    Result mySiteList(Call c) {
        List<MySiteInfo> list = sites.values().stream().filter(s -> s.owner.equals(c.user.Id)).map(this::mySiteInfo)
                .collect(Collectors.toList());
        return Result.ok("", page(list, c, 30));
    }

    Result mySiteGet(Call c) {
        Site s = mySite(c);
        return s == null ? Result.fail(1, "站点不存在或不属于您") : Result.ok("", mySiteInfo(s));
    }

    Result mySiteListLog(Call c) {
        Site s = mySite(c);
        if (s == null) return Result.fail(1, "站点不存在或不属于您");
        List<SiteLog> list = siteLogs.stream().filter(l -> l.SiteName.equals(s.siteName)).collect(Collectors.toList());
        return Result.ok("", page(list, c, 30));
    }

    Result mySiteListRegion(Call c) {
        Site s = mySite(c);
        return s == null ? Result.fail(1, "站点不存在或不属于您") : Result.ok("", s.regions);
    }

    Result mySiteEnableAward(Call c) {
        return toggle(c, s -> s.awardEnabled = !s.awardEnabled, "已启用红包奖励", "已停用红包奖励");
    }

    Result mySiteEnableCoupon(Call c) {
        return toggle(c, s -> s.couponEnabled = !s.couponEnabled, "已启用优惠券", "已停用优惠券");
    }

    Result mySiteOnline(Call c) {
        return toggle(c, s -> s.isOnline = !s.isOnline, "站点已上线", "站点已下线");
    }

    /** Flips one of the member's site switches and logs what it became. */
    Result toggle(Call c, java.util.function.Predicate<Site> flip, String on, String off) {
        Site s = mySite(c);
        if (s == null) return Result.fail(1, "站点不存在或不属于您");
        String text = flip.test(s) ? on : off;
        log(s, text);
        return Result.ok(text, null);
    }

    /** Clears who was awarded on the site's pages, so every reader may earn the red bags again. */
    Result mySiteResetAward(Call c) {
        Site s = mySite(c);
        if (s == null) return Result.fail(1, "站点不存在或不属于您");
        Set<String> keys = new HashSet<>();
        for (Page p : pagesOf(b -> b.siteName.equals(s.siteName))) {
            awarded.stream().filter(k -> k.endsWith("|" + p.id)).forEach(keys::add);
        }
        awarded.removeAll(keys);
        s.totalAward = 0;
        String text = "已重置红包奖励，清除 " + keys.size() + " 条领取记录";
        log(s, text);
        return Result.ok(text, null);
    }

    // ---- orders ----

    List<OrderItem> catalogue(String kind) {
        List<OrderItem> list = new ArrayList<>();
        for (Product p : seed.Products) {
            if (!p.kind.equals(kind)) continue;
            OrderItem i = new OrderItem();
            i.ProductId = p.id;
            i.ProductTitle = p.title;
            i.ProductIntro = p.intro;
            i.Price = p.price;
            i.Unit = p.unit;
            i.Quantity = p.quantity;
            i.IsPromotion = p.isPromotion;
            list.add(i);
        }
        return list;
    }

    Order myOrder(Call c) {
        return orders.stream().filter(o -> o.Id.equals(c.get("orderId")) && o.OwnerId.equals(c.user.Id)).findFirst().orElse(null);
    }

    Result orderList(Call c) {
        List<Order> list = orders.stream().filter(o -> o.OwnerId.equals(c.user.Id)).collect(Collectors.toList());
        return Result.ok("", page(list, c, 20));
    }

    Result orderGet(Call c) {
        Order o = myOrder(c);
        return o == null ? Result.fail(1, "订单不存在") : Result.ok("", o);
    }

    Result orderListItems(Call c) {
        Order o = myOrder(c);
        return o == null ? Result.fail(1, "订单不存在") : Result.ok("", o.items);
    }

    Result orderPay(Call c) {
        Order o = myOrder(c);
        if (o == null) return Result.fail(1, "订单不存在");
        if (o.Paid >= o.Price) return Result.fail(1, "订单已支付");
        return Result.ok("", payment(money(o.Price - o.Paid), "订单 " + o.Id));
    }

    /** Items come from orderJson; rows of one product are added up and priced from the catalogue. */
    Result orderSubmit(Call c, String kind) {
        String siteName = c.get("siteName");
        if (siteName.isEmpty()) return Result.fail(1, "请填写站点域名");
        Company company = null;
        Site site = null;
        if (kind.equals("new")) {
            if (!siteName.matches("[a-z0-9][a-z0-9-]*")) return Result.fail(1, "站点域名只能包含小写字母、数字和 -");
            boolean taken = sites.keySet().stream().anyMatch(n -> n.equals(siteName) || n.startsWith(siteName + "."))
                    || orders.stream().anyMatch(o -> o.SiteName.equals(siteName));
            if (taken) return Result.fail(1, "该站点域名已被占用");
            company = seed.Companies.stream().filter(x -> x.Id.equals(c.get("companyId"))).findFirst().orElse(null);
            if (company == null) return Result.fail(1, "请选择公司");
        } else {
            site = mySite(c);
            if (site == null) return Result.fail(1, "站点不存在或不属于您");
        }
        OrderItem[] posted;
        try {
            posted = gson.fromJson(c.get("orderJson"), OrderItem[].class);
        } catch (JsonParseException e) {
            return Result.fail(1, "订单内容格式不正确");
        }
        Map<String, OrderItem> items = new LinkedHashMap<>();
        Map<String, OrderItem> known = catalogue(kind).stream().collect(Collectors.toMap(i -> i.ProductId, i -> i));
        for (OrderItem p : posted == null ? new OrderItem[0] : posted) {
            OrderItem k = p == null ? null : known.get(p.ProductId);
            if (k == null) return Result.fail(1, "订单中有未知的产品");
            int q = p.Quantity == null ? 0 : p.Quantity;
            if (q < 0) return Result.fail(1, "产品数量不能为负");
            items.computeIfAbsent(k.ProductId, id -> { k.Quantity = 0; return k; }).Quantity += q;
        }
        items.values().removeIf(i -> i.Quantity == 0);
        if (items.isEmpty()) return Result.fail(1, "请至少选择一项产品");
        Order o = new Order();
        o.Id = nextId("o");
        o.SiteName = siteName;
        o.OwnerId = c.user.Id;
        o.OwnerName = c.user.NickName;
        o.CreateTime = now();
        o.CompanyName = company != null ? company.CompanyName : site.company;
        o.ContractTypeTitle = kind.equals("new") ? "新建站点" : "站点续费";
        o.StatusTitle = "待支付";
        List<String> names = new ArrayList<>();
        double price = 0;
        for (OrderItem i : items.values()) {
            i.Id = nextId("oi");
            i.StatusTitle = "待支付";
            price += i.Price * i.Quantity;
            names.add(i.ProductTitle + "×" + i.Quantity);
            o.items.add(i);
        }
        o.Price = money(price);
        o.Products = String.join("、", names);
        orders.add(0, o);
        return Result.ok("订单已提交", o);
    }

    // ---- app ----

    Result appGet(Call c) {
        if (!apiKey.equals(c.get("appName"))) return Result.fail(1, "未找到该应用");
        return Result.ok("", seed.Apk);
    }

    // ---- helpers ----

    static String now() {
        return TIME.format(LocalDateTime.now());
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    String newKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String sha1(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static boolean contains(String search, String... fields) {
        if (search.isEmpty()) return true;
        for (String f : fields) if (f.contains(search)) return true;
        return false;
    }

    static int integer(Call c, String name, int otherwise) {
        try {
            return Integer.parseInt(c.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static Double amount(Call c) {
        try {
            return money(Double.parseDouble(c.get("amount")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static <T> List<T> page(List<T> list, Call c, int limit) {
        int skip = Math.max(0, integer(c, "skip", 0));
        int take = Math.max(0, integer(c, "limit", limit));
        if (skip >= list.size()) return Collections.emptyList();
        return list.subList(skip, Math.min(list.size(), skip + take));
    }
}
