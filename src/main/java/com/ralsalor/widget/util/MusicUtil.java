/*
 * Reads every external-storage audio entry that MediaStore flags as music and copies each row into
 * a Music object, in the provider's default sort order. The query asks for nine columns and the
 * loop reads them back by position, so the projection and the cursor indexes must change together.
 */
package com.ralsalor.widget.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralsalor.widget.media.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询设备上的音乐文件.
 */
public class MusicUtil {

    /**
     * Returns an empty list, never null, when the resolver gives no cursor; the try-with-resources
     * closes the cursor on every path, the early return included.
     */
    public static List<Music> getMusic(Context context) {
        List<Music> musicList = new ArrayList<>();
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.IS_MUSIC};
        // IS_MUSIC is compared with the bound argument "0" through a placeholder, so only rows
        // whose flag is non-zero come back.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"},
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER)) {
            if (cursor == null) {
                return musicList;
            }
            while (cursor.moveToNext()) {
                Music music = new Music();
                // Indexes 0 to 8 follow the projection order: _ID is read as text, ALBUM_ID,
                // DURATION and SIZE as longs, and the DATA path goes into Url.
                music.Id = cursor.getString(0);
                music.Title = cursor.getString(1);
                music.Album = cursor.getString(2);
                music.Album_id = cursor.getLong(3);
                music.Duration = cursor.getLong(4);
                music.Size = cursor.getLong(5);
                music.Url = cursor.getString(6);
                music.Artist = cursor.getString(7);
                music.IsMusic = cursor.getInt(8);
                musicList.add(music);
            }
        }
        return musicList;
    }
}
