/*
 * Carries one preload event (status, file key, sizes, error code) between the native media loader
 * and Java, converting in both directions. from builds an instance from a LoadStatus plus a native
 * AVMDLDataLoaderNotifyInfo. toMDLNotifyInfo turns an instance back into a native notify object
 * with a status-specific what code. status is held as the LoadStatus ordinal, and getStatus maps
 * it back through LoadStatus.covertCode.
 */
package com.bytedance.vcloud.cacheModule.info;

import android.annotation.SuppressLint;

import com.bytedance.vcloud.cacheModule.CalledByNative;
import com.bytedance.vcloud.cacheModule.PlaylistLoader;
import com.ss.mediakit.medialoader.AVMDLDataLoaderNotifyInfo;

import java.io.Serializable;

@CalledByNative
public class PreloaderNotifyInfo implements Serializable {
    /**
     * Stored as a LoadStatus ordinal, so reordering LoadStatus changes the meaning of stored
     * values.
     */
    public int status;
    public String fileKey;
    public long errorCode;
    public long fileSize;
    public long preloadedSize;
    public String completedFilePath;


    public PlaylistLoader.LoadStatus getStatus() {
        return PlaylistLoader.LoadStatus.covertCode(status);
    }

    /**
     * Start and Cancel record only status and key and never read nativeNotifyInfo, Completed reads
     * its logInfo and Error its code, and any other status returns null. completedFilePath is
     * never set here.
     */
    public static PreloaderNotifyInfo from(
            String fileKey,
            PlaylistLoader.LoadStatus status,
            AVMDLDataLoaderNotifyInfo nativeNotifyInfo) {
        if (status == PlaylistLoader.LoadStatus.Start) {
            PreloaderNotifyInfo preloaderNotifyInfo = new PreloaderNotifyInfo();
            preloaderNotifyInfo.status = status.ordinal();
            preloaderNotifyInfo.fileKey = fileKey;
            return preloaderNotifyInfo;
        } else if (status == PlaylistLoader.LoadStatus.Cancel) {
            PreloaderNotifyInfo preloaderNotifyInfo = new PreloaderNotifyInfo();
            preloaderNotifyInfo.status = status.ordinal();
            preloaderNotifyInfo.fileKey = fileKey;
            return preloaderNotifyInfo;
        } else if (status == PlaylistLoader.LoadStatus.Completed) {
            // logInfo starts with the preloaded size and then the file size, e.g.
            // "1048576,5242880,..." gives preloadedSize 1048576 and fileSize 5242880. If a field
            // fails to parse or is missing, that field and any after it stay -1.
            String[] strArray = nativeNotifyInfo.logInfo.split(",");
            long preloadedSize = -1;
            long fileSize = -1;
            try {
                preloadedSize = Long.parseLong(strArray[0]);//cache_size_byte
                fileSize = Long.parseLong(strArray[1]); //file_size_byte
            } catch (Exception e) {
            }

            PreloaderNotifyInfo preloaderNotifyInfo = new PreloaderNotifyInfo();
            preloaderNotifyInfo.status = status.ordinal();
            preloaderNotifyInfo.fileKey = fileKey;
            preloaderNotifyInfo.fileSize = fileSize;
            preloaderNotifyInfo.preloadedSize = preloadedSize;
            return preloaderNotifyInfo;
        } else if (status == PlaylistLoader.LoadStatus.Error) {
            PreloaderNotifyInfo preloaderNotifyInfo = new PreloaderNotifyInfo();
            preloaderNotifyInfo.status = status.ordinal();
            preloaderNotifyInfo.fileKey = fileKey;
            preloaderNotifyInfo.errorCode = nativeNotifyInfo.code;
            return preloaderNotifyInfo;
        } else {
            return null;
        }
    }

    @SuppressLint("DefaultLocale")
    public AVMDLDataLoaderNotifyInfo toMDLNotifyInfo() {
        if (status == PlaylistLoader.LoadStatus.Error.ordinal()) {
            AVMDLDataLoaderNotifyInfo nativeNotifyInfo = new AVMDLDataLoaderNotifyInfo();
            nativeNotifyInfo.parameter = 2L;
            nativeNotifyInfo.what = 8;
            nativeNotifyInfo.code = errorCode;
            nativeNotifyInfo.logInfo = fileKey;
            return nativeNotifyInfo;
        } else if (status == PlaylistLoader.LoadStatus.Cancel.ordinal()) {
            AVMDLDataLoaderNotifyInfo nativeNotifyInfo = new AVMDLDataLoaderNotifyInfo();
            nativeNotifyInfo.parameter = 2L;
            nativeNotifyInfo.what = 7;
            nativeNotifyInfo.logInfo = fileKey;
            return nativeNotifyInfo;
        } else if (status == PlaylistLoader.LoadStatus.Completed.ordinal()) {
            AVMDLDataLoaderNotifyInfo nativeNotifyInfo = new AVMDLDataLoaderNotifyInfo();
            nativeNotifyInfo.parameter = 2L;
            // The logInfo built next puts the preloaded size and file size first, the order that
            // from() parses, and a null completedFilePath is written as the text null.
            nativeNotifyInfo.what = 4;
            //xxx,yyy,FileKey,FileFullPath
            //xxx, 已预缓存的文件字节大小
            //yyy, 文件字节大小
            //FileKey, 文件key
            //FileFullPath, 完成后的文件路径
            nativeNotifyInfo.logInfo = String.format("%d,%d,%s,%s", preloadedSize, fileSize, fileKey, completedFilePath);
            return nativeNotifyInfo;
        } else {
            return null;
        }
    }

}
