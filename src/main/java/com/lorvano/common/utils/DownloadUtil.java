/*
 * Queues a music file download with the system DownloadManager, saved under the app's external
 * downloads folder and named from the track title.
 */
package com.lorvano.common.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lorvano.common.application.Application;
import com.lorvano.common.model.model.Music;

/**
 * desc:下载
 **/
public class DownloadUtil {
    public static void download(Music music) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(music.getOriginUrl()));
        // Only Wi-Fi is allowed and roaming is turned off below, so the download waits otherwise.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setTitle("音乐下载");
        request.setDescription(music.getMusicTitle() + "正在下载.....");
        request.setAllowedOverRoaming(false);
        String originUrl = music.getOriginUrl();
        // The extension is everything from the URL's last dot, e.g. a URL ending in song.mp3 gives
        // the title plus ".mp3".
        String fileName = music.getTitle() + originUrl.substring(music.getOriginUrl().lastIndexOf("."));
        //应用外部文件目录下的download文件夹
        request.setDestinationInExternalFilesDir(Application.getContext(), Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) Application.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
    }
}
