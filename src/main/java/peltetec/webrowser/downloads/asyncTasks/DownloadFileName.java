package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;

import peltetec.webrowser.downloads.dao.DownloadEntityDao;

/**
 * Its doInBackground always returns null, whatever id is passed.
 */
public class DownloadFileName extends AsyncTask<Integer, Void, String> {
    private final DownloadEntityDao downloadEntityDao;

        public DownloadFileName(DownloadEntityDao downloadEntityDao){
            this.downloadEntityDao = downloadEntityDao;
        }
    @Override
    public String doInBackground(Integer... integers) {
        return null;
    }
}
