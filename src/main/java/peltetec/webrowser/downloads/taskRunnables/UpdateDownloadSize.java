/*
 * Runnable that writes a size string to the update row whose id the AsyncStringInt carries. It is
 * queued on the repository's single-worker executor, which applies writes in the order they were
 * submitted.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncStringInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdateDownloadSize implements Runnable {
    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncStringInt asyncStringInt;

    public UpdateDownloadSize(DownloadUpdateDao downloadUpdateDao, AsyncStringInt asyncStringInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncStringInt = asyncStringInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadSize(asyncStringInt.getStringargument(),asyncStringInt.getIntegerargument());
    }
}
