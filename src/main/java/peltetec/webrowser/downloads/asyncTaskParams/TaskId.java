/*
 * Holds an OkDownload DownloadTask together with an int id, both set in the constructor and read
 * back through getters.
 */
package peltetec.webrowser.downloads.asyncTaskParams;

import com.liulishuo.okdownload.DownloadTask;

public class TaskId {

   DownloadTask downloadTask;
   int id;

    public TaskId(DownloadTask downloadTask, int id) {
        this.downloadTask = downloadTask;
        this.id = id;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public int getId() {
        return id;
    }
}
