/*
 * Picks one enabled location provider at construction, preferring GPS and falling back to network.
 * It reports coordinates to a LocationCallback as longitude and then latitude. getLocation answers
 * at once from the last known fix if there is one; otherwise it registers locationListener, which
 * calls back on each new fix until destroy removes it. getAddress reverse-geocodes a Location into
 * at most one Address. Location permission must be granted before getLocation, or the manager
 * calls throw SecurityException.
 */
package com.ralsalor.foundation.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

/**
 * 地理定位助手
 * 要注意：
 * 定位时要先判断定位是否开启，否则拿不到值.
 * 申请权限，记得之前的Manifest文件中要配置定位服务.
 */
public class Locationer {

    private LocationManager locationManager;

    private Context context;

    private String locationProvider = null;

    private LocationCallback callback;

    /**
     * 监听回调接口
     */
    public interface LocationCallback {
        /**
         * status 0 means a fix and 1 means no provider.
         */
        void onResult(int status, double longitude, double latitude);
    }

    /**
     * 地理定位助手
     *
     * @param context
     * @param callback 回调接口
     */
    public Locationer(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;

        //1.获取位置管理器  
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //2.获取位置提供者，GPS是更精准，网络定位速度更快  
        List<String> providers = locationManager.getProviders(true);
        // Only providers enabled at this moment are considered, so turning one on later needs a
        // new Locationer.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS  
            locationProvider = LocationManager.GPS_PROVIDER;
            Logs.debug("定位方式GPS");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network  
            locationProvider = LocationManager.NETWORK_PROVIDER;
            Logs.debug("定位方式Network");
        } else {
            Logs.debug("没有可用的位置提供器");
        }
    }

    /**
     * 获取当前经纬度
     */
    public void getLocation() throws SecurityException {
        //3.获取上次的位置，一般第一次运行，此值为null  
        if (locationProvider == null) {
            // Status 1 with zero coordinates signals that no provider was found.
            this.callback.onResult(1, 0, 0);
            return;
        }
        Location location = locationManager.getLastKnownLocation(locationProvider);
        // Without a cached fix, updates are requested at most every 3000 ms or 1 m of movement and
        // arrive later through locationListener. That request needs a calling thread with a
        // Looper, such as the main thread.
        if (location != null) {
            //显示当前设备的位置信息  
            Logs.debug("获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
            this.callback.onResult(0, location.getLongitude(), location.getLatitude());
        } else {
            //监视地理位置变化，第二个和第三个参数分别为更新的最短时间minTime和最短距离minDistace  
            locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
        }
    }

    /**
     * 获取地址信息，城市，街道什么的  
     */
    public List<Address> getAddress(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(context, Locale.getDefault());
                // Geocoder takes latitude first, unlike the callback, which passes longitude
                // first. Any failure, including a missing geocoding backend, is caught and leaves
                // result null.
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                Logs.debug("获取地址信息：" + result.toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.debug(e.getMessage());
        }
        return result;
    }


    /**
     * LocationListern监听器,用户监听坐标变化和状态
     */
    public LocationListener locationListener = new LocationListener() {

        // 位置发生改变后调用
        public void onLocationChanged(Location location) {
            if (location != null) {
                Logs.debug("监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                // Each fix is reported with status 0, so the callback may fire many times until
                // destroy is called.
                Locationer.this.callback.onResult(0, location.getLongitude(), location.getLatitude());
            } else {
                Logs.debug("未监视地理位置变化值");
            }
        }

        // provider被用户关闭后调用  
        public void onProviderDisabled(String provider) {

        }

        // provider被用户开启后调用
        public void onProviderEnabled(String provider) {
        }

        // provider状态变化时调用  
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

    };


    /**
     * 注意要移除监听器
     */
    public void destroy() {
        // Must be called when results are no longer needed; otherwise the manager keeps delivering
        // updates and holds this listener and its callback.
        locationManager.removeUpdates(locationListener);
    }
}
