/*
 * Runnable that writes the progress-bar maximum, the holder's first int, to the update row named
 * by its second int. The repository submits it to the shared executor and does not wait for it.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncIntInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdateDownloadProgressBarSize implements Runnable {
    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncIntInt asyncIntInt;

    public UpdateDownloadProgressBarSize(DownloadUpdateDao downloadUpdateDao, AsyncIntInt asyncIntInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncIntInt = asyncIntInt;
    }

    @Override
    public void run() {
        downloadUpdateDao.updateDownloadProgressBarSize(asyncIntInt.getIntegerArgOne(),asyncIntInt.getIntegerArgTwo());
    }
}
