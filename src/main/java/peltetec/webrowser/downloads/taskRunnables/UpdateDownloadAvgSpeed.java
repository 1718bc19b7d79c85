/*
 * Runnable that writes an average-speed string to the update row whose id is the holder's int,
 * through the update DAO. The repository submits it to its single-worker executor, so these writes
 * apply in submission order.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncStringInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdateDownloadAvgSpeed implements Runnable {
    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncStringInt asyncStringInt;

    public UpdateDownloadAvgSpeed(DownloadUpdateDao downloadUpdateDao, AsyncStringInt asyncStringInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncStringInt = asyncStringInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadAvgSpeed(asyncStringInt.getStringargument(),asyncStringInt.getIntegerargument());
    }
}
