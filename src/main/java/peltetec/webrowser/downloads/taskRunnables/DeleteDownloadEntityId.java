package peltetec.webrowser.downloads.taskRunnables;

import android.util.Log;

import peltetec.webrowser.downloads.dao.DownloadEntityDao;

import java.util.concurrent.Callable;

/**
 * Deletes the entity row with the given id and the list row of the same id. Returns and logs the
 * code from the entity delete.
 */
public class DeleteDownloadEntityId implements Callable<Integer> {
    private final DownloadEntityDao downloadEntityDao;
    private final int tid;

    public DeleteDownloadEntityId(DownloadEntityDao downloadEntityDao,int tid) {
        this.downloadEntityDao = downloadEntityDao;
        this.tid=tid;
    }



    @Override
    public Integer call() throws Exception {
        int deletecode=downloadEntityDao.deleteDownloadEntityId(tid);
        downloadEntityDao.deleteDownloadUpdateEntityId(tid);
        Log.e("callable ",String.valueOf(deletecode));
        return deletecode;
    }
}
