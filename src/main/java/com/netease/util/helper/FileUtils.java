/*
 * Groups file-system helpers: writability checks for external storage, recursive deletion, file
 * copy, MD5 verification, and lookup of the app and cache directories. Copy and MD5 errors are
 * printed and reported as false rather than thrown.
 */
package com.netease.util.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.base.storage.StoragePaths;
import com.netease.vstore.app.VstoreApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public  class FileUtils {
	/**
	 * check directory could write
     */
	private static boolean isWritableDir(String path) {
		File file = new File(path);
		// A missing directory is created first, so a path that cannot be created counts as not
		// writable.
		if (!file.isDirectory() && !file.mkdirs()) {
			return false;
		}
		return file.canWrite();
	}

	/**
	 * checking directory is writable or not
     */
	public static boolean isStorageWritable(String e) {
		// False unless external storage is mounted. With a null e only the mount state matters.
		// Otherwise e must also be, or become, a writable directory, which may create it.
		boolean result = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (e != null) {
				result = isWritableDir(e);
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Checks if external storage is available for read and write
	 */
	public static boolean isExternalStorageWritable() {
		return isStorageWritable(null);
	}

	/**
	 * delete directory
	 */
	public static boolean deleteDirectory(String dir) {
		// An empty path counts as already deleted, while a missing path or a non-directory returns
		// false.
		if (TextUtils.isEmpty(dir)) {
			return true;
		}
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		File dirFile = new File(dir);
		if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
			return false;
		}
		boolean flag = true;
		File[] files = dirFile.listFiles();
		// Deletion is depth-first because File.delete does not remove a non-empty directory. The
		// first failure stops the walk and leaves the directory partly emptied.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			} else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag) {
					break;
				}
			}
		}
		if (!flag) {
			return false;
		}
		// True only when the directory itself is removed after all its contents.
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean deleteFile(String filePath) {
		boolean result = false;
		File file = new File(filePath);
		// Directories and missing paths give false, so only regular files are removed.
		if (file.isFile() && file.exists()) {
			result = file.delete();
		}
		return result;
	}

	/***
	 * Copy file
	 */
	public static boolean copyFile(String fromFile, String toFile) {
		boolean result = false;
		// Empty paths or a missing source return false without creating the target. An existing
		// target is overwritten.
		if (TextUtils.isEmpty(fromFile) || TextUtils.isEmpty(toFile)) {
			return result;
		}
		InputStream fosfrom = null;
		OutputStream fosto = null;
		try {
			// file not exists
			if (!new File(fromFile).exists()) {
				return result;
			}
			fosfrom = new FileInputStream(fromFile);
			fosto = new FileOutputStream(toFile);
			byte bt[] = new byte[1024];
			int c;
			// Copies in 1 KB chunks until read returns -1 at the end of the stream.
			while ((c = fosfrom.read(bt)) != -1) {
				fosto.write(bt, 0, c);
			}
			// The input is closed again in finally; closing an already-closed stream has no
			// effect.
			fosfrom.close();
			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (fosfrom != null) {
				try {
					fosfrom.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (fosto != null) {
				try {
					fosto.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return result;
	}

	public static String getAppDirectory() {
		// The path always ends with a separator so callers can append a file name. A failed mkdirs
		// is not reported.
		String AppStorePath = StoragePaths.getRootPath() + File.separator;

		// check path
		File pathFile = new File(AppStorePath);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}

		return AppStorePath;
	}

	/**
	 * Reads the stream to its end and closes it whatever the result. md5 must be in lowercase hex,
	 * since the comparison is case-sensitive.
	 */
	public static boolean verifyMd5(InputStream inputStream, String md5) {
		boolean result = false;
		try {
			java.security.MessageDigest digester = MessageDigest.getInstance("MD5");
			byte[] bytes = new byte[4096];
			int byteCount;
			while ((byteCount = inputStream.read(bytes)) > 0) {
				digester.update(bytes, 0, byteCount);
			}

			inputStream.close();

			// BigInteger drops leading zeros, so the hex string is padded back to 32 characters. A
			// digest whose first byte is 0x0A yields 31 digits, and one '0' is prepended.
			String result32 = new BigInteger(1, digester.digest()).toString(16);
			while (result32.length() < 32) {
				result32 = "0" + result32;
			}

			return md5.equals(result32);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getCacheDirectory() {
		Context context = VstoreApp.getInstance();
		if (context == null) {
			return null;
		}

		String cachePath = null;
		// The external cache is used when storage is mounted or is not removable, otherwise the
		// internal cache. Null is returned only when the application instance is missing.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return cachePath;
	}
}
