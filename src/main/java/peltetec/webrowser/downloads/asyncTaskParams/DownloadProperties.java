/*
 * Pairs a DownloadTaskContent with the OkDownload DownloadTask built for it, with a getter and
 * setter for each. GetDownloadEntityColoumn returns one from its background step. On the main
 * thread it then reads the task's file name and the content's URL, user agent, disposition, MIME
 * type and length to build the stored entity.
 */
package peltetec.webrowser.downloads.asyncTaskParams;

import com.liulishuo.okdownload.DownloadTask;

public class DownloadProperties {
     private DownloadTaskContent downloadTaskContent;
    private DownloadTask downloadTask;

    public DownloadProperties(DownloadTaskContent downloadTaskContent, DownloadTask downloadTask) {
        this.downloadTaskContent = downloadTaskContent;
        this.downloadTask = downloadTask;
    }

    public DownloadTaskContent getDownloadTaskContent() {
        return downloadTaskContent;
    }

    public void setDownloadTaskContent(DownloadTaskContent downloadTaskContent) {
        this.downloadTaskContent = downloadTaskContent;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }
}
