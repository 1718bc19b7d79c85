/*
 * Callable that counts downloads as the length of the array from getIdColoumn, so the count equals
 * the number of ids that query returns.
 */
package peltetec.webrowser.downloads.taskRunnables;

import peltetec.webrowser.downloads.dao.DownloadEntityDao;

import java.util.concurrent.Callable;

public class GetNuberOfDownloads implements Callable<Integer> {

      DownloadEntityDao downloadEntityDao;

    public GetNuberOfDownloads(DownloadEntityDao downloadEntityDao) {
        this.downloadEntityDao = downloadEntityDao;
    }

    @Override
    public Integer call() throws Exception {
        return downloadEntityDao.getIdColoumn().length;
    }
}
