package peltetec.webrowser.downloads.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.liulishuo.okdownload.DownloadTask;

import peltetec.webrowser.downloads.converter.TaskConverter;

/**
 * Room row for one requested download: the file name, the okdownload task (stored as JSON text by
 * TaskConverter) and the request details. Its id is also the id of the download's update row.
 */
@Entity(tableName = "downloadEntityDB")
@TypeConverters(TaskConverter.class)
public class DownloadEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String name;
    public DownloadTask downloadTask;
    public String url;
    public String userAgent;
    public String contentDisposition;
    public String mimetype;
    public long contentLength;

    /**
     * Parameter names match the field names, which lets Room use this constructor when it reads
     * rows.
     */
    public DownloadEntity(String name, DownloadTask downloadTask, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.name = name;
        this.downloadTask = downloadTask;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }
}
