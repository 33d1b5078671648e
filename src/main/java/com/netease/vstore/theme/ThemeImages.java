/*
 * Loads theme images from the manager's theme directory and falls back to built-in resources or
 * views when a themed file is absent. Button images are built into a state list from normal,
 * pressed and highlight PNGs named after a base name. Single bitmaps are read as <name>.png, and
 * the load-more indicator uses a themed bitmap when one exists.
 */
package com.netease.vstore.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.view.ArcLoadingView;
import com.netease.vstore.view.LoadMoreState;
import com.netease.vstore.view.RotatingBitmapView;

import java.io.File;

public class ThemeImages {

    public static void setThemeImage(ThemeManager sourceManager, ImageView target, String path, String name, int defaultResId){
    	if(target != null){
	    	// An empty path or name, or a state drawable that could not be built, falls back to
	    	// the given resource id.
	    	if(TextUtils.isEmpty(path) || TextUtils.isEmpty(name)){
	    		target.setImageResource(defaultResId);
	    	}else{
	    		Drawable d = buildStateDrawable(sourceManager, path,name);
	    		if(d != null) {
					target.setImageDrawable(d);
	    		} else {
					target.setImageResource(defaultResId);
	    		}
	    	}
    	}
    }
    
    /**
     * Returns null when the manager, its theme directory or the folder is missing, or when the
     * normal image is absent. The pressed and highlight images are optional.
     */
    private static Drawable buildStateDrawable(ThemeManager sourceManager, String path, String name) {
    	StateListDrawable stateDrawable = null;
		if(sourceManager != null && sourceManager.getThemeDir() != null) {
			File folder = new File(sourceManager.getThemeDir(), path);
			if(folder.exists()) {
				// For path "tab_icon" and name "home", the files looked up are
				// tab_icon/home_Normal.png, home_Pressed.png and home_Highlight.png under the
				// theme directory.
				File normalFile = new File(folder, name + "_Normal.png");
				BitmapDrawable normalDrawable = loadBitmapDrawable(sourceManager, normalFile);
				File pressedFile = new File(folder, name + "_Pressed.png");
				BitmapDrawable pressedDrawable = loadBitmapDrawable(sourceManager, pressedFile);
				File highlightFile = new File(folder, name + "_Highlight.png");
				BitmapDrawable highlightDrawable = loadBitmapDrawable(sourceManager, highlightFile);
				if(normalDrawable!=null) {
					stateDrawable = new StateListDrawable();
					// States are added from most to least specific because a StateListDrawable
					// uses the first matching entry. The empty state set matches everything, so
					// the normal image must come last.
					if(highlightDrawable != null) {
						stateDrawable.addState(new int[]{android.R.attr.state_selected}, highlightDrawable);
					}
					if(pressedDrawable != null) {
						stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
					}
					stateDrawable.addState(new int[]{}, normalDrawable);
				}
			}
		}
		return stateDrawable;
    }
    
    /**
     * Returns null only when the file is missing. The bitmap is decoded as ARGB_8888 and wrapped
     * using the manager's context resources.
     */
    private static BitmapDrawable loadBitmapDrawable(ThemeManager sourceManager, File file) {
    	BitmapDrawable d = null;
    	if(file.exists()) {
    		BitmapFactory.Options opt = new BitmapFactory.Options();
    		opt.inPreferredConfig = Bitmap.Config.ARGB_8888 ;
    		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
    		d = new BitmapDrawable(sourceManager.getContext().getResources(), bitmap);
    	}
    	return d;
    }
	
	public static Bitmap loadBitmap(ThemeManager sourceManager, String path, String name){
		Bitmap b = null;
		// Unlike buildStateDrawable, this uses the manager without a null check, so callers must
		// pass a non-null one.
		File folder = new File(sourceManager.getThemeDir(),path);
		File file = new File(folder,name + ".png");
		if(file.exists()){
    		BitmapFactory.Options opt = new BitmapFactory.Options();
    		opt.inPreferredConfig = Bitmap.Config.ARGB_8888 ;
    		try {
    			b = BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
		return b;
	}
	
	public static LoadMoreState createLoadMoreView(Context context){
		LoadMoreState view;
		// Uses the app-wide theme manager returned by getSession and the themed
		// images/Load_More.png. Without that image, an ArcLoadingView is created instead.
		Bitmap bitmap = loadBitmap(VstoreApp.getInstance().getSession(), "images", "Load_More");
		if(bitmap == null){
			view = new ArcLoadingView(context);
		}else{
			view = new RotatingBitmapView(context, bitmap);
		}
		
		return view;
	}
}
