/*
 * Queues a file download with the system DownloadManager. The file is saved under the given name
 * in the shared public Downloads directory, a notification shows while it runs, and it is listed
 * in the Downloads app. The two overloads differ only in taking the source as a String parsed to a
 * Uri or as a ready Uri. Both return the id the manager assigns to the request.
 */
package silk.cremy.com.silk.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public final class DownloadManagerUtil {

    public static long download(Context context, String url, String filename)
    {
        DownloadManager mgr = (DownloadManager)context.getSystemService
                (Context.DOWNLOAD_SERVICE);

        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
        downloadRequest.setDestinationInExternalPublicDir
                (Environment.DIRECTORY_DOWNLOADS, filename);
        downloadRequest.setNotificationVisibility
                (DownloadManager.Request.VISIBILITY_VISIBLE);
        downloadRequest.setVisibleInDownloadsUi(true);

        // The returned id identifies this request in later DownloadManager queries or removals.
        return mgr.enqueue(downloadRequest);
    }

    public static long download(Context context, Uri uri, String filename)
    {
        DownloadManager mgr = (DownloadManager)context.getSystemService
                (Context.DOWNLOAD_SERVICE);

        DownloadManager.Request downloadRequest = new DownloadManager.Request(uri);
        downloadRequest.setDestinationInExternalPublicDir
                (Environment.DIRECTORY_DOWNLOADS, filename);
        downloadRequest.setNotificationVisibility
                (DownloadManager.Request.VISIBILITY_VISIBLE);
        downloadRequest.setVisibleInDownloadsUi(true);

        return mgr.enqueue(downloadRequest);
    }

}
