/*
 * Callback interface with one method that is passed a DownloadProperties object.
 */
package peltetec.webrowser.downloads.taskInterface;

import peltetec.webrowser.downloads.asyncTaskParams.DownloadProperties;

public interface SubmitTask {

    void submitTaskStatus(DownloadProperties downloadProperties);
}
