/*
 * Tests the code scanner opened from the home title bar, the refused camera permission, and the
 * brand location map. scan() grants the camera permission, follows the permission screen to the
 * capture screen, then paints a QR code of the given text into a blank preview frame and feeds it
 * to the shadow camera's preview callback, so the app's decoder reads a real image. Each test then
 * checks what the capture screen started, returned or showed. The map test relies on ShopSession's
 * native graphics mode to read real pixels.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.netease.Zxing.ActivityCaptureCode;
import com.netease.service.protocol.meta.ShopVO;
import com.netease.vstore.activity.ActivityBrandLocationMap;
import com.netease.vstore.activity.ActivityBrandPrdtList;
import com.netease.vstore.activity.ActivityCameraPermissionRequest;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityQRCodeWebView;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Scanning a code from the home title bar, and the brand map.
 */
public class ScanTest extends ShopSession {

    /** The home scan button, the camera permission, then the scanner reading the given text. */
    private ActivityCaptureCode scan(String text) throws Exception {
        // Granting the permission up front lets the permission screen go straight on to the
        // capture screen.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, new Intent(app(), ActivityHome.class)).setup().get();
        home.findViewById(R.id.title_left_btn).performClick();
        // next() checks that the permission screen was started and builds it; with the permission
        // already held it starts the capture screen.
        next(ActivityCameraPermissionRequest.class);
        ActivityCaptureCode capture = next(ActivityCaptureCode.class);
        // Reads the capture screen's own camera, so the frame reaches the preview callback that
        // screen registered.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A preview frame is a YUV 4:2:0 image, a full luminance plane plus half as many colour
        // bytes; for 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A luminance of 255 everywhere gives a white background, the quiet zone a QR reader needs
        // around the code.
        java.util.Arrays.fill(frame, (byte) 255);
        // Encodes the text into a 200 by 200 matrix, one frame pixel per matrix cell.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (code.get(x, y)) {
                    // Dark cells become luminance 0, offset to centre the code; for 640x480 the
                    // code starts at column 220 and row 140, so the preview must be at least 200
                    // pixels each way.
                    frame[(y + (size.height - 200) / 2) * size.width + x + (size.width - 200) / 2] = 0;
                }
            }
        }
        // Delivers the frame as if the camera had produced it, which starts the decode.
        shadowOf(camera).invokePreviewCallback(frame);
        return capture;
    }

    @Test
    public void scannedAppLinkOpensItsScreen() throws Exception {
        ActivityCaptureCode capture = scan("vstore-link://pageStr=1?itemId=po1");
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent brand = shadowOf(app()).getNextStartedActivity();
        // The scanned app link made the scanner start the brand list screen.
        assertEquals(ActivityBrandPrdtList.class.getName(), brand.getComponent().getClassName());
        // The capture screen also sets its result with the raw scanned text under "result".
        assertEquals("vstore-link://pageStr=1?itemId=po1", shadowOf(capture).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void scannedWebAddressOpensTheWebPageAndTextIsShown() throws Exception {
        // A fixed address: with about one port in a hundred, the shop's own address makes a code
        // that zxing's reader reads in no frame.
        scan("https://shop.example/page");
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // A scanned web address opens the QR code web view screen.
        ActivityQRCodeWebView web = next(ActivityQRCodeWebView.class);
        WebView webView = ReflectionHelpers.getField(web, "webView");
        assertEquals("https://shop.example/page", shadowOf(webView).getLastLoadedUrl());
        // Text that is neither an app link nor a web address ends in a toast showing that text.
        scan("SN-2026-0042");
        waitUntil(() -> "SN-2026-0042".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void brandMapOpensTheMapAppOrShowsTheMarker() {
        ShopVO shop = new ShopVO();
        shop.shopName = "小布家";
        shop.latitude = 39.9f;
        shop.longitude = 116.4f;
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, new Intent(app(), ActivityHome.class)).setup().get();
        // start() first asks for the external map app; Robolectric records the intent whether or
        // not such an app is installed.
        ActivityBrandLocationMap.start(home, shop);
        Intent app = shadowOf(app()).getNextStartedActivity();
        // The recorded intent names the external map app's package.
        assertEquals("com.baidu.BaiduMap", app.getPackage());
        // The in-app fallback screen is built directly with longitude, latitude and title extras.
        Intent fallback = new Intent(home, ActivityBrandLocationMap.class).putExtra("brand_location_lo", 116.4d)
                .putExtra("brand_location_la", 39.9d).putExtra("webview_title", "小布家");
        ActivityBrandLocationMap map = Robolectric.buildActivity(ActivityBrandLocationMap.class, fallback).setup().get();
        View view = ReflectionHelpers.getField(map, "mapView");
        // Under native graphics mode drawing the map view into a bitmap yields real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The marker is drawn at the view's centre, so the centre pixel must be the marker's red,
        // D32F2F.
        assertEquals(Color.rgb(0xD3, 0x2F, 0x2F), bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void refusedCameraOffersTheAppSettings() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, new Intent(app(), ActivityHome.class)).setup().get();
        home.findViewById(R.id.title_left_btn).performClick();
        ActivityCameraPermissionRequest request = next(ActivityCameraPermissionRequest.class);
        // The permission screen asked the system for the camera permission, which Robolectric
        // records.
        String[] asked = shadowOf(request).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // Calls the result handler as the system would after the user refused, with request code
        // 1.
        request.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(request.getString(R.string.camera_permission_hint),
                ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // The dialog's right button sends the user to the app's settings page.
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        // The permission screen finishes itself once the settings page is started.
        assertTrue(request.isFinishing());
    }
}
