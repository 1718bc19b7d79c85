package peltetec.webrowser.downloads.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;

import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;
import peltetec.webrowser.downloads.repository.DownloadRepository;

import java.lang.ref.WeakReference;

/**
 * Stores one DownloadUpdateEntity exactly as the caller built it.
 */
public class InsertDownloadUpDateEntity extends AsyncTask<DownloadUpdateEntity,Void,Void> {
    DownloadRepository downloadRepository;
    WeakReference<Context> contextWeakReference;

    /*
    constructor of the class InsertDownloadUpDateEntity to get passed all data related to the task.
     */
    public InsertDownloadUpDateEntity(DownloadRepository downloadRepository,WeakReference<Context> contextWeakReference) {
        this.downloadRepository=downloadRepository;
        this.contextWeakReference=contextWeakReference;
    }

    /**
     * Only params[0] is inserted and any extra arguments are ignored. The id the DAO returns is
     * discarded.
     */
    @Override
    public Void doInBackground(DownloadUpdateEntity... params) {
        /*
                calling downloadUpdateDao interface class and providing the data set to be stored in the new entry of DownloadUpdateEntity table.

                 */
        downloadRepository.getDownloadUpdateDao().insertDownloadUpdateEntity(params[0]);
        return null;
    }

}
