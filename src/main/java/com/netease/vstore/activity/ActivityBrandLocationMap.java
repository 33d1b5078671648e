/*
 * Shows a shop's position on a map, preferring the external Baidu Map app and falling back to an
 * in-app MapView. start() packs longitude, latitude and name into an intent and hands it to
 * launchBaiduMap. launchBaiduMap builds a marker intent URI for the external app and, if that
 * throws, starts this activity with the same intent. onCreate reads the extras, centres a map on
 * the point and adds one marker, and the MapView it creates receives the activity's pause, resume
 * and destroy calls.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.netease.service.protocol.meta.ShopVO;
import com.neteaseyx.paopao.R;

public class ActivityBrandLocationMap extends BaseToolbarActivity {

	private MapView mapView;
	private BaiduMap baiduMap;

	public static void start(Context context, ShopVO shopVO) {
        Intent intent = new Intent(context, ActivityBrandLocationMap.class);

        // Coordinates are stored as doubles because launchBaiduMap and onCreate both read them
        // with getDouble, which returns 0 for a key stored as another type.
        intent.putExtra("brand_location_lo", (double)shopVO.longitude);
        intent.putExtra("brand_location_la", (double)shopVO.latitude);
        intent.putExtra("brand_location_name", shopVO.shopName);

        final String shopName = shopVO.shopName;
        // The title extra is only set for a non-empty name, so onCreate otherwise keeps the
        // default title.
        if (!TextUtils.isEmpty(shopName)) {
            intent.putExtra("webview_title", shopName);
        }
        launchBaiduMap(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map SDK is initialized here, before either branch constructs a MapView.
        SDKInitializer.initialize(getApplicationContext());

        Intent intent = getIntent();
        
       if (intent.getStringExtra("webview_title") != null) {
            setTitle(intent.getStringExtra("webview_title"));
        }
        
        
        // Both extras must be present to centre and mark the map; otherwise a map with default
        // options and no marker is shown.
        if (intent.hasExtra("brand_location_lo") && intent.hasExtra("brand_location_la")){

        	Bundle bundle = intent.getExtras();
            LatLng latLng = new LatLng(bundle.getDouble("brand_location_la"), bundle.getDouble("brand_location_lo"));
        	
			// The stored point is treated as COMMON coordinates and converted once, and the result
			// is used for both the camera target and the marker.
			CoordinateConverter converter  = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.COMMON);
			converter.coord(latLng);
			LatLng desLatLng = converter.convert();

			// Zoom 15 goes into the initial MapStatus passed with the options, so the map opens
			// already centred on the shop.
			MapStatus ms = new MapStatus.Builder().target(desLatLng).zoom(15).build();
			BaiduMapOptions bo = new BaiduMapOptions().mapStatus(ms).compassEnabled(true).zoomControlsEnabled(false);
            mapView = new MapView(this,bo);
            setContentView(mapView);

            baiduMap = mapView.getMap();

            MarkerOptions options = new MarkerOptions().position(desLatLng).zIndex(5).icon(BitmapDescriptorFactory.fromResource(R.drawable.vs_map_icon));
            baiduMap.addOverlay(options);
        }else{
			mapView = new MapView(this, new BaiduMapOptions());
			setContentView(mapView);
			baiduMap = mapView.getMap();
		}

        
        
    }

    public static void launchBaiduMap(Context context, Intent origintent) {
        Bundle bundle = origintent.getExtras();
        LatLng latLng = new LatLng(bundle.getDouble("brand_location_la"), bundle.getDouble("brand_location_lo"));

        try {
        	// The URI carries the unconverted latitude and longitude, labelled gcj02, plus the
        	// URL-encoded shop name as the marker content.
        	Intent intent = Intent.parseUri("intent://map/marker?" +
                    "location=" + latLng.latitude + "," + latLng.longitude +
                    "&coord_type=gcj02" +
                    "&title=店铺位置" +
                    "&content=" + Uri.encode(bundle.getString("brand_location_name")) +
                    "&src=示例|应用#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as ActivityNotFoundException when the Baidu Map package is not
            // installed, opens this activity with the original extras instead.
            context.startActivity(origintent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
         //在activity执行onPause时执行mapView.onPause(),实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	//在activity执行onResume时执行mapView.onResume(), 实现地图生命周期管理
    	mapView.onResume();
    }

    @Override
    protected void onDestroy() {
    	//在activity执行onDestroy时执行mapView.onDestroy(), 实现地图生命周期管理
    	mapView.onDestroy();
    	// The map view is destroyed before the activity's own teardown runs.
    	super.onDestroy();
    }
}
