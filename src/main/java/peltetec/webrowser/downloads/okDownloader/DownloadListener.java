/*
 * Writes the progress of one okdownload task into the repository row with a given id. Each
 * whole-task callback writes the task's current status name and, where available, sizes and
 * average speed, so the list drawn from the repository follows the download. Per-block progress
 * and block-end callbacks write nothing.
 */
package peltetec.webrowser.downloads.okDownloader;

import android.util.Log;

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

public class DownloadListener extends DownloadListener4WithSpeed {


  /**
   * The repository row id that every write in this listener targets.
   */
  int ids;

  DownloadRepository downloadRepository;

  public DownloadListener(DownloadRepository downloadRepository, int id) {

    this.downloadRepository = downloadRepository;
    this.ids = id;
  }

  @Override
  public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset,
      SpeedCalculator blockSpeed) {


  }

  @Override
  public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info,
      SpeedCalculator blockSpeed) {

  }

  @Override
  public void infoReady(DownloadTask task, BreakpointInfo info,
      boolean fromBreakpoint,
      Listener4SpeedAssistExtend.Listener4SpeedModel model) {
    Log.e("infoReady", "infoReady");
    Log.e("infoRe getTotalLength()", String.valueOf(info.getTotalLength()));

    // The breakpoint info passed here carries the block layout, so the sizes below can be summed
    // from it.
    downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(), ids);
    downloadRepository.updateDownloadAvgSpeed(model.getTaskSpeed().averageSpeed(), ids);

    // total size is the sum of all block lengths
    long sumOffset = 0;
    // For example, blocks of 400 and 600 bytes give 1000, which is stored both as the progress bar
    // maximum and as the total size.
    for (int i = 0; i < info.getBlockCount(); i++) {
      sumOffset += info.getBlock(i).getContentLength();
    }

    // Sizes are stored as int, so a total above Integer.MAX_VALUE, about 2 GiB, wraps on the cast.
    downloadRepository.updateDownloadProgressBarSize((int) sumOffset, ids);

    downloadRepository.updateDownloadTotalSize((int) sumOffset, ids);

  }

  @Override
  public void taskStart(DownloadTask task) {


    Log.e("taskStart", "taskStart");

    downloadRepository.updateDownloadName(task.getFilename(), ids);
    downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(), ids);

    // The finished flag is cleared at every start, so a retried or resumed task shows as not
    // finished.
    downloadRepository.updateDownloadFinishedStatus(false, ids);

  }

  @Override
  public void connectStart(DownloadTask task, int blockIndex, Map<String,
      List<String>> requestHeaderFields) {

    Log.e("connectStart", "connectStart");

    // A connection starting means the task is running, so the paused flag that pauseDownload sets
    // is cleared here.
    downloadRepository.updatePauseResumeStatus(false, ids);
    downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(), ids);

  }

  @Override
  public void connectEnd(DownloadTask task, int blockIndex, int responseCode,
      Map<String, List<String>> responseHeaderFields) {

    Log.e("connectEnd", "connectEnd");

    downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(), ids);


  }

  @Override
  public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {



    // currentOffset counts the bytes done across the whole task. The same value therefore serves
    // as bar progress and downloaded size, measured against the total from infoReady.
    downloadRepository.updateDownloadProgressBarProgress((int) currentOffset, ids);

    downloadRepository.updateDownloadAvgSpeed(taskSpeed.averageSpeed(), ids);

    downloadRepository.updateDownloadingSize((int) currentOffset, ids);

  }

  @Override
  public void taskEnd(DownloadTask task, EndCause cause,
                      Exception realCause,
                      SpeedCalculator taskSpeed) {

    // Matches on the enum name. ERROR and COMPLETED write their status; CANCELED keeps the last
    // status an earlier callback wrote.
    switch (cause.name()) {

      case "ERROR":

        downloadRepository.updateDownloadStatus(cause.name(), ids);

        break;

      case "COMPLETED":

        downloadRepository.updateDownloadStatus(cause.name(), ids);

        break;
      case "CANCELED":

        break;

      default:
    }
  }


}
