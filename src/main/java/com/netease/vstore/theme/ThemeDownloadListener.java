/*
 * Receives the downloaded theme package and installs it only when the file's MD5 matches the one
 * listed for the theme id. Download failures and the empty-queue signal are ignored. Installing
 * goes through the manager held by the callback that started the download.
 */
package com.netease.vstore.theme;

import com.netease.service.protocol.meta.ThemeCfg;
import com.netease.service.protocol.meta.Tid;
import com.netease.util.helper.FileUtils;
import com.netease.vstore.download.DownloadListener;

import java.io.File;
import java.io.FileInputStream;

class ThemeDownloadListener implements DownloadListener {
	final File zipFile;
	final Tid tid;
	final ThemeCfg activeConf;
	final ThemeCfgCallback outer;
	ThemeDownloadListener(ThemeCfgCallback outer, Tid tid, File zipFile, ThemeCfg activeConf){
		super();
		this.outer = outer;
		this.tid = tid;
		this.zipFile = zipFile;
		this.activeConf = activeConf;
	}
	@Override
	public void onComplete(int attemptCounts, int responseCode, File file,
			String url, boolean resumed, long downloadedBytes) {
		boolean validateResult = false;
		try {
			// If the file cannot be opened or hashed, the exception is swallowed and the result
			// stays false, so nothing is installed.
			validateResult = FileUtils.verifyMd5(new FileInputStream(file), tid.md5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (validateResult) {
			ThemeManager.installTheme(outer.owner, zipFile, activeConf.activeTid);
		}
	}

	@Override
	public void onFailure(int attemptCounts, File file, String url,
			boolean resumed, long downloadedBytes) {
	}

	@Override
	public void onQueueEmpty() {
		
	}
	
}
