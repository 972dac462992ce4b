/*
 * Picks the three fields resultStatus, result and memo out of a payment SDK's raw key-value
 * result.
 */
package com.ralsalor.ebooke.common;

import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    public String resultStatus = "";
    public String result = "";
    public String memo = "";

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields as empty strings.
        if (rawResult == null) {
            return;
        }

        // Keys other than the three known ones are ignored, and a key that is absent keeps its
        // field's empty default.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                this.resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                this.result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                this.memo = rawResult.get(key);
            }
        }
    }
}
