/*
 * Fetches the task list with no parameters and maps the whole reply onto TaskListInfo using a
 * default Gson. A null result is reported as a parse error instead of being delivered.
 */
package com.netease.service.request2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.TaskListInfo;

public class TaskListRequest extends BaseVstoreRequest {

	private final String path = "getTaskList";
	
	public TaskListRequest(RequestCallback callback) {
		super(callback);	
	}

	@Override
	protected String getApiName() {
		return path;
	}

	@Override
	protected void parseResponse(JsonElement response) {
		Gson gson = new Gson();
		TaskListInfo result = gson.fromJson(response, TaskListInfo.class);
		if (result == null) {
			onDataParseError();
			return;
		}
		deliverSuccess(result);		
	}

	@Override
	public void addParams(RequestParams params) {
	}
}
