/*
 * Sends in-app feedback to a fixed absolute address rather than through a named API action, so
 * getApiName returns null and getUrl supplies the target. addParams reads the stored account name
 * and uses "Anonimous" when there is none. It prefixes the title with "vstore" and the process
 * name, and builds a device description from screen size, model, OS release and process name.
 * parseResponse ignores the body.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.request.base.RequestParams;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.app.VstoreApp;

public class AppFeedback extends BaseVstoreRequest {

	private final String url = "http://support.example/ft/commentInner.fb";
	
	private String content;
	/**
	 * Default suffix, replaced by whatever the constructor receives, including null.
	 */
	private String title = "_exception";
		
	public AppFeedback(String content, String title) {
		// No callback is given to the base request, so there is no caller to receive a result.
		super(null);
        
        this.content = content;
        this.title = title;
	}

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    protected String getApiName() {
    	return null;
    }

	@Override
	public String getUrl() {
		return url;
	}
	
	/** {@inheritDoc}. */ 
	@Override
	protected void parseResponse(com.google.gson.JsonElement responseData) {
		return;
	}

    /** {@inheritDoc}. */ 
    @Override
    public void addParams(RequestParams params) {
    	String userName = AccountManager.getInstance().getAccount();
    	if (TextUtils.isEmpty(userName))
    		userName = "Anonimous";
    	
    	// Example: with processName "1.2" and the default title, the sent title is
    	// "vstore1.2_exception".
    	String newAppTitle = "vstore"+VstoreApp.processName+title;
    	// Parts are joined with ";" in this order: screen size, then model plus "/android" plus
    	// the OS release, then "vstore/" plus the process name.
    	String resolution = DisplayUtils.getScreenSize(VstoreApp.getInstance()) + ";" + android.os.Build.MODEL + "/android" + android.os.Build.VERSION.RELEASE + ";vstore/" + VstoreApp.processName; 
    	
    	params.put("feedbackId", "YOUR_FEEDBACK_ID");
    	params.put("productId", "YOUR_PRODUCT_ID");
    	params.put("userName", userName);
    	params.put("title", newAppTitle);
    	params.put("content", content);
    	params.put("resolution", resolution);
    	// The same account name, or the anonymous fallback, is also sent as the contact value.
    	params.put("contact", userName);
	}
}
