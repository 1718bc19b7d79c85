/*
 * Wraps one DAO call as a Runnable so the database write happens on whichever thread or executor
 * runs it: run() passes the AsyncBooleanInt's boolean first and its integer second to
 * updatePauseResumeStatus.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncBooleanInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdatePauseResumeStatus implements Runnable {

    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncBooleanInt asyncBooleanInt;

    public UpdatePauseResumeStatus(DownloadUpdateDao downloadUpdateDao, AsyncBooleanInt asyncBooleanInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncBooleanInt = asyncBooleanInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updatePauseResumeStatus(asyncBooleanInt.isBooleanArgument(), asyncBooleanInt.getIntegerArgument());
    }
}
