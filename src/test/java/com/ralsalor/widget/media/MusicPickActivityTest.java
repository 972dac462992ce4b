/*
 * Checks that ticking one track in MusicPickActivity does not show ticks on other tracks once rows
 * are scrolled and their views reused. The nested Tracks provider answers every query with 30
 * fixed rows and is registered under the media store's authority. The test ticks the first visible
 * row, scrolls four times and collects the title of every ticked row on screen; it expects none.
 * layout gives the window the same fixed size on every pass so the list places its rows again.
 */
package com.ralsalor.widget.media;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPickActivityTest {

    /** The phone's media store with 30 tracks. */
    public static class Tracks extends ContentProvider {
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        /**
         * The uri, selection and order are ignored. Each row has 9 values, and MatrixCursor
         * rejects a row whose length differs from the column count, so the activity's projection
         * must ask for exactly 9 columns in the order these values fit.
         */
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < 30; i++)
                cursor.addRow(new Object[]{i, "track " + i, "", 0, 1000, 10, "/music/" + i + ".mp3", "", 1});
            return cursor;
        }
    }

    @Test
    public void scrolledRowsShowOnlyTheirOwnTicks() {
        // Registering under MediaStore.AUTHORITY sends the activity's media queries to Tracks.
        Robolectric.setupContentProvider(Tracks.class, MediaStore.AUTHORITY);
        MusicPickActivity picker = Robolectric.buildActivity(MusicPickActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        View decor = picker.getWindow().getDecorView();
        // The window is laid out at 480 by 400, so the list creates only the rows that fit and
        // must reuse them while scrolling.
        layout(decor);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox1)).performClick();
        List<String> ticked = new ArrayList<>();
        // Four scrolls of 300 px move 1200 px in all, so row views are reused for later tracks.
        for (int i = 0; i < 4; i++) {
            list.scrollBy(0, 300);
            layout(decor);
            // Any visible row with a ticked box counts. The expected empty list requires the
            // ticked first track to be scrolled out of view and its reused view not to carry the
            // tick to another track.
            for (int j = 0; j < list.getChildCount(); j++) {
                View row = list.getChildAt(j);
                if (((CheckBox) row.findViewById(R.id.checkbox1)).isChecked())
                    ticked.add(((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
            }
        }
        assertEquals(new ArrayList<String>(), ticked);
    }

    /**
     * Exact measure specs force the same 480 by 400 size each time, and layout then places the
     * children within it.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
    }
}
