package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;

import peltetec.webrowser.downloads.repository.DownloadRepository;

/**
 * Same cancellation rule as StopAllAsyncTask. It returns a Boolean so a caller can block on get()
 * until the cancels have been issued.
 */
public class StopDownloadsSynchronously extends AsyncTask<Void,Void,Boolean>{

    DownloadRepository downloadRepository;
    public StopDownloadsSynchronously(DownloadRepository downloadRepository) {
        this.downloadRepository=downloadRepository;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        /*
        Reading the pause/resume status and the finished status of all the downloads in the download queue.
         */
        boolean[] pauseResumeStatus=downloadRepository.getDownloadUpdateDao().getPauseResumeStatusColoumn();
        boolean[] finishedDownloadCompletion=downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn();

        /*
        Array for containing different unique ids associated with different downloads
         */
        int[] ids=downloadRepository.getDownloadUpdateDao().getIdColoumn();

        if (pauseResumeStatus.length==finishedDownloadCompletion.length) {
            /*
            running loop to check the completion status
             */
            for (int p = 0; p < pauseResumeStatus.length; p++) {
                /*
                if any download is unfinished and its pause/resume status is not set, cancel it.
                else keep it as it is.
                 */
                if (!finishedDownloadCompletion[p]&&!pauseResumeStatus[p]) {
                    downloadRepository.getDownloadEntity(ids[p]).getDownloadTask().cancel();
                }
            }
        }
        // Always true, even when the length check failed and nothing was cancelled.
        return true;
    }
}
