/*
 * Writes okdownload events for one download row, keyed by ids, into DownloadRepository. taskStart
 * writes the name and status, and infoReady writes the total size summed from the block lengths.
 * Each progress call writes the offset and speed, and taskEnd writes the final status. totalLength
 * is set in infoReady and caps every offset written later. A static status string, shared by all
 * instances, decides when the "running" broadcast goes out.
 */
package peltetec.webrowser.downloads.backgroundService;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import peltetec.webrowser.downloads.repository.DownloadRepository;

import java.util.List;
import java.util.Map;

public class DownloadListeners extends DownloadListener4WithSpeed {
    int ids;
    DownloadRepository downloadRepository;
    /**
     * Static, so one value is shared by every listener. progress broadcasts only while this is "",
     * "PAUSED" or "DOWNLOADING COMPLETED", then sets it to the running text, so later progress
     * calls from any listener skip the broadcast until it changes back.
     */
    static String status="";
    /**
     * Stays 0 until infoReady runs, so any progress offset written before then is capped to 0.
     */
    long totalLength;

    public DownloadListeners(int ids, DownloadRepository downloadRepository) {
        this.ids=ids;
        this.downloadRepository=downloadRepository;

    }

    @Override
    public void taskStart(@NonNull DownloadTask task)
    {
        downloadRepository.updateDownloadName(task.getFilename(),ids);
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);
        downloadRepository.updateDownloadFinishedStatus(false,ids); // here this updates the finished status of a task to false if it gets restarted after completion

    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields)
    {
        // A new connection attempt clears the paused flag for this row.
        downloadRepository.updatePauseResumeStatus(false,ids);
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);


    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields)
    {
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);


    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model)
    {

        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),ids);

        downloadRepository.updateDownloadAvgSpeed(model.getTaskSpeed().averageSpeed(),ids);
        // Sums the content length of every block: blocks of 400 and 600 bytes give 1000, used as
        // both the progress bar maximum and the total size.
        long infoLength=0;
        for(int i=0;i<info.getBlockCount();i++)
        {
            infoLength+=info.getBlock(i).getContentLength();
        }
        totalLength=infoLength;
        downloadRepository.updateDownloadProgressBarSize((int) infoLength,ids);
        downloadRepository.updateDownloadTotalSize((int)infoLength,ids);


    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed)
    {

        // currentOffset counts bytes for the whole task and serves as both bar progress and
        // downloaded size. It is kept within the total, as okdownload counts twice what arrived
        // before infoReady ran on the main thread.
        int offset=(int) Math.min(currentOffset, totalLength);
        // With totalLength 1000 and currentOffset 1040, offset becomes 1000 for both the bar
        // progress and the downloaded size.
        downloadRepository.updateDownloadProgressBarProgress(offset,ids);
        downloadRepository.updateDownloadAvgSpeed(taskSpeed.averageSpeed(),ids);
        downloadRepository.updateDownloadingSize(offset,ids);
        // The repository's sendNotificationUpgradeBroadcast carries the new status text.
        if(status.equals("DOWNLOADING COMPLETED") || status.equals("PAUSED") || status.equals("")){
            status="DOWNLOAD RUNNING...";
            downloadRepository.sendNotificationUpgradeBroadcast(status);
        }
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        Log.e("taskEnd","taskEnd "+cause.name());
        // COMPLETED is written with the finished flag, and ERROR alone. Canceled ends keep the last
        // status set by earlier callbacks.
        switch (cause.name()) {
            // The switch compares the EndCause constant names as strings.
            case "COMPLETED":
                downloadRepository.updateDownloadStatus(cause.name(), ids);
                downloadRepository.updateDownloadFinishedStatus(true, ids);
                break;
            case "CANCELED":
                break;
            case "ERROR":
                downloadRepository.updateDownloadStatus(cause.name(), ids);
                break;
            default:
                break;

        }
    }

    /**
     * Per-block progress is ignored; progress already reports the offset for the whole task.
     */
    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed)
    {

    }
}
