/*
 * Inserts a download entity row off the main thread, then chains a second AsyncTask that adds that
 * download's update row and enqueues its DownloadTask. The new row id travels between the two
 * steps inside a TaskId, so the update row is only written once the entity row exists.
 */
package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import peltetec.webrowser.downloads.asyncTaskParams.TaskId;
import peltetec.webrowser.downloads.dao.DownloadEntityDao;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;
import peltetec.webrowser.downloads.entity.DownloadEntity;
import peltetec.webrowser.downloads.repository.DownloadRepository;

public class InsertDownloadEntity extends AsyncTask<DownloadEntity, Void, TaskId> {
    private final DownloadUpdateDao downloadUpdateDao;
    private final DownloadEntityDao downloadEntityDao;
    private final DownloadRepository downloadRepository;

    public InsertDownloadEntity(DownloadUpdateDao downloadUpdateDao, DownloadEntityDao downloadEntityDao, DownloadRepository downloadRepository) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.downloadEntityDao = downloadEntityDao;
        this.downloadRepository = downloadRepository;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public TaskId doInBackground(DownloadEntity... params) {
        // Only params[0] is used. The long row id returned by the insert is narrowed to int and
        // becomes the key the update row points to.
        return new TaskId(params[0].getDownloadTask(), (int) downloadEntityDao.insertDownloadEntity(params[0]));
    }

    @Override
    public void onPostExecute(TaskId taskId) {
        super.onPostExecute(taskId);
        // This runs on the main thread only after the insert has returned. The thread pool
        // executor lets the chained task run alongside other AsyncTasks instead of waiting in the
        // serial queue.
        new InsertDownloadEntityUpdate(downloadUpdateDao, downloadRepository).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, taskId);
    }

    @Override
    public void onCancelled(TaskId taskId) {
        super.onCancelled(taskId);
        Log.e("InsertDownloadEntity", "AsyncTask onCancelled(DownloadTask downloadTask)");
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        Log.e("InsertDownloadEntity", "AsyncTask onCancelled()");
    }
}
