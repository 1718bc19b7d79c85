/*
 * Runnable that stores a download's total size on its update row after converting the raw int. The
 * repository passes the unconverted value and queues this on its shared executor, so the
 * conversion happens on the worker.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncIntInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;
import peltetec.webrowser.downloads.utility.DataUnitConverter;

public class UpdateDownloadTotalSize implements Runnable {
    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncIntInt asyncIntInt;

    public UpdateDownloadTotalSize(DownloadUpdateDao downloadUpdateDao, AsyncIntInt asyncIntInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncIntInt = asyncIntInt;

    }

    @Override
    public void run() {
        DataUnitConverter.convertSize(asyncIntInt.getIntegerArgOne());
        // The first int is the raw size, converted by DataUnitConverter.convertSize; the second is
        // the row id.
        downloadUpdateDao.updateDownloadTotalSize(DataUnitConverter.convertSize(asyncIntInt.getIntegerArgOne()),asyncIntInt.getIntegerArgTwo());
    }
}
