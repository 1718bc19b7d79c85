/*
 * Runnable that stores the amount downloaded so far on a download's update row, converting the raw
 * int on the worker thread. The repository submits it without waiting, as it does every other
 * update.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncIntInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;
import peltetec.webrowser.downloads.utility.DataUnitConverter;

public class UpdateDownloadingSize implements Runnable{
    private final DownloadUpdateDao downloadUpdateDao;
    private final AsyncIntInt asyncIntInt;

    public UpdateDownloadingSize(DownloadUpdateDao downloadUpdateDao, AsyncIntInt asyncIntInt) {
        this.downloadUpdateDao = downloadUpdateDao;
        this.asyncIntInt = asyncIntInt;
    }

    @Override
    public void run() {
        DataUnitConverter.convertSize(asyncIntInt.getIntegerArgOne());
        // The first int is the raw current size, passed through DataUnitConverter.convertSize; the
        // second selects the row.
        downloadUpdateDao.updateDownloadingSize(DataUnitConverter.convertSize(asyncIntInt.getIntegerArgOne()),asyncIntInt.getIntegerArgTwo());
    }
}
