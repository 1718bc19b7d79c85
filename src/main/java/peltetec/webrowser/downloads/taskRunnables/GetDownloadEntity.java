/*
 * Callable that reads one DownloadEntity by id through the DAO. DownloadRepository submits it to
 * its shared executor and blocks on get(), so the query runs off the caller's thread.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.dao.DownloadEntityDao;
import peltetec.webrowser.downloads.entity.DownloadEntity;

import java.util.concurrent.Callable;

public class GetDownloadEntity implements Callable<DownloadEntity> {
    private final DownloadEntityDao downloadEntityDao;
    private final int tid;

    public GetDownloadEntity(DownloadEntityDao downloadEntityDao,int tid) {
        this.downloadEntityDao = downloadEntityDao;
        this.tid=tid;
    }

    @Override
    public DownloadEntity call() throws Exception {
        return downloadEntityDao.getDownloadEntity(tid);
    }

}
