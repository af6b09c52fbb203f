/*
 * Static helpers for external storage: checking whether it is mounted, making an app-named
 * directory under its root, and comparing free space with a size in megabytes.
 */
package org.valneno.business;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class SDCardHelper {
    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only mounts and every other state return false.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    public static String getCacheDir(String appName) {  
        File sdcarddir = Environment.getExternalStorageDirectory();
        File cacheDir = new File(sdcarddir + File.separator+ appName + File.separator);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The path is returned whether or not mkdirs succeeded; for appName "cy" it is the storage
        // root followed by "/cy/", with a trailing separator.
        return sdcarddir + File.separator + appName + File.separator;
    }
    
    public static boolean isAvailableSpace(long sizeMb) {
        boolean ishasSpace = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            // Bytes free for the app, e.g. 1000 blocks of 4096 bytes gives 4096000.
            long availableSpare = (blocks * blockSize);
            Log.d("剩余空间", "availableSpare = " + availableSpare);
            // Strictly greater: sizeMb 10 needs more than 10485760 free bytes; unmounted storage
            // skips this and returns false.
            if (availableSpare > sizeMb * 1024 * 1024) {
                ishasSpace = true;
            }
        }
        return ishasSpace;
    }
}
