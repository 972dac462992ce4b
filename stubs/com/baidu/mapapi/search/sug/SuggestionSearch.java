// Stand-in for the Baidu map search SDK: with no map server, every request answers (on the main thread) with no suggestions.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        SuggestionResult result = new SuggestionResult();
        result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
