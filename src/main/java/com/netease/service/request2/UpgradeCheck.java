/*
 * Asks the server for the latest version for this install's channel and deserializes the whole
 * response into VersionInfo with a plain Gson. It then sets hasNew locally by comparing
 * VstoreApp.processName with latestVersion through isNewerVersion. Any hasNew value that came from
 * the server is therefore replaced.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.VersionInfo;
import com.netease.vstore.app.VstoreApp;

public class UpgradeCheck extends BaseVstoreRequest {

    private final String action = "upgradeCheck";

    public UpgradeCheck(RequestCallback callback) {
        super(callback);
    }

    @Override
    protected String getApiName() {
        return action;
    }

   
    /** {@inheritDoc}. */ 
    @Override
    public void addParams(RequestParams params) {
        params.put("channelId", VstoreApp.channelName);
    }

    /** {@inheritDoc}. */ 
    @Override
    protected void parseResponse(com.google.gson.JsonElement responseData) {
        VersionInfo version = new com.google.gson.Gson().fromJson(responseData, VersionInfo.class);

        if (version != null) {
            // processName serves as the installed version string for this comparison.
            version.hasNew = isNewerVersion(VstoreApp.processName, version.latestVersion);
            deliverSuccess(version);
        } else {
            onDataParseError();
        }
    }

    /**
     * Compares dot-separated parts from left to right and stops at the first position that
     * differs. Example: "1.2.3" against "1.3.0" matches on 1, then 3 is greater than 2, giving
     * true. If the current part fails to parse, that position counts as equal whatever the latest
     * part is. If only the latest part fails to parse, it is compared as 0.
     */
    private boolean isNewerVersion(String oldVersion, String newVersion){
        boolean ret = false;
        String[] curArray = oldVersion.split("\\.");
        String[] latArray = newVersion.split("\\.");
        // Only positions present in both strings are compared, so "2.0" against "2.0.5" returns
        // false.
        int len = Math.min(curArray.length, latArray.length);

        for(int i = 0; i < len; i++){
            int curr = 0, last;
            try {
                curr = Integer.valueOf(curArray[i]);
                last = Integer.valueOf(latArray[i]);
            } catch (NumberFormatException e) {
                last = 0;
            }

            if(last > curr){
                ret = true;
                break;
            }
            // an older part decides that the latest version is not newer
            if(last < curr){
                break;
            }
        }

        return ret;
    }
}
