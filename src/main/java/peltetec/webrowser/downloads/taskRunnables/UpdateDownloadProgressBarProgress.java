/*
 * Runnable that writes the progress value, the holder's first int, to the update row named by its
 * second int. The repository queues it on the shared executor and returns without waiting for the
 * write.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncIntInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdateDownloadProgressBarProgress implements Runnable {
    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncIntInt asyncIntInt;

    public UpdateDownloadProgressBarProgress(DownloadUpdateDao downloadUpdateDao, AsyncIntInt asyncIntInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncIntInt = asyncIntInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadProgressBarProgress(asyncIntInt.getIntegerArgOne(),asyncIntInt.getIntegerArgTwo());
    }
}
