/*
 * Deletes the file on external storage that belongs to a download id and leaves its database rows
 * in place. doInBackground looks up the stored file name and builds a path under the download
 * folder. If the file exists it deletes it and returns the result, and otherwise it returns false.
 * onPostExecute then logs the outcome on the main thread.
 */
package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import peltetec.webrowser.downloads.dao.DownloadEntityDao;

import java.io.File;

public class DeleteIncompleteFile extends AsyncTask<Integer,Void,Boolean> {
    private final DownloadEntityDao downloadEntityDao;

    public DeleteIncompleteFile(DownloadEntityDao downloadEntityDao){
   this.downloadEntityDao = downloadEntityDao;
    }
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(Integer... integers) {
        String downloadFileName = downloadEntityDao.getDownloadFileName(integers[0]);
        // A null name from the lookup becomes the text "null" through string concatenation, so the
        // path ends in "/IndianBrowserDownloads/null".
        final File downloadedFile = new File(Environment.getExternalStorageDirectory() + File.separator + "IndianBrowserDownloads/" + downloadFileName);
        Log.e("downloadFileName", String.valueOf(downloadFileName));

        if (downloadedFile.exists()) {
            boolean del = downloadedFile.delete();
            Log.e("file.delete()  ", String.valueOf(del));
            return del;
        }else if (!downloadedFile.exists()) {
            Log.e("file.delete()  ", "file not exist");
            return false;
        }else return null;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean != null)
        Log.e("DeleteIncompleteFile", "File delete result---" + aBoolean);
        else Log.e("DeleteIncompleteFile", "File may not exist");
    }
}
