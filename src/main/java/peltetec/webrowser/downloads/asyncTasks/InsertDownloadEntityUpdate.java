package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import com.liulishuo.okdownload.DownloadTask;

import peltetec.webrowser.downloads.asyncTaskParams.TaskId;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;
import peltetec.webrowser.downloads.okDownloader.DownloadListener;
import peltetec.webrowser.downloads.repository.DownloadRepository;

/**
 * Second step after InsertDownloadEntity. It creates the progress row for one entity id and then
 * starts the download.
 */
public class InsertDownloadEntityUpdate extends AsyncTask<TaskId,Void,TaskId> {
    private final  DownloadUpdateDao downloadUpdateDao;
    private final DownloadRepository downloadRepository;

    /*
    constructor of the class InsertDownloadEntityUpdate to get passed all data related to the task.
     */
    public InsertDownloadEntityUpdate(DownloadUpdateDao downloadUpdateDao,DownloadRepository downloadRepository) {
        this.downloadUpdateDao=downloadUpdateDao;
        this.downloadRepository=downloadRepository;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /*
    Inserts a fresh row into the DownloadUpdateEntity table for the given download entity id and returns the
    download task paired with the id of the inserted row.
     */
    @Override
    public TaskId doInBackground(TaskId... params) {
        DownloadTask downloadTask=params[0].getDownloadTask();
        // The fresh row starts with all counters at 0, all flags false and all text fields null.
        // The int cast keeps the low 32 bits of the returned row id.
        int downloadId=(int)downloadUpdateDao.insertDownloadUpdateEntity(new DownloadUpdateEntity(params[0].getId(),null,null,
                null,null,0,0,0,false,false,false,null,null));
        return new TaskId(downloadTask,downloadId);
    }

    /*
    Runs on the main thread after doInBackground() has finished.
     */
    @Override
    public void onPostExecute(TaskId taskId) {
        // Enqueueing happens on the main thread only after the row exists. The listener receives
        // the update row id, not the entity id.
        super.onPostExecute(taskId);
        //enqueueing the download task
        taskId.getDownloadTask().enqueue(new DownloadListener(downloadRepository,taskId.getId()));
    }

    @Override
    public void onCancelled(TaskId taskId) {
        super.onCancelled(taskId);
        Log.e("InsertDownloEntitUpdate","AsyncTask onCancelled(DownloadTask downloadTask)");
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        Log.e("InsertDownloEntitUpdate","AsyncTask onCancelled(DownloadTask downloadTask)");
    }
}
