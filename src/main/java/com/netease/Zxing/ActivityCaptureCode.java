/*
 * Keeps the camera open only while the screen is in the foreground. onResume opens it, points its
 * preview at the layout's surface and registers this activity for preview frames. onPause releases
 * it. Each frame is decoded on the spot. The first frame that yields text goes to onCodeRead,
 * which unhooks the frame callback, routes the text and closes the screen. The surface and the
 * camera can become ready in either order, so both onResume and surfaceCreated attach the preview
 * display.
 */
package com.netease.Zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.activity.ActivityQRCodeWebView;
import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.neteaseyx.paopao.R;

/**
 * QR code scanner. Reads the camera's preview frames until one holds a code, then opens what the
 * code names: a web address in ActivityQRCodeWebView, an app link through VstoreLinkRouter, any
 * other text is shown. The text is also returned under "result".
 */
public class ActivityCaptureCode extends BaseToolbarActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /**
     * Non-null only between a successful onResume and onPause; onPreviewFrame and surfaceCreated
     * test it for null before use.
     */
    private Camera camera;
    private SurfaceHolder holder;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_code);
        setTitle(R.string.capture_title);
        holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        // Registering here lets surfaceCreated attach the preview once the surface exists, if the
        // camera is already open by then.
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Opening fails with a RuntimeException when the camera is busy or unavailable; the
            // catch below then reports it and closes the screen.
            camera = Camera.open();
            // When resuming, the surface may already exist, and its earlier surfaceCreated call
            // found no camera, so the display is attached by hand here.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                surfaceCreated(holder);
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            DialogToastUtil.showFailureToast(this, getString(R.string.capture_camera_error));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame is delivered for
            // a camera that is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Null marks the camera as released for the checks in surfaceCreated and
            // onPreviewFrame.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // surfaceCreated can fire before onResume has opened the camera; onResume then
            // attaches the display itself.
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames already queued when onPause ran can still arrive; the null camera stops them
        // here.
        if (data == null || camera == null) {
            return;
        }
        // The preview format is not set, so frames use the default NV21 layout, whose first
        // width*height bytes are the luminance plane read below.
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            // The crop covers the whole frame (left 0, top 0, full width and height) with no
            // mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            // decode throws a ReaderException subclass when the frame holds no readable QR code,
            // which the catch below ignores.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            onCodeRead(result.getText());
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        } catch (IllegalArgumentException e) {
            // A frame smaller than its stated size.
        }
    }

    final void onCodeRead(String text) {
        // Unhooked first so frames still queued don't decode and route the same code twice while
        // the screen closes.
        camera.setPreviewCallback(null);
        setResult(RESULT_OK, new Intent().putExtra("result", text));
        VstoreLinkRouter router = new VstoreLinkRouter(text);
        // Web addresses are checked first, and "https" also matches. The router is tried only for
        // other text, and a toast only when neither applies and the text is not empty.
        if (text.startsWith("http")) {
            ActivityQRCodeWebView.start(this, text);
        } else if (router.page != -1) {
            router.navigate(this);
        } else if (!TextUtils.isEmpty(text)) {
            DialogToastUtil.showToast(this, text);
        }
        finish();
    }
}
