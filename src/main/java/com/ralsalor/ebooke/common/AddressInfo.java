/*
 * Holds one place suggestion from the Baidu map search SDK as plain fields and gives it a display
 * text for lists.
 */
package com.ralsalor.ebooke.common;

import android.text.TextUtils;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.ralsalor.foundation.util.ConvertUtil;

public class AddressInfo {
    public String Key = "";
    public String City = "";
    public String District = "";
    public String Address = "";
    public double Latitude = 0.0;
    public double Longitude = 0.0;

    /**
     * String fields go through ConvertUtil.ToString; the coordinates stay 0.0 when the suggestion
     * has no point.
     */
    public AddressInfo(SuggestionResult.SuggestionInfo suggestionInfo) {
        this.Key = ConvertUtil.ToString(suggestionInfo.key);
        this.City = ConvertUtil.ToString(suggestionInfo.city);
        this.District = ConvertUtil.ToString(suggestionInfo.district);
        this.Address = ConvertUtil.ToString(suggestionInfo.address);

        if (suggestionInfo.pt != null) {
            this.Latitude = suggestionInfo.pt.latitude;
            this.Longitude = suggestionInfo.pt.longitude;
        }
    }

    @Override
    public String toString() {
        // Falls back to city plus district with no separator when there is no street address, e.g.
        // City "X", District "Y" gives "XY".
        if (TextUtils.isEmpty(this.Address)) {
            return this.City + this.District;
        } else {
            return this.Address;
        }
    }
}
