/*
 * Receives QQ login callbacks from the Tencent SDK. Cancel and error post BooleanEvent(false).
 * Completion pulls access_token from a JSON result and passes it to
 * RequestFactory.createIntFormRequest with 1 as the last argument. It posts BooleanEvent(false)
 * only when reading that field throws.
 */
package com.netease.vstore.share;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.eventbus.events.BooleanEvent;
import com.netease.vstore.helper.LoginStatistics;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class QQLoginListener implements IUiListener {

    final QQHelper helper;

    QQLoginListener(QQHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel() {
        // Cancel pops the pending log entry rather than flushing it, unlike the error paths.
        LoginStatistics.getInstance().popLog(LoginStatistics.LoginAction.ActionQQLogin);
        EventBus.getDefault().post(new BooleanEvent(false));
    }

    @Override
    public void onComplete(Object o) {
        LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionQQLogin,"QQHelper onComplete()");
        JSONObject jsonObject = null;
        // A result that is not a JSONObject is ignored: no request is made and no failure event is
        // produced.
        if (o instanceof JSONObject) {
            jsonObject = (JSONObject) o;
            try {
                LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionQQLogin,"QQHelper onComplete() start to doLoginThirdpart");
                // getString throws JSONException when access_token is absent, which routes to the
                // failure branch below.
                String token = jsonObject.getString("access_token");
                RequestFactory.getInstance().createIntFormRequest(null, token, 1);
            }catch (JSONException jsonException) {
                LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionQQLogin,"QQHelper onComplete() JsonException login error");
                LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionQQLogin);
                EventBus.getDefault().post(new BooleanEvent(false));
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public void onError(UiError uiError) {
        // The failure event is posted before the log entry is written and flushed.
        EventBus.getDefault().post(new BooleanEvent(false));
        LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionQQLogin,"QQHelper onError() msg=" + uiError.errorMessage);
        LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionQQLogin);
    }
}
