/*
 * Stores a download's error flag in the background by passing the boolean and the int of one
 * AsyncBooleanInt to updateDownloadErrorStatus.
 */
package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncBooleanInt;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;

public class UpdateDownloadErrorStatus extends AsyncTask<AsyncBooleanInt,Void,Void> {
    private final DownloadUpdateDao downloadUpdateDao;

    public UpdateDownloadErrorStatus(DownloadUpdateDao downloadUpdateDao) {
        this.downloadUpdateDao = downloadUpdateDao;
    }

    @Override
    public Void doInBackground(AsyncBooleanInt... params) {
        // Only params[0] is read, so any further arguments are ignored.
        downloadUpdateDao.updateDownloadErrorStatus(params[0].isBooleanArgument(),params[0].getIntegerArgument());
        return null;
    }
}
