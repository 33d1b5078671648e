/*
 * Keeps a downloadable theme in a theme folder under the app's files directory. loadTheme asks the
 * server for the theme configuration only on a connected Wi-Fi network. The callback then compares
 * ids and either clears the folder or downloads a package, whose listener calls installTheme.
 * Installing unpacks into a temporary folder, copies the config files up, copies the mapped images
 * into fixed subfolders and records the new id in preferences, so the stored id changes only after
 * a successful unpack.
 */
package com.netease.vstore.theme;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.ThemeCfg;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.FileUtils;
import com.netease.util.json.GsonFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ThemeManager {

    /**
     * Fields without a modifier are shared with the callback classes in this package: they read
     * the context and folder, and they clear activity and loadingDialog.
     */
    Context context;
	Activity activity;
	File themeDir;
	/**
	 * activity and loadingDialog serve as the request tag and are cleared by the callback when the
	 * request ends.
	 */
	Fragment loadingDialog;
	private RequestCallback<ThemeCfg> themeCallback = new ThemeCfgCallback(this);

	// Package-level entry points to the private theme operations, used by the callbacks
	static int compareTid(ThemeManager manager, String remoteTid){
		return manager.compareTid(remoteTid);
	}

	static void installTheme(ThemeManager manager, File zip, String activeTid){
		manager.installTheme(zip, activeTid);
	}
	
	public ThemeManager(Context context){
		super();
		init(context);
	}
	
	public void loadTheme(Activity activity){
		this.activity = activity;
		// The activity must be non-null here. It is also kept as the request tag until the
		// callback clears it.
		ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			// Any network type other than Wi-Fi, such as mobile data, skips the request entirely.
			switch(info.getType()){
			case ConnectivityManager.TYPE_WIFI:
				RequestFactory.getInstance().sendReadRequest(themeCallback);
				break;
			}
		}
	}
	
	protected Context getContext(){
		return context;
	}
	
	protected File getThemeDir(){
		return themeDir;
	}
	
	private void init(Context context){
		this.context = context;
		// mkdir creates only the last level, which is enough because getFilesDir already exists.
		this.themeDir = new File(context.getFilesDir(),"theme");
		if(!themeDir.exists()){
			themeDir.mkdir();
		}
	}
	
	/**
	 * Examples: remote "b" with local "a" or no local id gives 1; an empty remote id with local
	 * "a" gives -1; equal ids, or both empty, give 0.
	 */
	private int compareTid(String remoteTid){
		int result = 0;
		String localTid = AppPrefs.getThemeTid(getContext());
		if(!TextUtils.isEmpty(remoteTid)){
			if(TextUtils.isEmpty(localTid) || !localTid.equals(remoteTid)){
				result = 1;
			}
		}else{
			if(!TextUtils.isEmpty(localTid)){
				result = -1;
			}
		}
		return result;
	}
	
	private void installTheme(File zip, String activeTid){
		// Any temporary folder left from an earlier install is removed, so stale files cannot be
		// picked up.
		File tmpDir = new File(themeDir,"theme_temp");
		if(tmpDir.exists()){
			FileUtils.deleteDirectory(tmpDir.getAbsolutePath());
		}
		tmpDir.mkdir();
		boolean unzipResult = unzip(tmpDir.getAbsolutePath() + File.separator, zip);
		if(unzipResult){
			// Config files are moved up first because copyResourceImages reads its mapping from
			// the theme directory, not from the temporary folder.
			for(String confFileName : ThemeConfFiles.CONF_FILES){
				File tmpConfFile = new File(tmpDir,confFileName);
				if(tmpConfFile.exists()){
					String confPath = this.themeDir.getAbsolutePath() + File.separator + confFileName;
					File confFile = new File(confPath);
					if(confFile.exists()){
						confFile.delete();
					}
					FileUtils.copyFile(tmpConfFile.getAbsolutePath(), confPath);
					tmpConfFile.delete();
				}
			}
			copyResourceImages(tmpDir,"iconResMap.conf","tab_icon");
			copyResourceImages(tmpDir,"imageResMap.conf","images");
			// The id is saved only after a successful unpack, so after a failed install compareTid
			// still reports a difference next time.
			AppPrefs.setThemeTid(context, activeTid);
		}
		// The package and the temporary folder are removed whether or not unpacking succeeded.
		zip.delete();
		FileUtils.deleteDirectory(tmpDir.getAbsolutePath());
	}
	
	/**
	 * Reads a JSON object that maps target image names to file paths inside the package. It wipes
	 * and recreates the access folder, then copies each mapped file there as <key>.png.
	 */
	private void copyResourceImages(File tmpDir, String fileName, String accessPath){
		String confJson = null;
		try{
			confJson = readFile(themeDir.getAbsolutePath() + File.separator + fileName);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(!TextUtils.isEmpty(confJson)){
			Gson gson = GsonFactory.create();
			Map<String,String> nameMap = new HashMap<String,String>();
			try{
				// If parsing throws, the empty map is kept, so the access folder is still wiped
				// and recreated with no images.
				nameMap = gson.fromJson(confJson, nameMap.getClass());
			}catch(Exception e){
				e.printStackTrace();
			}
			if(nameMap != null){
				File accessDir = new File(themeDir.getAbsolutePath() + File.separator + accessPath);
				if(accessDir.exists()){
					FileUtils.deleteDirectory(accessDir.getAbsolutePath());
				}
				accessDir.mkdir();
				Set<String> keySet = nameMap.keySet();
				for(String key : keySet){
					String value = nameMap.get(key);
					File tmpImageFile = new File(tmpDir,value);
					File targetImageFile = new File(accessDir, key + ".png");
					// Entries whose path leaves either folder, such as a value of "../x.png", are
					// skipped.
					if(!isInsideDir(tmpDir, tmpImageFile) || !isInsideDir(accessDir, targetImageFile)){
						continue;
					}
					if(tmpImageFile.exists()){
						FileUtils.copyFile(tmpImageFile.getAbsolutePath(),themeDir.getAbsolutePath() + File.separator + accessPath + File.separator + key + ".png");
					}
				}
			}
		}
	}
	/**
	 * Canonical paths resolve ".." and links. The separator suffix stops a sibling with a shared
	 * prefix, such as theme_temp2 beside theme_temp, from counting as inside. If a path cannot be
	 * resolved, it counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.equals(base) || path.startsWith(base + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads line by line with the platform default charset and ends every line, including the
	 * last, with a newline.
	 */
	private String readStream(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line="";
        StringBuilder sb = new StringBuilder();
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
		
	}
	
	private String readFile(String filePath) throws Exception{
        FileInputStream fis = new FileInputStream(new File(filePath));
		String result = readStream(fis);
		fis.close();
		return result;
    }
	
	/**
	 * dest must end with a separator, because entry names are appended to it by plain
	 * concatenation.
	 */
	private boolean unzip(String dest, File zipFile) {
		boolean result = false;
		ZipInputStream inputStream = null;
		try {
			FileInputStream fInput = new FileInputStream(zipFile);
			inputStream = new ZipInputStream(new BufferedInputStream(fInput));
			ZipEntry zipEntry = null;

			byte[] buffer = new byte[1024];
			int count = 0;

			while ((zipEntry = inputStream.getNextEntry()) != null) {
				// zipEntry.getName()就是文件名，包括包名称
				String entryName = zipEntry.getName();
				File entryFile = new File(dest + entryName);
				if (!isInsideDir(new File(dest), entryFile)) {
					inputStream.closeEntry();
					continue;
				}
				// Parent folders of file entries are not created here. A file whose folder has no
				// earlier directory entry makes the stream open throw, and the whole unpack
				// returns false.
				if (zipEntry.isDirectory()) {
					entryFile.mkdirs();
					continue;
				}

				FileOutputStream out = new FileOutputStream(entryFile);
				try {
					while ((count = inputStream.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
				}
				inputStream.closeEntry();
			}
			inputStream.close();
			// True only when every entry was read without an IOException; skipped entries do not
			// make it false.
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Deletes everything inside the theme folder but keeps the folder itself.
	 */
	final void clearThemeDir() {
		File[] files = themeDir.listFiles();
		for(File f : files) {
			if(f.isDirectory()) {
				FileUtils.deleteDirectory(f.getAbsolutePath());
			} else {
				f.delete();
			}
		}
	}
}
