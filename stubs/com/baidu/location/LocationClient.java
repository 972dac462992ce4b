// Stand-in for the Baidu location SDK: a device client that passes on the device's own fix (Android
// LocationManager, GPS or network provider) and, when asked, its address from android.location.Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String TAG = "LocationClient";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started = false;

    private final Runnable request = this::requestLocation;
    private final LocationListener updateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(request);
    }

    public void restart() {
        stop();
        start();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(request);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(updateListener);
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    /**
     * Uses the newest last-known fix; without one, asks the first enabled provider for a single update.
     */
    private void requestLocation() {
        if (!started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            Location best = null;
            for (String provider : providers()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                deliver(best);
            } else {
                for (String provider : providers()) {
                    if (manager.isProviderEnabled(provider)) {
                        manager.requestSingleUpdate(provider, updateListener, Looper.getMainLooper());
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no location permission", e);
        }
        // With no permission or no fix, the listeners hear nothing. The SDK instead calls
        // onReceiveLocation with an error locType.
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(request, option.scanSpan);
        }
    }

    private void deliver(Location location) {
        BDLocation bdLocation = new BDLocation();
        // locType is only ever GPS or network, never offline. The coordinates are Android's raw
        // WGS84 values, not converted to gcj02 or bd09ll as the SDK does.
        bdLocation.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        if (!option.isNeedAddress || !Geocoder.isPresent()) {
            notifyListeners(bdLocation);
            return;
        }
        // Geocoder blocks, so the address is looked up off the main thread.
        new Thread(() -> {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    bdLocation.setAddress(addresses.get(0));
                }
            } catch (Exception e) {
                Log.w(TAG, "address lookup failed", e);
            }
            handler.post(() -> notifyListeners(bdLocation));
        }).start();
    }

    private void notifyListeners(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
