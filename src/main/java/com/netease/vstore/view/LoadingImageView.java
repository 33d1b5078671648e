/*
 * Turns a web address into a Fresco request, adding size parameters for the image server when a
 * size is given, and swaps in a new controller built on the old one. Sizes can be stored with
 * setImageSize and used by later setLoadingImage(String) calls, or passed with each call. An
 * optional listener is wrapped so that it hears only when the final image is set. Placeholder and
 * rounding settings go straight to the drawee hierarchy.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Image view that loads a web image through Fresco, at the size asked of the image server.
 */
public class LoadingImageView extends SimpleDraweeView {

    public interface ImageLoadListener {
        void onImageLoaded();
    }

    // the size asked of the image server by setLoadingImage(String); 0 leaves a side free
    private int imageWidth;
    private int imageHeight;

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Asks the image server for a thumbnail when a width or height is positive, e.g. 200 and 0
     * give "url?imageView&thumbnail=200x0".
     */
    public static String buildImageUrl(String url, int width, int height) {
        // A null or empty url, or both sides zero or negative, returns the url unchanged, so no
        // size parameters are added.
        if (TextUtils.isEmpty(url) || (width <= 0 && height <= 0)) {
            return url;
        }
        // The separator depends on whether the url already has a query: "a.jpg" gets "?" and
        // "a.jpg?v=1" gets "&". Math.max turns a negative side into 0, so 300 and -5 give
        // "thumbnail=300x0".
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "imageView&thumbnail="
                + Math.max(width, 0) + "x" + Math.max(height, 0);
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void setLoadingImage(String url) {
        loadImage(url, imageWidth, imageHeight, null);
    }

    public void setLoadingImage(String url, int width, int height) {
        loadImage(url, width, height, null);
    }

    // an empty url shows the placeholder
    public void loadImage(String url, int width, int height, ImageLoadListener listener) {
        // The emptiness check comes first, so Uri.parse and buildImageUrl never see a null url.
        show(TextUtils.isEmpty(url) ? null : Uri.parse(buildImageUrl(url, width, height)), listener);
    }

    // a picture on this device (file or content uri)
    public void setLocalImage(Uri uri) {
        show(uri, null);
    }

    private void show(Uri uri, ImageLoadListener listener) {
        // setOldController lets Fresco reuse the current controller rather than build a new one
        // for each load. A null listener sets no controller listener at all.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(listener == null ? null : new LoadedListener(listener))
                .build());
    }

    // 0 shows no placeholder
    public void setPlaceholderImage(int resId) {
        if (resId == 0) {
            getHierarchy().setPlaceholderImage((Drawable) null);
        } else {
            getHierarchy().setPlaceholderImage(resId);
        }
    }

    public void setIsCircle(boolean isCircle) {
        // The hierarchy's existing params are edited so their other settings survive. A new
        // RoundingParams is made only when none is set, and the params are set back so the
        // hierarchy applies the change.
        RoundingParams params = getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        params.setRoundAsCircle(isCircle);
        setRoundingParams(params);
    }

    public RoundingParams getRoundingParams() {
        return getHierarchy().getRoundingParams();
    }

    public void setRoundingParams(RoundingParams params) {
        getHierarchy().setRoundingParams(params);
    }

    private static class LoadedListener extends BaseControllerListener<ImageInfo> {
        private final ImageLoadListener listener;

        LoadedListener(ImageLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            // Only onFinalImageSet is overridden, so a failed or intermediate load never reaches
            // the listener.
            listener.onImageLoaded();
        }
    }
}
