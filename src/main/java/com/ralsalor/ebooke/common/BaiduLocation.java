/*
 * Runs single-shot device locates through the Baidu location SDK and hands the result on as a
 * CityInfo. A caller sets a LocationListener, then calls startLocate. The SDK calls back
 * onReceiveLocation on this same object, which stops the client and forwards only fixes of GPS,
 * network or offline type. The client field is shared between startLocate, stopLocate and the
 * callback, so the callback always stops whichever client was built last.
 */
package com.ralsalor.ebooke.common;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocation extends BDAbstractLocationListener {
    /**
     * Replaced on every startLocate call; null until the first one, which stopLocate checks for.
     */
    private LocationClient locationClient;
    protected Context clientContext;
    protected LocationListener locationListener;

    public BaiduLocation(Context context) {
        this.clientContext = context;
    }

    public void setListener(LocationListener listener) {
        this.locationListener = listener;
    }

    /**
     * Each call stops the previous client, then builds a new one and registers this object as its
     * listener.
     */
    public void startLocate() {
        stopLocate();
        LocationClientOption locOtpions = new LocationClientOption();
        locOtpions.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式：高精度
        locOtpions.setCoorType("bd09ll");//返回的定位结果坐标系
        locOtpions.setScanSpan(0);//仅定位一次
        locOtpions.setIsNeedAddress(true);//需要地址信息
        locOtpions.setOpenGps(true);//使用gps
        locOtpions.setLocationNotify(true);
        locOtpions.setIsNeedLocationDescribe(true);//需要位置语义化结果
        locOtpions.setIsNeedLocationPoiList(true);//需要POI结果
        // Both ignore flags are off, so the SDK applies its default handling for process kills and
        // cache exceptions.
        locOtpions.setIgnoreKillProcess(false);
        locOtpions.SetIgnoreCacheException(false);
        locOtpions.setEnableSimulateGps(false);

        // Built from the application context, not from the context passed in.
        locationClient = new LocationClient(clientContext.getApplicationContext());
        locationClient.setLocOption(locOtpions);

        locationClient.registerLocationListener(this);  // 注册监听函数
        if (!locationClient.isStarted()) {
            locationClient.start();
        } else {
            locationClient.restart();
        }
    }

    public void stopLocate() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Every field of the new CityInfo is overwritten below, so none of its built-in defaults
        // reaches the listener.
        CityInfo cityInfo = new CityInfo();
        cityInfo.Latitude = bdLocation.getLatitude();
        cityInfo.Longitude = bdLocation.getLongitude();
        cityInfo.CountryCode = bdLocation.getCountryCode();
        cityInfo.CityCode = bdLocation.getCityCode();
        cityInfo.AdCode = bdLocation.getAdCode();
        cityInfo.CountryName = bdLocation.getCountry();
        cityInfo.Province = bdLocation.getProvince();
        cityInfo.City = bdLocation.getCity();
        cityInfo.District = bdLocation.getDistrict();
        cityInfo.Street = bdLocation.getStreet();
        cityInfo.StreetNumber = bdLocation.getStreetNumber();
        cityInfo.Address = bdLocation.getAddrStr();

        // Stops the client after each callback, so a second locate needs another startLocate call.
        locationClient.stop();

        // If no listener is set, the result is dropped; so is a failed locate (no permission or
        // network), which carries no place.
        int type = bdLocation.getLocType();
        if (this.locationListener != null && (type == BDLocation.TypeGpsLocation
                || type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeOffLineLocation)) {
            this.locationListener.onLocationSuccess(cityInfo);
        }
    }

    /**
     * Callback for a usable location fix; it is never called for failed locate types.
     */
    public interface LocationListener {
        void onLocationSuccess(CityInfo cityInfo);
    }
}
