package com.netease.service.request2;

import com.d.a.aa;
import com.d.a.ag;
import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.http.params.RequestParams;
import com.netease.util.json.GsonFactory;
import com.netease.util.helper.StringUtils;

public class RecmSearchKeyRequest extends BaseVstoreRequest {
    private final String apiName = "getRecmSearchKey";
    private String key;

    public RecmSearchKeyRequest(RequestCallback callback, String key) {
        super(callback);
        this.key = key;
    }

    @Override
    protected String getApiName() {
        return "getRecmSearchKey";
    }

    @Override
    protected void parseResponse(x response) {
        try {
            // Only the list member is mapped to String[]; only ag is caught and reported as a
            // parse error.
            x jsonGroupList = ((aa) response)
                    .b("list");
            k sGson = GsonFactory.create();

            onDataParsed(sGson.a(jsonGroupList, String[].class));
        } catch (ag e) {
            onDataParseError();
        }
    }

    @Override
    public void addParams(RequestParams params) {
        // An empty or null key is left out, so the request then carries no parameters.
        if (!StringUtils.isEmpty(key)) {
            params.put("key", key);
        }
    }
}
