/*
 * Fetches comments for one target, starting from fromId and with an optional page size. It
 * delivers the parsed NextCommentsVO, or a parse error when parsing yields null.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.NextCommentsVO;

public class CommentListRequest extends BaseVstoreRequest {
    private String targetId;
    private String fromId;
    /**
     * The default of zero means no page size is sent.
     */
    private int pageSize = 0;

    public CommentListRequest(final RequestCallback callback, final String prdtId,
                                   final String fromId) {
        super(callback);
        // The prdtId argument is stored as targetId and later sent under "postId".
        targetId = prdtId;
        this.fromId = fromId;
    }
    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }
    @Override
    protected String getApiName() {
        return "getCommentList";
    }

    @Override
    protected void parseResponse(final JsonElement jsonResponse) {
        Gson gson = new Gson();
        NextCommentsVO nextCommentsVO = gson.fromJson(jsonResponse, NextCommentsVO.class);
        if (nextCommentsVO != null) {
            deliverSuccess(nextCommentsVO);
        } else {
            onDataParseError();
        }
    }

    @Override
    public void addParams(final RequestParams params) {
        // String.valueOf turns a null id into the text "null" rather than leaving the key out.
        params.put("postId", String.valueOf(targetId));
        params.put("fromId", String.valueOf(fromId));
        // Any non-zero value is sent, negative ones included.
        if (pageSize != 0) {
            params.put("pageSize", String.valueOf(pageSize));
        }
    }
}
