/*
 * Runnable that stores the finished flag from an AsyncBooleanInt on the update row with the
 * holder's id. The repository queues it on its single-worker executor and does not wait for it or
 * check its outcome.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncBooleanInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdateDownloadFinishedStatus implements Runnable {
    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncBooleanInt asyncBooleanInt;

    public UpdateDownloadFinishedStatus(DownloadUpdateDao downloadUpdateDao, AsyncBooleanInt asyncBooleanInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncBooleanInt = asyncBooleanInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadFinishedStatus(asyncBooleanInt.isBooleanArgument(),asyncBooleanInt.getIntegerArgument());
    }
}
