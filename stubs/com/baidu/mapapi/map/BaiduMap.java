/* Stand-in for the Baidu map SDK: the map's state and the overlays added to it. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    MapStatus mapStatus;
    final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

    BaiduMap(MapView view, MapStatus status) {
        this.view = view;
        this.mapStatus = status;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }
}
