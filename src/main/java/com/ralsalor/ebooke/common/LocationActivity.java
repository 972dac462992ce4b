/*
 * Lets the user pick a place on a Baidu map and returns it to the caller as a reverse-geocode
 * result. onCreate binds the views, then initLocation starts a location client that reports every
 * second; the first usable fix centres the map, records the city and stops the client. Each map
 * tap or finished map move reverse-geocodes that point and redraws a single marker, and a
 * successful geocode updates the address label and mLocation. Typing in the search box requests
 * suggestions for the current city, and picking one animates the map, which in turn triggers the
 * move handler. Submit returns mLocation once a geocode has succeeded.
 */
package com.ralsalor.ebooke.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.BaseActivity;
import com.ralsalor.foundation.basic.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements
        BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener, OnGetSuggestionResultListener {
    /**
     * The pick comes back only through setResult, so the caller has to start this intent for a
     * result to receive it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LocationActivity.class);
    }
    /**
     * Extra key under which onSubmitClick stores the pick; the value stored is a
     * ReverseGeoCodeResult parcelable.
     */
    public static String RESULT_LOCATION_BDLOCATION = "RESULT_LOCATION_BDLOCATION";
    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient client;
    private TextView addressText;
    private GeoCoder geoCoder;
    /**
     * Last point chosen by tap, map move or location fix; the value returned to the caller is
     * mLocation, not these coordinates.
     */
    private double latitude;
    private double longitude;
    /**
     * City passed to every suggestion request; it starts as a fixed default and is replaced by the
     * city of the first usable location fix.
     */
    private String city = "武汉市";
    /**
     * Most recent successful reverse-geocode result; it stays null until one succeeds, and until
     * then onSubmitClick does nothing.
     */
    private ReverseGeoCodeResult mLocation;

    //按钮控件
    private ImageButton okButton;
    private ImageButton locationButton;
    private ImageButton closeButton;

    //搜索
    private AutoCompleteTextView mCompleteView;
    private SuggestionSearch mSuggestionSearch = null;
    private LocationSearchAdapter sugAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_location_activity);

        //控件绑定
        mapView = findViewById(R.id.mapView);
        addressText = findViewById(R.id.addressText);
        okButton = findViewById(R.id.okButton);
        locationButton = findViewById(R.id.locationButton);
        closeButton = findViewById(R.id.closeButton);

        mCompleteView = findViewById(R.id.autoCompleteView);

        //事件绑定
        okButton.setOnClickListener(v -> onSubmitClick(v));
        locationButton.setOnClickListener(v -> onLocationClick(v));
        closeButton.setOnClickListener(v -> finish());

        //地图相关
        initLocation();

        //搜索相关
        initSearchView();
    }

    /**
     * Must run after mapView is bound in onCreate. Wires the map listeners, a geocoder whose
     * answers land in onGetReverseGeoCodeResult, and a location client whose fixes go to
     * BaiduLocationListener.
     */
    protected void initLocation() {
        // 地图初始化
        baiduMap = mapView.getMap();
        mapView.setClickable(true);

        // 注册监听函数
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);

        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);

        // NORMAL mode shows the position dot without the map following it, false turns off the
        // direction arrow, and a null icon keeps the SDK's default marker.
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                false,
                null
        );
        baiduMap.setMyLocationConfigeration(myLocationConfiguration);

        //控制缩放比例
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));

        //创建相关对象
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        // 定位初始化
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回经纬度坐标类型
        option.setScanSpan(1000);//设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);//设置使用gps
        option.setLocationNotify(true);//设置当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位服务进程

        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果

        // start begins the periodic requests configured above; the listener stops the client on
        // its first usable fix and onLocationClick starts it again.
        client = new LocationClient(this);
        client.setLocOption(option);
        client.registerLocationListener(new BaiduLocationListener());
        client.start();
    }

    /**
     * Must run after mCompleteView is bound. The box starts with an empty adapter;
     * onGetSuggestionResult swaps in a new one for each response.
     */
    protected void initSearchView(){
        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        sugAdapter = new LocationSearchAdapter(this,R.layout.common_location_item);
        mCompleteView.setAdapter(sugAdapter);
        mCompleteView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box sends no request with an empty keyword.
                if (s.length() <= 0) {
                    return;
                }

                // 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                        .keyword(s.toString())
                        .city(LocationActivity.this.city));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //搜索条目点击事件处理
        mCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the AddressInfo objects built in onGetSuggestionResult.
                AddressInfo address = (AddressInfo) parent.getItemAtPosition(position);
                Logger.debug("address.toString()" + address.Address.toString());
                // Both coordinates must be above zero to move the map; a suggestion with no
                // position, say 0 and 0, only shows its address as a toast. The animation ends in
                // onMapStatusChangeFinish, which geocodes and marks the new centre.
                if(address.Latitude >0 && address.Longitude>0){
                    MapStatusUpdate ms = MapStatusUpdateFactory.newLatLngZoom(new LatLng(address.Latitude, address.Longitude), 15);
                    baiduMap.animateMapStatus(ms);
                } else {
                    showToast(address.Address.toString());
                }
            }
        });
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null response or null list leaves the current suggestions in place.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }

        //获取在线建议检索结果
        List<AddressInfo> infoList = new ArrayList<>();
        for(SuggestionResult.SuggestionInfo info:res.getAllSuggestions())
        {
            if(info.key != null){
                infoList.add(new AddressInfo(info));
            }
        }
        //更新列表
        sugAdapter = new LocationSearchAdapter(this,R.layout.common_location_item,infoList);
        mCompleteView.setAdapter(sugAdapter);
        sugAdapter.notifyDataSetChanged();
    }

    /**
     * Restarts the location client that BaiduLocationListener stops after a usable fix, so the map
     * recentres on the device again; while the client is running this does nothing.
     */
    public void onLocationClick(View v){
        if (client != null && !client.isStarted()) {
            client.start();
        }
    }

    @Override
    public void onMapClick(LatLng point) {
        Logger.debug("onMapClick");

        this.latitude = point.latitude;
        this.longitude = point.longitude;

        // Geocoding is asynchronous; addressText and mLocation change only when
        // onGetReverseGeoCodeResult succeeds, so a quick submit can still return the previous
        // place.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));

        baiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location_map);

        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);

        baiduMap.addOverlay(option);
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        Logger.debug("onMapStatusChangeFinish");

        this.latitude = mapStatus.target.latitude;
        this.longitude = mapStatus.target.longitude;

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));

        baiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location_map);

        MarkerOptions option = new MarkerOptions()
                .position(mapStatus.target)
                .icon(bitmap);

        baiduMap.addOverlay(option);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        Logger.debug("onGetReverseGeoCodeResult");
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            addressText.setText(reverseGeoCodeResult.getAddress());
            mLocation = reverseGeoCodeResult;
        }
    }

    //保存地址
    public void onSubmitClick(View v){
        // With no successful geocode yet the button does nothing and the activity stays open;
        // otherwise the whole result is returned with RESULT_OK under RESULT_LOCATION_BDLOCATION.
        if(mLocation == null)
        {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(RESULT_LOCATION_BDLOCATION,mLocation);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK,intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        client.stop();
        mapView.onDestroy();
        mapView = null;
        baiduMap.setMyLocationEnabled(false);
        geoCoder.destroy();
        if(mSuggestionSearch != null)
        {
            mSuggestionSearch.destroy();
            mSuggestionSearch = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The MapView is told about resume and pause so that it follows the activity lifecycle.
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Inner class, so each adapter holds a reference to the activity; each row shows an
     * AddressInfo's Key and its City followed by District, in the layout passed to the
     * constructor.
     */
    public class LocationSearchAdapter extends ArrayAdapter<AddressInfo>{
        private int mLayoutId;
        private Context mContext;

        public LocationSearchAdapter(@NonNull Context context, int resource) {
            super(context, resource);

            mContext = context;
            mLayoutId = resource;
        }

        public LocationSearchAdapter(@NonNull Context context, int resource, @NonNull List<AddressInfo> objects) {
            super(context, resource, objects);
            mContext = context;
            mLayoutId = resource;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflat = LayoutInflater.from(mContext);
            // Inflates a row only when the list has none to recycle; a recycled row is refilled
            // below.
            if(convertView == null)
            {
                convertView = inflat.inflate(mLayoutId,parent,false);
            }

            TextView address = convertView.findViewById(R.id.textAddress);
            TextView city = convertView.findViewById(R.id.textCity);

            AddressInfo info = getItem(position);
            address.setText(info.Key);
            // City and District are joined with no separator between them.
            city.setText(info.City + info.District);
            return convertView;
        }
    }

    /**
     * Receives the fixes of the client started in initLocation or onLocationClick.
     */
    public class BaiduLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger.debug("onReceiveLocation");

            // onDestroy sets mapView to null, so a fix that arrives after teardown is ignored
            // instead of touching a destroyed map. A failed locate (no permission or network)
            // carries no place: it moves nothing, and the client keeps trying.
            if (location != null && mapView != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                //地图定位
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                city = location.getCity();
                // Stopping on the first usable fix keeps later fixes from pulling the map back
                // while the user moves it; onLocationClick starts the client again.
                client.stop();

                // Removes any marker; the animation below ends in onMapStatusChangeFinish, which
                // geocodes and marks the new centre.
                baiduMap.clear();
                MapStatusUpdate ms = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17);
                baiduMap.animateMapStatus(ms);

                // Passes the fix to the location layer enabled in initLocation, so the position
                // dot is drawn at the device position.
                MyLocationData data = new MyLocationData.Builder()
                        .latitude(latitude)
                        .longitude(longitude)
                        .build();
                baiduMap.setMyLocationData(data);
            }
        }
    }
}
