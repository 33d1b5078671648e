/*
 * Exchanges either a username and password or a third-party access token for session tokens. Both
 * constructors read the key stored by InitAppRequest once, and that key encrypts the outgoing
 * query string and decrypts the reply. A reply counts as a success only with a token, an urstoken
 * and a user. On success the token is stored, the account is saved, an event is posted, the
 * callback is told and the cart and push registration are refreshed. parseResponse posts a failed
 * UserLoginEvent on each of its failure paths.
 */
package com.netease.service.request2;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import com.google.gson.JsonElement;
import com.netease.service.data.DataCipher;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.TokenManager;
import com.netease.service.protocol.meta.LoginInfo;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.eventbus.events.UserLoginEvent;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.LoginStatistics;
import com.netease.vstore.helper.PushStartHelper;

import java.util.HashMap;

public class LoginRequest extends BaseVstoreRequest {

	/**
	 * This is the endpoint for third-party logins, chosen whenever loginType is above zero.
	 */
	private final String path = "ext/login/exchange";
	private final String loginPath = "login";
	private String username;
	private String password;
	private String accessToken;
	private String encryptKey;
	/**
	 * Zero means a form login; a positive value is the target number sent to the server.
	 */
	private int loginType = 0;
	
	/**
	 * for third-party login
	 */
	public LoginRequest(RequestCallback callback, String accessToken, int loginType) {
		super(callback);
		this.loginType = loginType;
		this.accessToken = accessToken;
		// The key is read once here, so a key saved by a later initialization does not reach this
		// instance.
		encryptKey = AppPrefs.getBlankValueSecond(VstoreApp.getInstance());
	}
	
	/**
	 * for form
	 */
	public LoginRequest(RequestCallback callback, String username, String password) {
		super(callback);
		this.username = username;
		this.password = password;
		loginType = 0;
		encryptKey = AppPrefs.getBlankValueSecond(VstoreApp.getInstance());
	}

	@Override
	protected String getApiName() {
		// For example, loginType 3 goes to "ext/login/exchange", and the form constructor's 0 goes
		// to "login".
		return loginType > 0 ? path : loginPath;
	}

	@Override
	public void addParams(RequestParams params) {
		VstoreApp app = VstoreApp.getInstance();
		StringBuffer stringBuffer = new StringBuffer();
		// The stored id is sent as is, next to the encrypted payload.
		String key = AppPrefs.getBlankValueFirst(app);
		if (loginType > 0) {
			// Type 13 prepends an openid pair, so its plain text begins with openid before
			// target=13.
			if (loginType == 13) {
				stringBuffer.append("openid=").append("YOUR_WEIXIN_APP_ID").append("&");
			}
			stringBuffer.append("target=").append(loginType).append("&access_token=").append(accessToken);
		} else {
			String encodedPassword = DataCipher.encode(password);
			String uniqueId = VstoreApp.deviceId;
			// This plain text, such as username=a&password=<encoded>&uniqueID=<device id>, is what
			// gets encrypted.
			stringBuffer.append("username=").append(username).append("&password=").append(encodedPassword).append("&uniqueID=").append(uniqueId);
		}
		String encryptedParams = "";
		try {
			encryptedParams = DataCipher.encrypt(stringBuffer.toString(), encryptKey);
		} catch (Exception e) {
		
		}
		// Only these two fields are sent; all the login details are inside the encrypted "params"
		// value.
		params.put("id", key);
		params.put("params", encryptedParams);
	}

	@Override
	protected void parseResponse(JsonElement response) {
		LoginInfo loginInfo = LoginInfo.fromJson(response);
		if (loginInfo == null) {
			EventBus.getDefault().post(new UserLoginEvent(loginType, false));
			onDataParseError();
			return;
		}
		try {
			// The result field is decrypted with the same key and read as a query string, so
			// "token=t1&urstoken=u1" yields both tokens.
			HashMap<String, String> results = StringUtils.parseQuery(DataCipher.decrypt(loginInfo.result, encryptKey));
			String token = results.get("token");
			String urstoken = results.get("urstoken");
			// All three values must be present; otherwise control falls through to post a failed
			// event and report a parse error.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(urstoken) && loginInfo.user != null) {
				TokenManager.getInstance().setToken(token);
				// Third-party logins are saved with an empty password; form logins keep the
				// password that was typed.
				String password = loginType > 0 ? "" : this.password;
				// The account type starts at 1 for form login and for any loginType not listed in
				// the switch.
				int type = 1; //表单登录
				// Maps loginType to the saved account type and pops the matching statistics log: 1
				// to 4, 3 to 3, 8 to 2 and 13 to 5.
				switch (loginType) {
				case 1:
					type = 4; //qq
					LoginStatistics.getInstance().popLog(LoginStatistics.LoginAction.ActionQQLogin);
					break;
				case 3:
					type = 3; //sina
					LoginStatistics.getInstance().popLog(LoginStatistics.LoginAction.ActionSinaLogin);
					break;
				case 8:
					type = 2; //yixin
					LoginStatistics.getInstance().popLog(LoginStatistics.LoginAction.ActionYixinLogin);
					break;
				case 13:
					type = 5; //weixin
					LoginStatistics.getInstance().popLog(LoginStatistics.LoginAction.ActionWeixinLogin);
					break;
				}
				// The success event is posted before the account is saved and before the callback
				// is told.
				EventBus.getDefault().post(new UserLoginEvent(loginType, true, loginInfo.user));
				AccountManager.getInstance().saveLogin(loginInfo.user, token, urstoken, password, type);
				deliverSuccess(loginInfo.user);
				// The cart and push refreshes run after deliverSuccess, so the callback sees the
				// login before they start.
				CartManager.getInstance().refreshCart();
				PushStartHelper pushHelper = new PushStartHelper();
				pushHelper.refreshPushRegistration();
				return;
			}
			EventBus.getDefault().post(new UserLoginEvent(loginType, false));
		} catch (Exception e) {
			// Failures in decryption or query parsing land here and are reported the same way as
			// missing tokens.
			EventBus.getDefault().post(new UserLoginEvent(loginType, false));
		}
		// Both the missing-token case and the exception case reach this line.
		onDataParseError();
	}
	
	@Override
	protected void handleErrorCode(int errorCode, String errorMessage) {
		// Every failure path hands a failure UserLoginEvent to EventBus.getDefault().post before reporting.
		EventBus.getDefault().post(new UserLoginEvent(loginType, false));
		deliverError(errorCode, errorMessage);
		// For the four third-party types, the error code is appended to that type's statistics log
		// and flushed. Form logins (type 0) log nothing here.
		switch (loginType) {
		case 1:
			LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionQQLogin, "ProLogin onVsProtocolError() errorCode=" + errorCode);
			LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionQQLogin);
			break;
		case 3:
			LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionSinaLogin, "ProLogin onVsProtocolError() errorCode=" + errorCode);
			LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionSinaLogin);
			break;
		case 8:
			LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionYixinLogin, "ProLogin onVsProtocolError() errorCode=" + errorCode);
			LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionYixinLogin);
			break;
		case 13:
			LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionWeixinLogin, "ProLogin onVsProtocolError() errorCode=" + errorCode);
			LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionWeixinLogin);
			break;
		}
	}

}
