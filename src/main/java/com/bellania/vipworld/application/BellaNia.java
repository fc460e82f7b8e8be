/*
 * onCreate runs once per process before any activity starts. It stores the application in
 * AppContextHolder, sets c.b, and passes the result of a g builder chain to e.a. It then
 * initialises the ImageLoader singleton. The adapters' displayImage calls depend on that, since
 * ImageLoader refuses use before init.
 */
package com.bellania.vipworld.application;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.b.a.a.a_2;
import com.b.a.a.d.c;
import com.b.a.a.g;
import com.bellania.vipworld.R;
import com.bellania.vipworld.constant.StoragePaths;
import com.bellania.vipworld.util.AppContextHolder;

import java.io.File;

public class BellaNia extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, so the static context is already set while the rest of onCreate runs.
        AppContextHolder.context = this;

        c.b = true;
        // Three a_2 values, handed to the builder chain below through a(perms).
        a_2[] perms = new a_2[3];
        perms[0] = a_2.PUBLIC_PROFILE;
        perms[1] = a_2.EMAIL;
        perms[2] = a_2.USER_FRIENDS;
        // The builder takes the app_id and app_namespace string resources before the array, and
        // its final a() result is passed to e.a.
        com.b.a.a.e.a(
                new g().a(this.getResources().getString(R.string.app_id))
                        .b(this.getResources().getString(R.string.app_namespace))
                        .a(perms)
                        .a());

        // Disk images go to StoragePaths.IMAGE_CACHE_DIR. 52428800 is 50 × 1024 × 1024, with 1000
        // files and a pool of 10 loading threads.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .diskCache(new UnlimitedDiskCache(new File(StoragePaths.IMAGE_CACHE_DIR)))
                .diskCacheSize(52428800).diskCacheFileCount(1000).threadPoolSize(10)
                .imageDownloader(new BaseImageDownloader(getApplicationContext(), 1000, 1000))
                .build();
        ImageLoader.getInstance().init(config);

        // Turns off ImageLoader's own log output. The adapters' Log.v calls still print.
        L.disableLogging();
    }
}
