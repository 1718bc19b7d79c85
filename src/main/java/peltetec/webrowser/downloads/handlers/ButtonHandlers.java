/*
 * Click actions for one download row, each taking the shared repository and the row's id. Cancel,
 * remove and pause act through the repository. Resume and retry enqueue the stored download task
 * again with a new DownloadListeners bound to that id. Open builds a view intent for the
 * downloaded file.
 */
package peltetec.webrowser.downloads.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import peltetec.webrowser.downloads.backgroundService.DownloadListeners;
import peltetec.webrowser.downloads.repository.DownloadRepository;

import java.io.File;

public class ButtonHandlers {

  public void cancelDownload(DownloadRepository downloadRepository, int id) {

    Log.e("cancel download", String.valueOf(id));

    downloadRepository.cancelDownload(id);

  }

  public void resumeDownload(DownloadRepository downloadRepository, int id) {


    Log.e("resume download", String.valueOf(id));

    // The task stored on the entity is enqueued again. A new DownloadListeners is attached each
    // time, so its callbacks write back to the row with this id.
    downloadRepository.getDownloadEntity(id).getDownloadTask().enqueue(new
        DownloadListeners(id, downloadRepository));
  }

  public void pauseDownload(DownloadRepository downloadRepository, int id) {

    // Cancelling the task stops the transfer. The paused flag is then written so the row can offer
    // resume instead of pause.
    downloadRepository.getDownloadEntity(id).getDownloadTask().cancel();
    downloadRepository.updatePauseResumeStatus(true, id);

  }

  public void removeDownload(DownloadRepository downloadRepository, int id) {

    downloadRepository.deleteDownloadEntityId(id);

  }


  public void openDownloadFolder(View view, DownloadRepository downloadRepository, int id) {


    // The file name comes from the repository entry for this id and is joined onto a fixed folder
    // under the external storage root.
    String path = Environment.getExternalStorageDirectory().toString() + "/IndianBrowserDownloads/"
        + downloadRepository.opnDownloadedFile(id);


    File file = new File(path);

    String token = Uri.fromFile(file).toString();

    Uri selectedUri;

    // The extension is read from the file: URI string, e.g. ".../song.mp3" gives "mp3", which
    // MimeTypeMap maps to "audio/mpeg". An unknown extension gives a null type.
    String extension = MimeTypeMap.getFileExtensionFromUrl(token);
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

    if (file.isFile()) {

      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

      // From API 24 on, passing a file: URI to another app throws FileUriExposedException, so a
      // content: URI is taken from the FileProvider with this authority. Older versions pass the
      // file URI directly.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


        selectedUri = FileProvider.getUriForFile(view.getContext(),
            "peltetec.webrowser.provider", new File(path));

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setDataAndType(selectedUri, mimeType);

      } else {
        selectedUri = Uri.fromFile(file);
        intent.setDataAndType(selectedUri, mimeType);
      }


      // A chooser is always shown, so the user picks the app that opens the file.
      view.getContext().startActivity(Intent.createChooser(intent, "Open with:"));

    } else {
      // Reached when the path does not exist or names a directory, since isFile is false for both.
      Toast.makeText(view.getContext(), "this file is not exist in your directory", Toast.LENGTH_SHORT).show();
    }
  }

  public void retryDownload(DownloadRepository downloadRepository, int id) {


    downloadRepository.getDownloadEntity(id).getDownloadTask().enqueue(new DownloadListeners(id, downloadRepository));

  }


}
