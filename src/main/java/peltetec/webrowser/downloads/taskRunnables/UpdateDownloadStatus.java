/*
 * Runnable that writes a status string to the update row whose id the AsyncStringInt carries. The
 * repository submits it to the shared executor and drops the Future, so a failed write goes
 * unreported.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncStringInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdateDownloadStatus implements Runnable {
    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncStringInt asyncStringInt;
    public UpdateDownloadStatus(DownloadUpdateDao downloadUpdateDao, AsyncStringInt asyncStringInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncStringInt = asyncStringInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadStatus(asyncStringInt.getStringargument(),asyncStringInt.getIntegerargument());

    }
}
