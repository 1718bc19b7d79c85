package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import peltetec.webrowser.downloads.backgroundService.DownloadListeners;
import peltetec.webrowser.downloads.repository.DownloadRepository;

/**
 * Re-enqueues every unfinished download whose pause/resume flag is set.
 */
public class StartAllAsyncTask extends AsyncTask<Void,Void,Void>{

    DownloadRepository downloadRepository;
    public StartAllAsyncTask(DownloadRepository downloadRepository) {
        this.downloadRepository=downloadRepository;
    }

    @Override
    public Void doInBackground(Void... params) {
        /*
        Reading the pause/resume status and the finished status of all the downloads in the download queue.
         */
        boolean[] pauseResumeStatus=downloadRepository.getDownloadUpdateDao().getPauseResumeStatusColoumn();
        // The three columns come from separate queries. Position p is assumed to refer to the same
        // download in each.
        boolean[] finishedDownloadCompletion=downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn();

        /*
        Array for containing different unique ids associated with different downloads
         */
        int[] ids=downloadRepository.getDownloadUpdateDao().getIdColoumn();

        int counter=0;
        // When the status arrays differ in length, nothing is enqueued. The ids array is not
        // length-checked.
        if (pauseResumeStatus.length==finishedDownloadCompletion.length) {
            /*
            running loop to check the completion status
             */
            for (int p = 0; p < pauseResumeStatus.length; p++) {
                /*
                if any download is unfinished and its pause/resume status is set, enqueue it again.
                else keep it as it is.
                 */
                if (!finishedDownloadCompletion[p]&&pauseResumeStatus[p]) {
                    counter++;
                    // The same id is used both to look up the entity and to tag the listener. The
                    // counter is only logged.
                    downloadRepository.getDownloadEntity(ids[p]).getDownloadTask().enqueue(new DownloadListeners(ids[p],downloadRepository));
                }
            }
        }
        Log.e("StartAllAsyncT counter",String.valueOf(counter));
        return null;
    }
}
