/*
 * Acts on the theme configuration returned by the server by comparing its active theme id with the
 * locally installed one. If the server has no theme, the installed one is cleared; if the ids
 * differ, a download of the new theme package is queued. Both outcomes first drop the manager's
 * activity and dialog references.
 */
package com.netease.vstore.theme;

import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.ThemeCfg;
import com.netease.service.protocol.meta.Tid;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.download.DownloadQueue;

import java.io.File;

class ThemeCfgCallback implements RequestCallback<ThemeCfg>{
	final ThemeManager owner;
	
	ThemeCfgCallback(ThemeManager owner){
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(ThemeCfg data) {
		owner.activity = null;
		owner.loadingDialog = null;
		// compareTid yields -1, 0 or 1. A result of 0 means both ids match or both are empty, so
		// nothing changes.
		int r = ThemeManager.compareTid(owner, data.activeTid);
		switch(r){
		case -1:
			/* 本地有，远程没有*/
			owner.clearThemeDir();
			AppPrefs.setThemeTid(owner.context, null);
			break;
		case 1:
			/* 远程有，本地无或不一致*/
			Tid t = data.tidList.get(data.activeTid);
			// If the active id has no entry in the list, nothing is downloaded.
			if(t != null){
				DownloadQueue q = new DownloadQueue(false);
				File f= new File(owner.themeDir, "themeZip.zip");
				// A leftover package is deleted first; the queue, built without resume, also
				// recreates the file empty.
				if(f.exists()){
					f.delete();
				}
				q.enqueue(f, t.packUrl);
				q.setListener(new ThemeDownloadListener(this, t, f, data));
				q.startNextDownload();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(int errorCode, String msg) {
		owner.activity = null;
		owner.loadingDialog = null;
	}
	
	@Override
	public Object getTag() {
		// The tag is the activity when set, else the dialog fragment, and null once either
		// callback has run.
		return (owner.activity != null ? owner.activity : owner.loadingDialog);
	}
}
