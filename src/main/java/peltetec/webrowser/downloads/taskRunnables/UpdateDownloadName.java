/*
 * Runnable that writes a new display name to the update row whose id the AsyncStringInt carries.
 * The repository queues it on the shared single-worker executor, so names apply in the order they
 * were submitted.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncStringInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdateDownloadName implements Runnable {
    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncStringInt asyncStringInt;

    public UpdateDownloadName(DownloadUpdateDao downloadUpdateDao, AsyncStringInt asyncStringInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncStringInt = asyncStringInt;

    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadName(asyncStringInt.getStringargument(),asyncStringInt.getIntegerargument());
    }
}
