// Stand-in for the Baidu map search SDK: result of a reverse geocode: the point and its address text; parcelable to pass in an Intent.
package com.baidu.mapapi.search.geocode;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Holds only the error, the address text and the point. The SDK result also carries address
 * details, the business circle and nearby points of interest.
 */
public class ReverseGeoCodeResult extends SearchResult implements Parcelable {
    private final String address;
    private final LatLng location;

    ReverseGeoCodeResult(ERRORNO error, String address, LatLng location) {
        this.error = error;
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error.name());
        dest.writeString(address);
        dest.writeDouble(location.latitude);
        dest.writeDouble(location.longitude);
    }

    public static final Creator<ReverseGeoCodeResult> CREATOR = new Creator<ReverseGeoCodeResult>() {
        @Override
        public ReverseGeoCodeResult createFromParcel(Parcel source) {
            ERRORNO error = ERRORNO.valueOf(source.readString());
            String address = source.readString();
            return new ReverseGeoCodeResult(error, address, new LatLng(source.readDouble(), source.readDouble()));
        }

        @Override
        public ReverseGeoCodeResult[] newArray(int size) {
            return new ReverseGeoCodeResult[size];
        }
    };
}
