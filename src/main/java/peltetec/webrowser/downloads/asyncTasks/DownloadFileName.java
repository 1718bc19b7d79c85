package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;

import peltetec.webrowser.downloads.dao.DownloadEntityDao;

/**
 * Looks up the file name stored for a download id; null when no row has that id.
 */
public class DownloadFileName extends AsyncTask<Integer, Void, String> {
    private final DownloadEntityDao downloadEntityDao;

        public DownloadFileName(DownloadEntityDao downloadEntityDao){
            this.downloadEntityDao = downloadEntityDao;
        }
    @Override
    public String doInBackground(Integer... integers) {
        return downloadEntityDao.getDownloadFileName(integers[0]);
    }
}
