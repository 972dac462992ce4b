/*
 * Robolectric tests of the scan screen and the web screen. installCamera registers a camera
 * activity so that the scan screen's image-capture intent resolves. scan then draws a QR code of
 * the given text, writes it to the file the capture intent named, and delivers a successful
 * result. The first test checks which screen each decoded text opens: an album URL, a site URL, a
 * coupon URL and plain text. The second test opens the user contract from the about screen and
 * reads the URL its WebView loaded.
 */
package com.ralsalor.ebooke.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralsalor.ebooke.AppTestBase;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.GalleryActivity;

import com.ralsalor.ebooke.book.Screens;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.ebooke.main.MainActivity;
import com.ralsalor.ebooke.personal.AboutActivity;
import com.ralsalor.ebooke.personal.CouponUseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import server.Seeded;

public class ScanTest extends AppTestBase {
    MainActivity main;

    /** A camera app on the phone. */
    @Before
    public void installCamera() throws Exception {
        // The DEFAULT category on the filter lets an implicit ACTION_IMAGE_CAPTURE intent resolve
        // to this component.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.CaptureActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** Taps the books tab's scan icon and photographs a QR code of the text. */
    Activity scan(String text) throws Exception {
        main.findViewById(R.id.scanCodeImage).performClick();
        ScanActivity scan = next(main, ScanActivity.class);
        Intent capture = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The scan screen names in EXTRA_OUTPUT where the camera should store the photo.
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The UTF-8 hint is needed because the last scanned text is not ASCII.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++)
            for (int y = 0; y < 240; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        // The picture is written into the scan screen's external cache directory under the URI's
        // last path segment, which is where the test expects that URI to point.
        try (OutputStream out = new FileOutputStream(new File(scan.getExternalCacheDir(), uri.getLastPathSegment()))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries an empty intent; the scan screen has to read the photo from the file,
        // not from the result data.
        shadowOf(scan).receiveResult(capture, Activity.RESULT_OK, new Intent());
        return scan;
    }

    @Test
    public void scanOpensTheScreenOfWhatItReadsAndPictureShowsACouponPicture() throws Exception {
        // The coupon is taken for the user on the server before login, so its id can go into the
        // scanned coupon URL.
        String couponId = Seeded.takeCoupon(server, "13800000001", "p4002");
        main = logIn("13800000001", "123456");

        GalleryActivity gallery = next(scan("http://lakeside.albums.example/album?book=b3002"), GalleryActivity.class);
        assertEquals("b3002", gallery.getIntent().getStringExtra("book_id"));

        SiteBookActivity site = next(scan("http://hillview.albums.example/"), SiteBookActivity.class);
        waitUntil(() -> text(site, R.id.captionText).equals("山景画廊"));

        CouponUseActivity coupon = next(scan("http://api.vouchers.example/coupon/detail?id=" + couponId), CouponUseActivity.class);
        waitUntil(() -> text(coupon, R.id.titleText).equals("婚纱照 100 元代金券"));
        // On the coupon screen this button opens the coupon's picture.
        coupon.findViewById(R.id.buttonCoupon).performClick(); // its picture
        PictureActivity picture = next(coupon, PictureActivity.class);
        // The picture screen gets the server URL of the coupon's small page picture.
        assertEquals(server.url() + "pictures/page-p4002-small.png", picture.getIntent().getStringExtra("uri"));
        waitUntil(() -> ((ImageView) picture.findViewById(R.id.pictureView)).getDrawable() != null);

        // Text that is not a recognised URL opens the big-text screen with the text unchanged.
        BigTextActivity big = next(scan("湖畔影像 欢迎光临"), BigTextActivity.class);
        assertEquals("湖畔影像 欢迎光临", text(big, R.id.content));
    }

    @Test
    public void webShowsTheDocumentAboutOpens() {
        main = logIn("13800000001", "123456");
        ((ViewPager) main.findViewById(R.id.fragmentPager)).setCurrentItem(2);
        main.findViewById(R.id.aboutUsLayout).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        about.findViewById(R.id.contractLayout).performClick();
        WebActivity web = next(about, WebActivity.class);
        assertEquals("用户协议", text(web, R.id.captionText));
        // The shadow WebView reports the last URL it was asked to load.
        assertEquals("http://www.bookapp.example/document/contract",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
