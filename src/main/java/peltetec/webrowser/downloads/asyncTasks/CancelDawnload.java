package peltetec.webrowser.downloads.asyncTasks;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import peltetec.webrowser.downloads.dao.DownloadEntityDao;
import peltetec.webrowser.downloads.entity.DownloadEntity;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Stops a download by id and deletes its rows and its file. It always ends with a broadcast so
 * listeners can refresh.
 */
public class CancelDawnload extends AsyncTask<Integer,Void,Boolean> {
    private final DownloadEntityDao downloadEntityDao;
    private final WeakReference<Context> contextWeakReference;

    public CancelDawnload(DownloadEntityDao downloadEntityDao, Context context){
      this.downloadEntityDao = downloadEntityDao;
        contextWeakReference = new WeakReference<>(context);
    }
    /**
     * Removes media index rows whose data path equals this file's absolute path. Returns true only
     * if the file itself is gone afterwards.
     */
    public static boolean delete(Context context, File file){
        String where = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = new String[] { file.getAbsolutePath() };
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        // Delete the entry from the media database.
        contentResolver.delete(filesUri, where, selectionArgs);

        // If the file still exists, try removing it from the database again.
        if(file.exists()){
            contentResolver.delete(filesUri, where, selectionArgs);
        }

        // True when the file no longer exists.
        return !file.exists();
    }

    @Override
    public Boolean doInBackground(Integer... integers) {
        // A running task is stopped first, so it writes no more of the file.
        DownloadEntity downloadEntity = downloadEntityDao.getDownloadEntity(integers[0]);
        if (downloadEntity != null) downloadEntity.getDownloadTask().cancel();
        // The DAO call yields the file name for this id, and the path is rebuilt under the
        // downloads folder from it.
        String downloadFileName = downloadEntityDao.getDownloadFileName(integers[0]);
        final File downloadedFile = new File(Environment.getExternalStorageDirectory() + File.separator + "IndianBrowserDownloads/" + downloadFileName);
        Log.e("downloadFileName", String.valueOf(downloadFileName));

        // Both rows are removed whether or not the file is there. A missing file returns null.
        downloadEntityDao.deleteDownloadEntityId(integers[0]);
        downloadEntityDao.deleteDownloadUpdateEntityId(integers[0]);
        if(downloadedFile.exists()){
            boolean del = downloadedFile.delete();
            if(del){
                boolean fileDeleted = delete(contextWeakReference.get(), downloadedFile);
                Log.e("file.exists()) delete", String.valueOf(fileDeleted));
            }else {
                Log.e("file.exists())", String.valueOf(del));
            }
            return del;
        }else return null;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean != null)
            Log.e("file delete", String.valueOf(aBoolean));

        Intent broadcastIntent = new Intent("service broadcast");
        broadcastIntent.putExtra("pending_intent", "remote");
        // Sent even when the result is null. The weak reference returns null once the context has
        // been collected.
        contextWeakReference.get().sendBroadcast(broadcastIntent);
    }
}
