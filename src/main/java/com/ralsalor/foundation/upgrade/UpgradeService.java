/*
 * Downloads a file with HTTP GET on IntentService's worker thread and reports to a ResultReceiver
 * carried in the intent. createIntent packs the URL, target path and receiver. onHandleIntent
 * streams the body into "<path>.tmp" and sends RESULT_PROGRESS whenever the whole percentage
 * changes. It then renames the temp file to the target path and sends RESULT_SUCCESS with that
 * path. Any exception sends RESULT_ERROR with a message. Every payload travels as a string under
 * RESULT_DATA.
 */
package com.ralsalor.foundation.upgrade;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.ralsalor.foundation.core.Logs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeService extends IntentService {
    public static final int BUFFER_SIZE = 10 * 1024;

    public static final String PARAM_URL = "param_url";
    public static final String PARAM_PATH = "param_path";
    public static final String PARAM_RECEIVER = "param_receiver";
    public static final String RESULT_DATA = "result_data";
    /**
     * Read by UpgradeManager's receiver, which treats any code other than success or progress as
     * an error.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_PROGRESS = 2;
    public static final String TAG = "UpgradeService";

    public UpgradeService() {
        super(TAG);
    }

    public static Intent createIntent(Context context, String downUrl,
                                      String savePath, ResultReceiver receiver) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PARAM_URL, downUrl);
        intent.putExtra(PARAM_PATH, savePath);
        intent.putExtra(PARAM_RECEIVER, receiver);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        HttpURLConnection conn;
        FileOutputStream fos = null;
        InputStream is = null;
        File tmpFile;

        final String url = intent.getStringExtra(PARAM_URL);
        final String path = intent.getStringExtra(PARAM_PATH);
        ResultReceiver receiver = intent.getParcelableExtra(PARAM_RECEIVER);

        // Writing under a temp name keeps partial data off the target path. UpgradeManager treats
        // an existing file there as a finished download.
        String tmpPath = path + ".tmp";
        tmpFile = new File(tmpPath);
        try {
            // A leftover temp file from an interrupted run is removed, so the new download starts
            // empty.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            // The listed characters stay unescaped, so separators and existing percent escapes
            // survive while spaces and other characters are encoded.
            URL serverUrl = new URL(Uri.encode(url, "-![.:/,%?&=]"));
            conn = (HttpURLConnection) serverUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Asking for an uncompressed body keeps the reported content length equal to the bytes
            // read. Both the progress math and the completeness check rely on that.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();

            int progress = 0;
            // This is -1 when the server sends no length.
            long contentLength = conn.getContentLength();
            long downloadSize = 0;
            is = conn.getInputStream();

            fos = new FileOutputStream(tmpFile);

            byte buffer[] = new byte[BUFFER_SIZE];
            int read = -1;

            while ((read = is.read(buffer)) != -1) {
                downloadSize += read;
                fos.write(buffer, 0, read);

                // For example, 30,000 of 2,000,000 bytes gives 3,000,000 / 2,000,000 = 1 percent.
                // Long arithmetic keeps downloadSize * 100 from overflowing. With an unknown
                // length the value stays 0, so no progress is sent.
                final int tmpProgress = contentLength > 0 ? (int)(downloadSize * 100 / contentLength) : 0;
                if (tmpProgress != progress) {
                    sendResult(receiver, RESULT_PROGRESS, String.valueOf(tmpProgress));
                }
                progress = tmpProgress;
            }

            // A short body or a failed rename both become errors through the catch below. With an
            // unknown length of -1, the size test passes.
            if (downloadSize < contentLength || !tmpFile.renameTo(new File(path))) {
                throw new IOException("download incomplete: " + tmpPath);
            }

            sendResult(receiver, RESULT_SUCCESS, path);

        } catch (Exception e) {
            Logs.debug(e.getMessage());
            // The exception text is only logged; the receiver gets a fixed message.
            sendResult(receiver, RESULT_ERROR, "报歉,下载期间出现错误");

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    protected void sendResult(ResultReceiver receiver, int resultCode, String resultData) {
        Bundle bun = new Bundle();
        bun.putString(RESULT_DATA, resultData);
        receiver.send(resultCode, bun);
    }
}
