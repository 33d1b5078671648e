package com.netease.vstore.share;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.eventbus.events.BooleanEvent;
import com.netease.vstore.helper.LoginStatistics;

/**
 * Every failure path here ends with BooleanEvent(false), so one subscriber covers cancel, error
 * and bad token.
 */
class QQLoginListener implements com.tencent.tauth.b_2 {

    final QQHelper helper;

    QQLoginListener(QQHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a() {
        // The cancel path pops the pending log entry, where the error paths flush it.
        LoginStatistics.getInstance().popLog(LoginStatistics.LoginAction.ActionQQLogin);
        b.a.a.c_2.a().c(new BooleanEvent(false));
    }

    @Override
    public void a(Object o) {
        LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionQQLogin,"QQHelper onComplete()");
        f.a.c_2 jsonObject = null;
        // A result that is not an f.a.c_2 is ignored: no request is made and no failure event is
        // produced.
        if (o instanceof f.a.c_2) {
            jsonObject = (f.a.c_2) o;
            try {
                LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionQQLogin,"QQHelper onComplete() start to doLoginThirdpart");
                // The token goes to createIntFormRequest with 1 as the last argument; WeiboHelper
                // passes 3.
                String token = jsonObject.h("access_token");
                RequestFactory.getInstance().createIntFormRequest(null, token, 1);
            }catch (f.a.b_2 jsonException) {
                LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionQQLogin,"QQHelper onComplete() JsonException login error");
                LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionQQLogin);
                b.a.a.c_2.a().c(new BooleanEvent(false));
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public void a(com.tencent.tauth.d_2 uiError) {
        // The failure event is handed on before the log is written and flushed.
        b.a.a.c_2.a().c(new BooleanEvent(false));
        LoginStatistics.getInstance().addLog(LoginStatistics.LoginAction.ActionQQLogin,"QQHelper onError() msg=" + uiError.b);
        LoginStatistics.getInstance().flushLog(LoginStatistics.LoginAction.ActionQQLogin);
    }
}
