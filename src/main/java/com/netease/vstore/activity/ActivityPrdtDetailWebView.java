/*
 * Shows a product's detail page from a URL in a WebView inside a PullBackLayout, which reports the
 * pull through the PullCallback methods here. As the user pulls, the indicator bar's height
 * follows the progress, and its text and arrow switch between pull and release prompts at the
 * threshold. A completed pull closes the screen with a slide down. A touch listener on the WebView
 * stops the layout from intercepting moves so the page itself can scroll, and lifts that block on
 * down and up.
 */
package com.netease.vstore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.view.PullBackLayout;
import com.neteaseyx.paopao.R;

public class ActivityPrdtDetailWebView extends BaseToolbarActivity implements PullBackLayout.PullCallback {
    WebView webView;
	PullBackLayout pullBackLayout;
	private View indicatorLayout;
	private TextView indicatorText;
	private ImageView indicatorImage;
	private int titleBarHeight;
	private ViewGroup.LayoutParams indicatorLayoutParams;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when starting from a context that is not an Activity.
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, ActivityPrdtDetailWebView.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prdt_detail_web_view);
        initTitleBar3();

	    pullBackLayout = (PullBackLayout) findViewById(R.id.pull_back);
		pullBackLayout.setCallback(this);
        webView = (WebView) findViewById(R.id.detail_webView);
		indicatorLayout = findViewById(R.id.indicator_layout);
		indicatorImage = (ImageView)findViewById(R.id.indicator);
        Drawable draw = getResources().getDrawable(R.drawable.pdt_icon_down);
        indicatorImage.setImageDrawable(draw);
		indicatorText = (TextView)findViewById(R.id.indicator_text);
        indicatorText.setText(R.string.pull_down_to_prdt_detail);
        // Full indicator height, 45dp, used by onPullStart.
        titleBarHeight = DisplayUtils.dpToPx(this, 45);
        indicatorLayoutParams = indicatorLayout.getLayoutParams();

        webView.getSettings().setJavaScriptEnabled(true);
		// An empty or missing URL loads nothing and leaves zoom and the touch listener unset.
		String url = getIntent().getExtras().getString("URL", "");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);

			WebSettings webSettings = webView.getSettings();
	        webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);

	        webView.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                // During a move the layout is told not to intercept, so the WebView keeps the
	                // drag; down and up clear this, so each new gesture can reach the layout
	                // again.
	                if(event.getAction() == MotionEvent.ACTION_MOVE) {
	                	if(pullBackLayout != null)
	                		pullBackLayout.requestDisallowInterceptTouchEvent(true);
	                	
	                }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN ){
	                	if(pullBackLayout != null)
	                		pullBackLayout.requestDisallowInterceptTouchEvent(false);
	                }
	                // Returning false lets the WebView still handle every event itself.
	                return false;
	            }
	        });
		}

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a slide down, matching finishWithSlide.
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_to_bottom);
    }


	@Override
	public void onPullStart()
	{
		indicatorText.setText(R.string.pull_down_to_prdt_detail);
		// Restores the full 45dp height stored in onCreate.
		indicatorLayoutParams.height = titleBarHeight;
		indicatorLayout.setLayoutParams(indicatorLayoutParams);
	}


	@Override
	public void onPullCancel()
	{
		indicatorText.setText(R.string.pull_down_to_prdt_detail);
		// Collapses the indicator to zero height instead of removing it, so onPullStart can
		// restore it.
		indicatorLayoutParams.height = 0;
		indicatorLayout.setLayoutParams(indicatorLayoutParams);
	}

	@Override
	public void onPullDismiss()
	{
		indicatorText.setText(R.string.release_to_prdt_detail);
		// The release text is set, and then the screen closes.
		finishWithSlide();
	}

	@Override
	public void onDismissThreshold(float progress)
	{
		// The height follows the reported progress, cut to an int, so 57.8 becomes 57; past the
		// threshold the prompt changes to release and the arrow points up.
		indicatorLayoutParams.height = (int) progress;
		indicatorLayout.setLayoutParams(indicatorLayoutParams);
		indicatorText.setText(R.string.release_to_prdt_detail);
        Drawable draw = getResources().getDrawable(R.drawable.pdt_icon_up);
        indicatorImage.setImageDrawable(draw);
	}

	@Override
	public void onResetThreshold(float progress)
	{
		// Back below the threshold, the pull prompt and the down arrow return.
		indicatorLayoutParams.height = (int) progress;
		indicatorLayout.setLayoutParams(indicatorLayoutParams);
		indicatorText.setText(R.string.pull_down_to_prdt_detail);
        Drawable draw = getResources().getDrawable(R.drawable.pdt_icon_down);
        indicatorImage.setImageDrawable(draw);
	}

	@Override
	public void onPullProgress(float progress)
	{

	}

	private void initTitleBar3() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View titleBar = inflater.inflate(R.layout.view_custom_web_prdt_detail_title_bar, null);
		TextView backText = (TextView) titleBar.findViewById(R.id.btn_title_return);
		// The back text closes the screen with the same slide as a completed pull.
		backText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithSlide();
			}
		});
		setCustomTitleBar(titleBar);
	}

	/**
	 * finish with slide out animation
	 */
	final void finishWithSlide() {
		finish();
		// Must follow finish, so the slide replaces the default close animation.
		overridePendingTransition(R.anim.slide_still, R.anim.slide_out_to_bottom);
	}

}
