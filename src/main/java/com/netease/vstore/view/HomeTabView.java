/*
 * One home tab item: an icon, a title and a tip badge bound after inflation, plus the page index
 * its bar uses to switch pages. The setters write straight to the bound children, so they work
 * only on instances inflated from a layout that holds those ids. The icon can come from a
 * resource, a drawable or the theme lookup in loadIcon.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.vstore.theme.ThemeImages;
import com.netease.vstore.theme.ThemeManager;
import com.neteaseyx.paopao.R;

public class HomeTabView extends FrameLayout {
	
	private ImageView iconView;
	private TextView titleView;
    private TextView tipView;

    /**
     * Stays 0 until setIndex is called, so a tab whose index was never assigned selects the first
     * page.
     */
    private int index = 0;

	public HomeTabView(Context context) {
		super(context);
	}
	
	public HomeTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		iconView = (ImageView) findViewById(R.id.home_tabview_icon);
		titleView = (TextView) findViewById(R.id.home_tabview_title);
        tipView = (TextView) findViewById(R.id.home_tabview_tip);
	}

    public void setIndex(int idx){
        index = idx;
    }

    public int getIndex(){
        return index;
    }
	
	public void setTitle(int resId) {
		titleView.setText(resId);
	}

    public void setTitle(String title){
        titleView.setText(title);
    }

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

    public void setIcon(Drawable d){
        iconView.setImageDrawable(d);
    }

    public void loadIcon(ThemeManager themeManager, String iconName,  int defaultId){
        // Hands the theme manager, the icon file name and the default resource id to ThemeImages
        // under the "tab_icon" key.
        ThemeImages.setThemeImage(themeManager, iconView, "tab_icon", iconName, defaultId);
    }
	
	public ImageView getTabIcon(){
		return iconView;
	}

    public void setTipLayoutVisibility(int visibility){
        tipView.setVisibility(visibility);
    }

    /**
     * Also makes the badge visible, so a count of 0 shows "0"; setTipLayoutVisibility is the way
     * to hide it.
     */
    public void setTipCount(int tipCount){
        tipView.setVisibility(VISIBLE);
        tipView.setText(String.valueOf(tipCount));
    }
}
