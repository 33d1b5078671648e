/*
 * ImageView that loads a remote image through ImageLoader. loadImage builds the final url with
 * LoadingImageView.buildImageUrl. updateImage then shows the placeholder, cancels an outstanding
 * request for a different url and starts a new one whose result goes to SupplImageLoadListener.
 * The request handle is the shared state: it is reused when the url is unchanged and canceled when
 * the view leaves the window.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.service.network.image.ImageLoader;

public class LoadingImageViewSuppl extends ImageView {

    public interface OnImageLoadingListener{
        void onImageLoaded(Bitmap bitmap);
    }

	private ImageLoader request;
	private ImageLoader.RequestHandle requestHandle;
	private String url;
    int errorResId;
    OnImageLoadingListener listener;

    private int defaultResId;

    public LoadingImageViewSuppl(Context context){
        this(context, null, 0);
    }

    public LoadingImageViewSuppl(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

	public LoadingImageViewSuppl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public void setOnImageLoadingListener(OnImageLoadingListener listener){
        this.listener = listener;
    }

    public String getUrl(){
        return url;
    }

    public void setDefaultResId(int resId) {
        defaultResId = resId;
    }

    public void setErrorResId(int resId){
        errorResId = resId;
    }

    public void setLoadingImage(String url){
        // -1 for both sizes is passed on to buildImageUrl as is.
        loadImage(url, -1, -1);
    }

	public void loadImage(String url, int width, int height) {
		// The loader is created on the first load and kept for later requests.
		if (request == null)
			request = new ImageLoader();
		
		// A null or empty url is ignored, which keeps the previous url and any running request.
		if (!TextUtils.isEmpty(url)) {
			this.url = LoadingImageView.buildImageUrl(url, width, height);
			updateImage();
		}
	}
	
	private void updateImage() {
		if (TextUtils.isEmpty(url)) {
			if (requestHandle != null) {
				requestHandle.cancel();
				requestHandle = null;
			}
		} else {
            // Zero or a negative id means no placeholder was set, so the current image stays until
            // the new one arrives.
            if(defaultResId > 0){
			    setImageResource(defaultResId);
            }
			// If the running request already has this url, the method returns early, so repeated
			// binds do not restart it. A different url cancels the old handle before the new load
			// starts.
			if (requestHandle != null && requestHandle.url != null) {
				if (requestHandle.url.equals(url)) {
					return;
				} else {
					requestHandle.cancel();
				}
			}
			
			requestHandle = request.load(url, new SupplImageLoadListener(this));
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Clearing the handle here means a later load of the same url starts a fresh request
		// instead of returning early.
		if (requestHandle != null) {
			requestHandle.cancel();
			requestHandle = null;
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}
}
