/*
 * Main-thread runnable that wraps the raw result string from the payment call in a PayResult and
 * passes it to the callback of the PayRunnable that produced it.
 */
package com.netease.util.countdown;

import com.netease.vstore.helper.PayResult;

class PayResultPost implements Runnable {

    final PayRunnable outer;
    final String payResult;

    PayResultPost(final PayRunnable outer, final String payResult) {
        this.outer = outer;
        this.payResult = payResult;
    }

    @Override
    public void run() {
        PayResult result = new PayResult(payResult);
        outer.callback.onResult(result);
    }
}
