/*
 * Wraps one DAO call as a Runnable for a background thread or executor: run() hands the
 * AsyncIntInt's first and second integers, in that order, to updateNoOfBlocks.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncIntInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdateNoOfBlocks implements Runnable {

    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncIntInt asyncIntInt;

    public UpdateNoOfBlocks(DownloadUpdateDao downloadUpdateDao, AsyncIntInt asyncIntInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncIntInt = asyncIntInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateNoOfBlocks(asyncIntInt.getIntegerArgOne(), asyncIntInt.getIntegerArgTwo());
    }
}
