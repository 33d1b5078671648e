package com.netease.service.request2;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.network.params.RequestParams;
import com.netease.service.protocol.meta.TaskListInfo;

/**
 * Fetches the task list; it sends no parameters.
 */
public class TaskListRequest extends BaseVstoreRequest {

	private final String path = "getTaskList";
	
	public TaskListRequest(RequestCallback callback) {
		super(callback);	
	}

	@Override
	protected String getPath() {
		return path;
	}

	@Override
	protected void parseResponse(x response) {
		k gson = new k();
		TaskListInfo result = gson.a(response, TaskListInfo.class);
		// A null result goes to onDataParseError instead of the callback.
		if (result == null) {
			onDataParseError();
			return;
		}
		onJsonResponse(result);		
	}

	@Override
	public void addParams(RequestParams params) {
	}
}
