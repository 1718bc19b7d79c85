/*
 * Downloads one URL into a folder on external storage on a background thread, resuming from the
 * length of any partial file that has the same name. doInBackground passes the URL and file name
 * to downloadFile. downloadFile opens a GET connection with a Range header, then either inserts a
 * new database row or reuses a given row id, and streams the body to disk in 8 KB chunks. After
 * each chunk it broadcasts the running size with the row id and writes that size to the database,
 * so listeners and the stored row advance together. Any exception is logged and ends the download
 * without a result.
 */
package peltetec.webrowser.asynktask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import peltetec.webrowser.fragment.BrowserFragment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileAsynkTask extends AsyncTask<String, String, Void> {

    /**
     * lenghtOfFile takes the Content-Length of the GET reply. For a 206 ranged reply this is the
     * number of bytes still to come, not the whole file. downloadedSize starts at 0, so a new file
     * requests "bytes=0-".
     */
    private int lenghtOfFile, downloadedSize = 0;
    public int id;
    private int listId;
    private final boolean isPausePlay;
    private static int bufferLength;
    private final Context mContext;
    public DownloadFileAsynkTask(Context context, boolean isPausePlay) {
        mContext = context;
        this.isPausePlay = isPausePlay;
    }
    /**
     * Used for resuming: when isPausePlay is true, listId becomes the id for broadcasts and size
     * updates, and no new row is inserted.
     */
    public DownloadFileAsynkTask(Context context, boolean isPausePlay, int listId) {
        mContext = context;
        this.isPausePlay = isPausePlay;
        this.listId = listId;
    }

    @Override
    public Void doInBackground(String... params) {
        // params[0] is the URL and params[1] the file name. Fewer than two arguments throw
        // ArrayIndexOutOfBoundsException here, outside downloadFile's catch.
        downloadFile(params[0], params[1]);
        return null;
    }

    private void downloadFile(String fileUrl, String fileName) {
        String folderPath =  Environment.getExternalStorageDirectory() + "/IndianBrowserDownloads/";

        try {
            URL url = new URL(fileUrl);

            HttpURLConnection headConnection = (HttpURLConnection) url
                    .openConnection();
            headConnection.setRequestMethod("HEAD");
            headConnection.disconnect();

            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestMethod("GET");

            File folder= new File(folderPath);
            if (!folder.exists()) folder.mkdirs();

            File file = new File(folderPath + fileName);
            // Canonical paths resolve "..": a name such as "../x" lands outside the folder, fails
            // this prefix test, and the IOException is only logged by the catch below.
            if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }

            // The bytes already on disk set the resume offset: a 5000-byte partial file gives
            // "bytes=5000-", and the loop below adds new bytes on top of 5000.
            if (file.exists()) {
                this.downloadedSize = (int) file.length();
                httpConnection.setRequestProperty("Range",
                        "bytes=" + downloadedSize + "-");

            } else {
                file.createNewFile();
                httpConnection.setRequestProperty("Range",
                        "bytes=" + downloadedSize + "-");
            }
            // HttpURLConnection returns -1 here when the length is unknown, and that -1 is what
            // gets stored as the total.
            lenghtOfFile = httpConnection.getContentLength();
            // A server that ignores Range sends the whole file (200), which then starts it afresh.
            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) downloadedSize = 0;
            // A fresh download inserts a row holding the name, URL, total length and starting
            // size, and the returned row id tags every later broadcast and update.
            if (!isPausePlay)
                id = (int) BrowserFragment.recordsDatabase.insertDownloadData(fileName, fileUrl, 0, lenghtOfFile, downloadedSize);
            else id = listId;
            // Append so a resumed range continues the existing partial file
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                    new FileOutputStream(file, downloadedSize > 0), 8192);
            InputStream inputStream = httpConnection.getInputStream();
            byte buff[] = new byte[8192];
            // Ends when read returns -1 at end of stream or once the task is cancelled. A
            // cancelled run leaves a partial file whose length the next run resumes from.
            while ((bufferLength = inputStream.read(buff)) > 0 && !isCancelled()) {
                downloadedSize = downloadedSize + bufferLength;
                bufferedOutputStream.write(buff, 0, bufferLength);
                Intent intent = new Intent("ReceiveDownloadedSize");
                intent.putExtra("downloadedSize", downloadedSize);
                intent.putExtra("position", id);
                mContext.sendBroadcast(intent);
                BrowserFragment.recordsDatabase.updateDownloadingSize(downloadedSize, id);
            }
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            inputStream.close();

        } catch (Exception e) {
            Log.e("exception=========>",e.toString());
        }
    }
}
