/*
 * Builds an OkDownload task for a requested download and stores it only if no stored task has the
 * same URL. doInBackground guesses a file name from the URL, content disposition and MIME type,
 * and builds the task into the download folder. It then reads the stored task JSON column and
 * parses each entry with Gson, using a Uri adapter, and returns null on the first URL match.
 * onPostExecute wraps the task and request details in a DownloadEntity and starts
 * InsertDownloadEntity with both DAOs and the repository. A null result stores nothing.
 */
package peltetec.webrowser.downloads.asyncTasks;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liulishuo.okdownload.DownloadTask;

import peltetec.webrowser.downloads.asyncTaskParams.DownloadProperties;
import peltetec.webrowser.downloads.asyncTaskParams.DownloadTaskContent;
import peltetec.webrowser.downloads.dao.DownloadEntityDao;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;
import peltetec.webrowser.downloads.entity.DownloadEntity;
import peltetec.webrowser.downloads.repository.DownloadRepository;
import peltetec.webrowser.downloads.uriSerializer.UriDeserializer;

import java.io.File;

public class GetDownloadEntityColoumn extends AsyncTask<DownloadTaskContent, Void, DownloadProperties> {

    private final DownloadEntityDao downloadEntityDao;
    private final DownloadUpdateDao downloadUpdateDao;
    private final DownloadRepository downloadRepository;

    public GetDownloadEntityColoumn(DownloadEntityDao downloadEntityDao, DownloadUpdateDao downloadUpdateDao, DownloadRepository downloadRepository){
        this.downloadEntityDao = downloadEntityDao;
        this.downloadUpdateDao = downloadUpdateDao;
        this.downloadRepository = downloadRepository;
    }

    @Override
    public DownloadProperties doInBackground(DownloadTaskContent... downloadTaskContents) {
        // With no usable disposition, guessFileName falls back to the URL's last path segment, so
        // a URL ending "/a.pdf" gives "a.pdf".
        String fileName = URLUtil.guessFileName(downloadTaskContents[0].getUrl(), downloadTaskContents[0].getContentDisposition(), downloadTaskContents[0].getMimetype());
        String downloadTaskUrl = downloadTaskContents[0].getUrl();
        // Progress callbacks arrive at most once per 1000 ms, reads use 8 KB, flushes 32 KB, and
        // three connections share the transfer. setPassIfAlreadyCompleted(false) makes a file that
        // is already complete download again instead of being skipped.
        DownloadTask task = new DownloadTask.Builder(downloadTaskUrl, new File(Environment.getExternalStorageDirectory() + File.separator + "IndianBrowserDownloads"))
                .setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(1000)
                .setPriority(10)
                .setReadBufferSize(8192)
                .setFlushBufferSize(32768)
                .setPassIfAlreadyCompleted(false)
                .setConnectionCount(3)
                .build();
        DownloadProperties downloadProperties = new DownloadProperties(downloadTaskContents[0], task);
        String [] downloadEntityColoumn = downloadEntityDao.getDownloadEntityColoumn();
        // An empty column leaves nothing to compare against, so the new task is returned without
        // building Gson.
        if(downloadEntityColoumn.length == 0){
            return new DownloadProperties( downloadTaskContents[0], task);
        }
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Uri.class, new UriDeserializer())
                .create();

        // Skip the download if a stored task already has the same URL
        for (int i = 0; i < downloadEntityColoumn.length; i++) {
           // Each entry must be JSON for a DownloadTask. The Uri adapter lets its Uri fields
           // parse, and a malformed entry throws from fromJson, which is not caught here.
           DownloadTask downloadTask = gson.fromJson(downloadEntityColoumn[i], DownloadTask.class);
            if(task.getUrl().equals(downloadTask.getUrl())){
                return null;
            }
        }
        return new DownloadProperties( downloadTaskContents[0], task);
    }

    @Override
    public void onPostExecute(DownloadProperties downloadProperties) {
        super.onPostExecute(downloadProperties);
        if(downloadProperties != null){
            DownloadEntity downloadEntity =
                    new DownloadEntity(downloadProperties.getDownloadTask().getFilename(), downloadProperties.getDownloadTask(),
                    downloadProperties.getDownloadTaskContent().getUrl(),
                    downloadProperties.getDownloadTaskContent().getUserAgent(),
                    downloadProperties.getDownloadTaskContent().getContentDisposition(),
                    downloadProperties.getDownloadTaskContent().getMimetype(),
                    downloadProperties.getDownloadTaskContent().getContentLength());
             // The insert runs as a separate AsyncTask started from the main thread, after this
             // task's background work has finished.
             new InsertDownloadEntity(downloadUpdateDao, downloadEntityDao, downloadRepository).execute(downloadEntity);

        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        Log.e("GetDownloadEntitColou","AsyncTask onCancelled()");
    }


}
