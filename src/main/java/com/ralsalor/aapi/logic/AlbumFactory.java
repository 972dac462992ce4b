/*
 * Static factory that hands out this package's feature providers, one getter per provider type,
 * each taking the Android Context that the provider keeps. Every call constructs a new instance,
 * so this class caches nothing and two calls never return the same object. FundProvider and
 * MySiteProvider build their progress dialogs from this Context, so the Context passed here is the
 * one those dialogs appear on.
 */
package com.ralsalor.aapi.logic;

import android.content.Context;

public class AlbumFactory {
    public static ApkProvider getApkProvider(Context context) {
        return new ApkProvider(context);
    }

    public static BillProvider getBillProvider(Context context) {
        return new BillProvider(context);
    }

    public static BookProvider getBookProvider(Context context) {
        return new BookProvider(context);
    }

    public static CouponProvider getCouponProvider(Context context) {
        return new CouponProvider(context);
    }

    public static FundProvider getFundProvider(Context context) {
        return new FundProvider(context);
    }

    public static MySiteProvider getMySiteProvider(Context context) {
        return new MySiteProvider(context);
    }

    public static OrderProvider getOrderProvider(Context context) {
        return new OrderProvider(context);
    }

    public static PageProvider getPageProvider(Context context) {
        return new PageProvider(context);
    }

    public static SiteProvider getSiteProvider(Context context) {
        return new SiteProvider(context);
    }

    public static SmsProvider getSmsProvider(Context context) {
        return new SmsProvider(context);
    }

    public static UserProvider getUserProvider(Context context) {
        return new UserProvider(context);
    }

    public static TokenProvider getTokenProvider(Context context) {
        return new TokenProvider(context);
    }
}
