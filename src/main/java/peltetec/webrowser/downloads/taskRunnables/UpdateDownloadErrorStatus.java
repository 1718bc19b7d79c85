/*
 * Runnable that stores the error flag carried by an AsyncBooleanInt on the update row with that
 * holder's id. It makes one DAO call each time run() executes, on whatever thread runs it.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncBooleanInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdateDownloadErrorStatus implements Runnable {
    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncBooleanInt asyncBooleanInt;

    public UpdateDownloadErrorStatus(DownloadUpdateDao downloadUpdateDao, AsyncBooleanInt asyncBooleanInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncBooleanInt = asyncBooleanInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadErrorStatus(asyncBooleanInt.isBooleanArgument(),asyncBooleanInt.getIntegerArgument());
    }
}
