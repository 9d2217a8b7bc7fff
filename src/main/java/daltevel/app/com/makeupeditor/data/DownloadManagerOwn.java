/*
 * Builds a FileDownloader listener that turns finished or failed download tasks into callbacks on
 * a Download_Own_interface. Each task's tag must be the Integer image id. On completion the
 * matching Overlaymodel row is marked downloaded with its file path and the id is passed on; on
 * error only the id is passed on. The interface is held in a static field, so the most recently
 * constructed instance's callback receives every event, including the category results that
 * completedcategory forwards.
 */
package daltevel.app.com.makeupeditor.data;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class DownloadManagerOwn {
    public static String Tag = "DownloadManagerOwn";
    /**
     * Static so that completedcategory, which DownloadListner calls statically, can reach it; it
     * stays null until an instance is constructed.
     */
    static Download_Own_interface mdownload_own_interface;

    public DownloadManagerOwn(Download_Own_interface download_own_interface) {
        mdownload_own_interface = download_own_interface;
    }

    /**
     * Pending, progress, block-complete, pause and warn events do nothing here. Connected and
     * retry only defer to the library, so only completed and error reach the callback.
     */
    public FileDownloadListener download_manage() {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isResuming, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isResuming, soFarBytes, totalBytes);
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

            @Override
            protected void completed(final BaseDownloadTask task) {
                // The update runs asynchronously, so the row may not yet show checkdownload 1 when
                // the callback below runs.
                SQLite.update(Overlaymodel.class)
                        .set(Overlaymodel_Table.checkdownload.eq(1), Overlaymodel_Table.imagePath.eq(task.getTargetFilePath()))
                        .where(Overlaymodel_Table.imageId.is((Integer) task.getTag()))
                        .async()
                        .execute();
                Log.e(Tag, "completed: " + task.getTag() + " : " + task.getFilename() + " : " + task.getTargetFilePath() + " : " + task.getPath());
                mdownload_own_interface.ondownloaded_Imageid((Integer) task.getTag());
                task.isReusedOldFile();

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                mdownload_own_interface.onErrorDownloaded((Integer) task.getTag());
                Log.e(Tag, "error: " + task.getTag() + " : " + task.getFilename() + " : " + task.getTargetFilePath() + " : " + task.getPath());

            }

        };
    }

    /**
     * Forwards the category result that DownloadListner computes: check is true once every image
     * succeeded, and false after the first failure.
     */
    public static void completedcategory(int catid, boolean check) {
        mdownload_own_interface.downlodedCategory(catid, check);

    }

}
