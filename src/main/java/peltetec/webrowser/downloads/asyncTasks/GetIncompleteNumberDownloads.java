/*
 * Counts, on a background thread, the downloads whose finished flag is false. It reads the whole
 * finished-status column from the update DAO and adds one for each false entry.
 */
package peltetec.webrowser.downloads.asyncTasks;

import android.os.AsyncTask;
import android.util.Log;

import peltetec.webrowser.downloads.repository.DownloadRepository;

/**
 * Counts downloads that have not finished.
 */

public class GetIncompleteNumberDownloads extends AsyncTask<Void,Void, Integer> {
    DownloadRepository downloadRepository;

    public GetIncompleteNumberDownloads(DownloadRepository downloadRepository){
        this.downloadRepository = downloadRepository;
    }
    @Override
    public Integer doInBackground(Void... voids) {

        boolean[] finishedStatus = downloadRepository.getDownloadUpdateDao().getDownloadFinishedStatusColoumn();
        int countNumberNotFinished = 0;
        // For example, {true, false, false} gives 2, and an empty column gives 0.
        for (boolean status: finishedStatus) {
            if(!status)
                countNumberNotFinished++;
        }
        Log.e("finishedstatus   ", String.valueOf(countNumberNotFinished));
        return countNumberNotFinished;
    }
}
