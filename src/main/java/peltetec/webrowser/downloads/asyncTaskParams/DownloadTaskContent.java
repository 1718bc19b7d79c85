/*
 * An immutable value object: the constructor sets all five request details once, every field is
 * final, and the getters only read them back. Nothing is checked, so null strings and any length
 * value pass unchanged to whatever consumes the task.
 */
package peltetec.webrowser.downloads.asyncTaskParams;

/**
 * The details the page's download request came with, carried as one AsyncTask parameter.
 */
public class DownloadTaskContent {
    private final String url;
    private final String userAgent;
    private final String contentDisposition;
    private final String mimetype;
    private final long contentLength;

    public DownloadTaskContent(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
        this.contentLength = contentLength;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getContentDisposition() {
        return contentDisposition;
    }

    public String getMimetype() {
        return mimetype;
    }

    public long getContentLength() {
        return contentLength;
    }
}
