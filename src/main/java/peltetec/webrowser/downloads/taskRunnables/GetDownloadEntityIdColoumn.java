/*
 * Callable that returns the DAO's id column as a Long array. The repository submits it to the
 * shared executor and passes any failure straight on to its caller.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.dao.DownloadEntityDao;

import java.util.concurrent.Callable;

public class GetDownloadEntityIdColoumn implements Callable<Long[]> {
    private final DownloadEntityDao downloadEntityDao;

    public GetDownloadEntityIdColoumn(DownloadEntityDao downloadEntityDao) {
        this.downloadEntityDao = downloadEntityDao;
    }

    @Override
    public Long[] call() throws Exception {
        return downloadEntityDao.getDownloadEntityIdColoumn();
    }
}
