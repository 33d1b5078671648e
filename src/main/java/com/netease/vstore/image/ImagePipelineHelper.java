package com.netease.vstore.image;

import android.content.Context;

import com.facebook.b.b.e_2;
import com.facebook.imagepipeline.e.f_2;
import com.netease.util.helper.FileUtils;

import java.io.File;

public class ImagePipelineHelper {
	
	private static String cacheDirName = "image";
	
	private static String smallCacheDirName = "small";
	
	private static long mainCacheMaxSize = 314572800L;
	
	private static long mediumCacheMaxSize = 104857600L;
	
	private static long smallCacheMaxSize = 52428800L;

	public static f_2 createPipeline(Context context) {
		e_2 mainCfg = e_2.a(context)
				.a(getCacheDir()).a(cacheDirName)
				.a(mainCacheMaxSize).b(mediumCacheMaxSize).c(smallCacheMaxSize)
				.a();
		e_2 smallCfg = e_2.a(context)
				.a(getCacheDir()).a(smallCacheDirName)
				.a(mainCacheMaxSize / 2).b(mediumCacheMaxSize / 2).c(smallCacheMaxSize / 2)
				.a();
		return f_2.a(context)
				.a(mainCfg)
				.b(smallCfg)
				.a();
	}
	
	private static File getCacheDir() {
		return new File(FileUtils.getCacheDirectory());
	}
	
	public static void clearImageCache() {
		deleteRecursively(new File(FileUtils.getCacheDirectory() + File.separator + cacheDirName));
	}
	
	private static void deleteRecursively(File file) {
		if (file.isDirectory()) {
			File[] subFiles = file.listFiles();
			if (subFiles == null || subFiles.length == 0) {
				file.delete();
			} else {
				for (int i = 0;i < subFiles.length;i++) {
					deleteRecursively(subFiles[i]);
				}
			}
		} else {
			file.delete();
		}
	}
}
