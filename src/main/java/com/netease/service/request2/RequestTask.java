/*
 * Runs MutativeUnitListRequest parsing on a worker thread. It advances the owner's page index
 * once, then posts the outcome to the owner's handler: what 0 carries the result, and what 1
 * signals failure.
 */
package com.netease.service.request2;

import android.os.Handler;

import com.google.gson.JsonElement;
import com.netease.service.protocol.meta.MutativeUnitListReturn;

class RequestTask implements Runnable {
    final MutativeUnitListRequest owner;
    final JsonElement body;
    final Handler handler;

    RequestTask(MutativeUnitListRequest owner, JsonElement body, Handler handler) {
        this.owner = owner;
        this.body = body;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The JSON element is turned back into text because parseMutativeUnitList parses it with
        // org.json.
        MutativeUnitListReturn result = owner
                .parseMutativeUnitList(body.toString());
        if (result != null) {
            // The owner's pageIndex is advanced only on its first parse, so later runs reuse the
            // same next index. For example, pageIndex 0 leads to nextPageIndex 1.
            if (!owner.pageLoaded) {
                owner.pageIndex += 1;
                owner.pageLoaded = true;
            }
            result.nextPageIndex = owner.pageIndex;
            // what 0 with the result as obj is the success code that ResponseHandler delivers on
            // its own thread.
            handler.sendMessage(handler.obtainMessage(0, result));
        } else {
            handler.sendEmptyMessage(1);
        }
    }
}
