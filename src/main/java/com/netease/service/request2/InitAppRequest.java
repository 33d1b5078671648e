/*
 * Registers the device with the initApp endpoint and stores the returned id and key in AppPrefs.
 * It sends a fixed product name, the process name, the device id, the model, the OS version and
 * the screen size. LoginRequest later reads the key as its encryption key and the id as its "id"
 * parameter, so this request has to succeed before a login request is built. When credentials were
 * given, the form login starts only after the new values are saved, so that login picks up the
 * fresh key.
 */
package com.netease.service.request2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.netease.service.data.DataCipher;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.request.base.RequestParams;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.UrsInitInfo;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.app.AppConfig;
import com.netease.vstore.app.VstoreApp;

public class InitAppRequest extends BaseVstoreRequest {

	private final String path = "initApp";
	private String username;  //for form
	private String password;
	private Context context;
	private String product;
	private String pdtVersion;
	private String mac;
	private String deviceType;
	private String systemName;
	private String systemVersion;
	private String resolution;
	private String uniqueId;
	
	/**
	 * All device fields are captured here at construction, not when the parameters are built.
	 */
	public InitAppRequest(String username, String password) {
		super(null);
		context = VstoreApp.getInstance();
		product = "ht_client";
		pdtVersion = VstoreApp.processName;
		mac = VstoreApp.deviceId;
		// Spaces in the model name become underscores, so "Model X 2" becomes "Model_X_2".
		deviceType = Build.MODEL.replace(" ", "_");
		systemName = "android";
		systemVersion = Build.VERSION.RELEASE;
		// Width and height are joined by an asterisk, so a 1080 by 1920 screen gives "1080*1920".
		resolution = DisplayUtils.getScreenWidth(context) + "*" + DisplayUtils.getScreenHeight(context);
		uniqueId = DataCipher.encode(mac);
		this.username = username;
		this.password = password;
	}
	
	/**
	 * With null credentials, parseResponse skips the follow-up form login.
	 */
	public InitAppRequest() {
		this(null, null);
	}
	
	@Override
	public void addParams(RequestParams params) {
		params.put("product", product);
		params.put("pdtVersion", pdtVersion);
		params.put("mac", mac);
		params.put("deviceType", deviceType);
		params.put("systemName", systemName);
		params.put("systemVersion", systemVersion);
		params.put("resolution", resolution);
		params.put("uniqueID", uniqueId);
	}

	@Override
	protected String getApiName() {
		return path;
	}

	@Override
	protected void parseResponse(JsonElement response) {
		UrsInitInfo initInfo = UrsInitInfo.fromJson(response);
		if (initInfo != null) {
			AppPrefs.setBlankValueFirst(context, initInfo.id);
			AppPrefs.setBlankValueSecond(context, initInfo.key);
			AppPrefs.setServerDomain(context, AppConfig.baseUrl);
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				RequestFactory.getInstance().createFormRequest(null, username, password);
			}
			deliverSuccess(initInfo);
		} else {
			// On a failed parse, both stored values are reset to empty strings before the error is
			// reported.
			AppPrefs.setBlankValueFirst(context, "");
			AppPrefs.setBlankValueSecond(context, "");
			onDataParseError();
		}
	}

}
