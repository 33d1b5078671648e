/*
 * createPipeline configures a main disk cache in the "image" subdirectory and a small-image cache
 * in "small", both rooted at FileUtils.getCacheDirectory(). clearImageCache deletes only the
 * "image" subdirectory from disk.
 */
package com.netease.vstore.image;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.netease.util.helper.FileUtils;

import java.io.File;

public class ImagePipelineHelper {
	
	private static String cacheDirName = "image";
	
	private static String smallCacheDirName = "small";
	
	/**
	 * Limits are in bytes: 300 MiB normally, 100 MiB on low disk space and 50 MiB on very low disk
	 * space.
	 */
	private static long mainCacheMaxSize = 314572800L;
	
	private static long mediumCacheMaxSize = 104857600L;
	
	private static long smallCacheMaxSize = 52428800L;

	public static ImagePipelineConfig createPipeline(Context context) {
		DiskCacheConfig mainCfg = DiskCacheConfig.newBuilder(context)
				.setBaseDirectoryPath(getCacheDir()).setBaseDirectoryName(cacheDirName)
				.setMaxCacheSize(mainCacheMaxSize).setMaxCacheSizeOnLowDiskSpace(mediumCacheMaxSize).setMaxCacheSizeOnVeryLowDiskSpace(smallCacheMaxSize)
				.build();
		// The small-image cache gets half of each limit: 150, 50 and 25 MiB.
		DiskCacheConfig smallCfg = DiskCacheConfig.newBuilder(context)
				.setBaseDirectoryPath(getCacheDir()).setBaseDirectoryName(smallCacheDirName)
				.setMaxCacheSize(mainCacheMaxSize / 2).setMaxCacheSizeOnLowDiskSpace(mediumCacheMaxSize / 2).setMaxCacheSizeOnVeryLowDiskSpace(smallCacheMaxSize / 2)
				.build();
		return ImagePipelineConfig.newBuilder(context)
				.setMainDiskCacheConfig(mainCfg)
				.setSmallImageDiskCacheConfig(smallCfg)
				.build();
	}
	
	private static File getCacheDir() {
		return new File(FileUtils.getCacheDirectory());
	}
	
	public static void clearImageCache() {
		deleteRecursively(new File(FileUtils.getCacheDirectory() + File.separator + cacheDirName));
	}
	
	/**
	 * Children are deleted before their directory because File.delete fails on a non-empty
	 * directory. A null listFiles result still attempts the delete, and every delete result is
	 * ignored.
	 */
	private static void deleteRecursively(File file) {
		if (file.isDirectory()) {
			File[] subFiles = file.listFiles();
			if (subFiles == null || subFiles.length == 0) {
				file.delete();
			} else {
				for (int i = 0;i < subFiles.length;i++) {
					deleteRecursively(subFiles[i]);
				}
				file.delete();
			}
		} else {
			file.delete();
		}
	}
}
