/*
 * Fetches the body of a URL as text off the main thread. downloadContent starts a DownloadTask,
 * whose doInBackground does a plain GET and collects the response. onPostExecute then calls the
 * HttpListener on the main thread: onSuccess with the text, or onFail with the message saved from
 * the exception.
 */
package com.ralsalor.foundation.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralsalor.foundation.basic.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    public static void downloadContent(String url, HttpUtil.HttpListener httpListener) {
        new DownloadTask(httpListener).execute(url);
    }

     static class DownloadTask extends AsyncTask<String, String, String> {

        HttpListener httpListener;
        String failMessage;

        public DownloadTask(HttpListener httpListener) {
            this.httpListener = httpListener;
        }

        @Override
        protected String doInBackground(String... param) {
            String path = param[0];

            // An empty URL is not treated as an error: it returns "", which reaches onSuccess.
            if (TextUtils.isEmpty(path))
                return "";

            StringBuilder result = new StringBuilder();
            String line;
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                URL urlObj = new URL(path);
                urlConnection = (HttpURLConnection) urlObj.openConnection();
                urlConnection.setRequestMethod("GET");
                // getInputStream throws for error status codes as well as for network failures, so
                // both end in onFail.
                inputStream = urlConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                // readLine drops line terminators, so the lines are joined with no separators.
                // Bytes are decoded with the platform default charset.
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(line);
                }
                return result.toString();
            } catch (Exception exception) {
                Logger.debug("获取内容失败:" + exception.getMessage());
                // Kept for onPostExecute, which reports it on the main thread instead of onSuccess.
                failMessage = "获取内容失败:" + exception.getMessage();
            } finally {
                // Each resource is closed in its own guard, so one failing close cannot skip the
                // others.
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (IOException ignored) {

                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {

                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // Reached only after an exception; null is the signal onPostExecute uses to choose
            // onFail.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) httpListener.onFail(failMessage);
            else httpListener.onSuccess(result);
        }
    }

    public interface HttpListener {
        void onSuccess(String result);

        void onFail(String msg);

    }
}
