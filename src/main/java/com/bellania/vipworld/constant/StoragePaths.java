/*
 * The path is built once, when the class loads, so AppContextHolder.context must already be set by
 * then.
 */
package com.bellania.vipworld.constant;

import com.bellania.vipworld.util.AppContextHolder;

/**
 * Where the image loader keeps its disk cache.
 */
public class StoragePaths {
    public static final String IMAGE_CACHE_DIR = AppContextHolder.context.getCacheDir() + "/images";
}
