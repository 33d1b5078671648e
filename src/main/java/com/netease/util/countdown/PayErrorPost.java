/*
 * Main-thread runnable that tells the pay callback a payment attempt threw, by passing it a
 * PayResult built from null.
 */
package com.netease.util.countdown;

import com.netease.vstore.helper.PayResult;

class PayErrorPost implements Runnable {

    final PayRunnable outer;

    PayErrorPost(PayRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        PayResult result = new PayResult(null);
        outer.callback.onResult(result);
    }
}
