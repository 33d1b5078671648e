/*
 * Stand-in for the Baidu map SDK's map view: a plain panel on which each marker is drawn as a dot,
 * placed from the map's centre by the Mercator scale of its zoom level. No tiles are drawn.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        map = new BaiduMap(this, options.mapStatus);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
    }

    public void onResume() {
        invalidate();
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng centre = map.mapStatus.target;
        double pixelsPerDegree = 256 * Math.pow(2, map.mapStatus.zoom) / 360.0;
        paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        for (OverlayOptions o : map.overlays) {
            if (o instanceof MarkerOptions && ((MarkerOptions) o).position != null) {
                LatLng p = ((MarkerOptions) o).position;
                float x = (float) (getWidth() / 2 + (p.longitude - centre.longitude) * pixelsPerDegree);
                float y = (float) (getHeight() / 2 - (mercatorY(p.latitude) - mercatorY(centre.latitude)) * pixelsPerDegree);
                canvas.drawCircle(x, y, 12 * getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    private static double mercatorY(double latitude) {
        double r = Math.toRadians(latitude);
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + r / 2)));
    }
}
