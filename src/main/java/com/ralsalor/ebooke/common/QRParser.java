/*
 * Routes the text of a scanned QR code to a screen chosen by its form. parseResult tests the text
 * against four patterns in a fixed order. Album book links open GalleryActivity, album site roots
 * open SiteBookActivity and coupon detail links open CouponUseActivity. Any other http or https
 * URL goes to the system viewer, and everything else is shown as plain text. Each show method
 * re-runs its own pattern to pull out the captured groups.
 */
package com.ralsalor.ebooke.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralsalor.ebooke.book.GalleryActivity;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.ebooke.personal.CouponUseActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.core.Logs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QRParser {
    Context context;
    /**
     * Generic http or https URL; it also matches book, site and coupon links, so parseResult tests
     * it last.
     */
    private final String UrlFormat = "^http[s]?://([\\w-]+\\.)+[\\w-]+([\\w-./?%&*=]*)$";
    private final String SiteUrlFormat = "^http[s]?://([\\w-]+\\.albums.example)[/]?$";
    private final String BookUrlFormat = "^http[s]?://([\\w-]+\\.albums.example)[/]?album\\?book=([\\w-]+)$";
    /**
     * Group 2 carries the coupon id taken from the id query parameter.
     */
    private final String CouponUrlFormat = "^http[s]?://(api.vouchers.example)/coupon/detail\\?id=([\\w-]+)$";

    public QRParser(Context context) {
        this.context = context;
    }

    public void parseResult(String result) {
        Logs.debug(result);

        // Book is tested before site because SiteUrlFormat must end right after the host, so a URL
        // with a path never reaches it.
        if (Pattern.matches(BookUrlFormat, result)) {
            showBook(result);
        } else if (Pattern.matches(SiteUrlFormat, result)) {
            showSite(result);
        } else if (Pattern.matches(CouponUrlFormat, result)) {
            showCoupon(result);
        } else if (Pattern.matches(UrlFormat, result)) {
            showUrl(result);
        } else {
            showText(result);
        }
    }

    private void showBook(String result) {
        Pattern pattern = Pattern.compile(BookUrlFormat);
        Matcher matcher = pattern.matcher(result);

        // Text routed here by parseResult already matched the whole pattern, so find succeeds and
        // fills groups 1 and 2.
        if (matcher.find()) {
            String site = matcher.group(1);
            String bookId = matcher.group(2);

            // Opens the gallery with the book id and an empty second argument.
            Intent intent = GalleryActivity.createIntent(this.context, bookId, "");
            this.context.startActivity(intent);
        } else {
            showToast("不是正确的画册地址");
        }
    }

    private void showSite(String result) {
        Pattern pattern = Pattern.compile(SiteUrlFormat);
        Matcher matcher = pattern.matcher(result);

        if (matcher.find()) {
            String site = matcher.group(1);

            // Passes the matched host, not the full URL, as the site.
            Intent intent = SiteBookActivity.createIntent(this.context, site);
            this.context.startActivity(intent);
        } else {
            showToast("不是正确的站点地址");
        }
    }

    private void showCoupon(String result) {
        Pattern pattern = Pattern.compile(CouponUrlFormat);
        Matcher matcher = pattern.matcher(result);

        if (matcher.find()) {
            String site = matcher.group(1);
            String couponId = matcher.group(2);

            Intent intent = CouponUseActivity.createIntent(this.context, couponId);
            this.context.startActivity(intent);
        } else {
            showToast("不是正确的奖券地址");
        }
    }

    private void showUrl(String result) {
        // An ACTION_VIEW intent leaves the choice of app to the system for any URL without a
        // dedicated screen.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(result));
        this.context.startActivity(intent);
    }

    private void showText(String result) {
        this.context.startActivity(BigTextActivity.createIntent(this.context, result));
    }

    /**
     * Despite its name, this shows an alert dialog through Dialoger rather than a toast.
     */
    private void showToast(String msg) {
        Dialoger.alert(this.context, msg);
    }
}
