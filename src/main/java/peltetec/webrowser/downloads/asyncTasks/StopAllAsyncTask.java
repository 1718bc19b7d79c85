package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;

import peltetec.webrowser.downloads.repository.DownloadRepository;

/**
 * Cancels every unfinished download whose pause/resume flag is clear. This is the exact opposite
 * of the StartAllAsyncTask condition, so no download matches both.
 */
public class StopAllAsyncTask extends AsyncTask<Void,Void,Void>{

    DownloadRepository downloadRepository;
    public StopAllAsyncTask(DownloadRepository downloadRepository) {
        this.downloadRepository=downloadRepository;
    }

    @Override
    public Void doInBackground(Void... params) {
        /*
        Reading the pause/resume status and the finished status of all the downloads in the download queue.
         */
        boolean[] pauseResumeStatus=downloadRepository.getDownloadUpdateDao().getPauseResumeStatusColoumn();
        boolean[] finishedDownloadCompletion=downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn();

        /*
        Array for containing different unique ids associated with different downloads
         */
        int[] ids=downloadRepository.getDownloadUpdateDao().getIdColoumn();

        // When the status arrays differ in length, nothing is cancelled. Rows are matched by
        // position across three separate queries.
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
                    downloadRepository.updatePauseResumeStatus(true, ids[p]);
                }
            }
        }
        return null;
    }
}
