/*
 * Web view client for the post row. It returns true for every link tap, so no navigation happens.
 * When a page finishes, it runs script that passes the page's scroll height to the HTMLOUT bridge,
 * marks the adapter loaded, sets the row to defaultWebHeight and hides the state layout.
 */
package com.netease.vstore.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PostDetailWebViewClient extends WebViewClient {
	
	final PostDetailAdapter outer;
	final View view;
	
	PostDetailWebViewClient(PostDetailAdapter outer, View view) {
		this.outer = outer;
		this.view = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
	
	 @Override
	 public void onPageFinished(WebView view, String url) {
	     String script = "javascript:window.HTMLOUT.getContentHeight(document.getElementsByTagName('html')[0].scrollHeight);";
	     view.loadUrl(script);
	     // A zero defaultWebHeight leaves webLoaded false, so the next bind starts another timeout
	     // timer.
	     if (outer.defaultWebHeight != 0) {
	    	 outer.webLoaded = true;
	    	 ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
		     layoutParams.height = outer.defaultWebHeight;
		     this.view.setLayoutParams(layoutParams);
	    	 outer.stateLayout.setVisibility(View.GONE);
	     }
	 }

}
