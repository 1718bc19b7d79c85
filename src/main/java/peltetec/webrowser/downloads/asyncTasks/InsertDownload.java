package peltetec.webrowser.downloads.asyncTasks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.liulishuo.okdownload.DownloadTask;

import peltetec.webrowser.downloads.asyncTaskParams.DownloadProperties;
import peltetec.webrowser.downloads.asyncTaskParams.DownloadTaskContent;
import peltetec.webrowser.downloads.asyncTaskParams.TaskId;
import peltetec.webrowser.downloads.backgroundService.DownloadListeners;
import peltetec.webrowser.downloads.entity.DownloadEntity;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;
import peltetec.webrowser.downloads.repository.DownloadRepository;
import peltetec.webrowser.downloads.uriSerializer.UriDeserializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * Checks a requested URL and either queues an http(s) download or saves a data: image. Returns 1
 * when queued, 2 when the image was written, 3 when the image file already existed, 4 for any
 * other scheme, and null when the request was rejected or writing failed.
 */
public class InsertDownload extends AsyncTask<DownloadTaskContent, Void, Integer> {
    private final DownloadRepository downloadRepository;
    private final WeakReference<Context> contextWeakReference;
    private final String fileName;

    public InsertDownload(DownloadRepository downloadRepository,String fileName,Context context) {
        this.downloadRepository = downloadRepository;
        this.fileName = fileName;
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public Integer doInBackground(DownloadTaskContent... params) {
        // Any URL that begins with "https" also begins with "http", so both schemes take this
        // branch.
        if(params[0].getUrl().startsWith("http") ||params[0].getUrl().startsWith("https")) {


        //taking the url for which download is requested
        final String url = params[0].getUrl();

        /*
        calling Build Method for Download task which returns an DATA type from builder class and this returned DATA type will call
        methods to fill data to apply on the object
         */
        File downloadFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "IndianBrowserDownloads");
        // Canonical paths resolve ".." and links, so a name such as "../x" is rejected before any
        // task is built. A null name skips this check.
        if (fileName != null && !isInsideFolder(downloadFolder, fileName)) {
            Log.e("file name download task", "file name resolves outside the download folder");
            return null;
        }
        DownloadTask downloadTask = new DownloadTask.Builder(url, downloadFolder)
                //taking the File name of the downloading file
                .setFilename(fileName)
                /*
                Minimal interval in milliseconds between progress callbacks.
                 */
                .setMinIntervalMillisCallbackProcess(1000)
                /*
                Setting the task priority
                 */
                .setPriority(10)
                /*
                Maximum buffer size of the input stream.
                 */
                .setReadBufferSize(8192)
                /*
                Maximum buffer size of the output stream.
                 */
                .setFlushBufferSize(32768)
                /*
                Do not skip the task when it was already completed.
                 */
                .setPassIfAlreadyCompleted(false)
                /*
                Connection count of the task: one, as okdownload 1.0.7 can leave a task hanging when
                two of its blocks end at the same moment.
                 */
                .setConnectionCount(1)
                .build();
        Log.e("file name download task",String.valueOf(downloadTask.getFilename()) );

        //Checking first time downloading
        String[] storedTasks = downloadRepository.getDownloadEntityDao().getDownloadEntityColoumn();

        DownloadProperties downloadProperties;

        //filename in downloadTask
        Log.e("filename ", String.valueOf(fileName));

        //checking if downloading for first time or not
        if (storedTasks.length == 0) {
            Log.e("first download","first download");
            downloadProperties=new DownloadProperties(params[0],downloadTask);
        } else {
            //allow to deserialize Uri class
            Gson gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer()).create();
            //an array to save whether each stored download has the requested url
            boolean check[] = new boolean[storedTasks.length];
            //the stored download tasks
            DownloadTask[] urlList = new DownloadTask[storedTasks.length];
            // Each stored string is parsed back into a DownloadTask with the Uri deserializer
            // registered above.
            for (int i = 0; i < check.length; i++) {
                check[i] = false;
                //deserializing each stored download task into the array
                urlList[i] = gson.fromJson(storedTasks[i], DownloadTask.class);
            }
            //checking for existence of similar url
            for (int p = 0; p < urlList.length; p++) {
                // A URL already present in any stored row, finished or not, makes the request
                // return null, and no new rows are written.
                if (!downloadTask.getUrl().equals(urlList[p].getUrl())) {
                    check[p] = false;
                } else {
                    check[p] = true;
                }
            }
            //if the following urls is already exists in download queue
            for (int k = 0; k < check.length; k++) {
                if (check[k]) {
                    Log.e("existed download","existed download");
                    return null;
                }
            }
            Log.e("not first download","not existed");
            downloadProperties=new DownloadProperties(params[0],downloadTask);
        }

        /*
        passing downLoadTaskID & DownloadTask to the DownloadEntity properties which will then passed to the Data getter setter class which will be
        set to the entity object creation.
         */
        DownloadEntity downloadEntity = new DownloadEntity(downloadProperties.getDownloadTask().getFilename(),
                downloadProperties.getDownloadTask(),downloadProperties.getDownloadTaskContent().getUrl(),
                downloadProperties.getDownloadTaskContent().getUserAgent(),downloadProperties.getDownloadTaskContent().getContentDisposition(),
                downloadProperties.getDownloadTaskContent().getMimetype(),downloadProperties.getDownloadTaskContent().getContentLength());
        //assigning TaskId fot identifying new download and return task id
        TaskId taskId = new TaskId(downloadEntity.getDownloadTask(),(int) downloadRepository.getDownloadEntityDao().
                insertDownloadEntity(downloadEntity));

        //saving a fresh row for this download in the update entity table
        TaskId updateTaskId;
        // The update row is keyed by the entity row id inserted just above, so that insert must
        // come first. The listener also receives the entity id.
        updateTaskId = new TaskId(taskId.getDownloadTask(),
                (int) downloadRepository.getDownloadUpdateDao().insertDownloadUpdateEntity(new DownloadUpdateEntity(taskId.getId(), null,
                        null, null, null, 0, 0, 0, false, false, false, null, null)));
        /*
        submitting the real download task to enqueue
         */
        updateTaskId.getDownloadTask().enqueue(new DownloadListeners(taskId.getId(),downloadRepository));

        // The broadcast goes out only after the task has been enqueued.
        Intent downloadIntent=new Intent("service broadcast");
        downloadIntent.putExtra("pending_intent","remote");
        contextWeakReference.get().sendBroadcast(downloadIntent);
        return 1;
        }else if(params[0].getUrl().startsWith("data:")&&params[0].getUrl().split("/")[0].split(":")[1].equals("image")){
            String url=params[0].getUrl();

            //split string to get Base 64 image code
            String base64ImageString=url.split(",")[1];
            //split string to get Extension of image
            String extension=url.split("/")[1].split("[;,]")[0];
            //convert base64String to byte array
            byte[] dataByteArray = Base64.decode(base64ImageString,Base64.DEFAULT);
            //converting byteArray to Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(dataByteArray, 0, dataByteArray.length);
            // Data that BitmapFactory cannot read, such as an SVG image, gives no bitmap to save.
            if (bitmap == null) return null;
            //Creating new file for this image
            try {
                File downloadFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "IndianBrowserDownloads");
                // The name is a random int, which can be negative, for example "-123.png".
                File imageFile = new File(downloadFolder, new Random().nextInt()+"."+extension);
                //creating above file, in the folder made first if no download has made it yet
                downloadFolder.mkdirs();
                boolean isNewFileCreated=imageFile.createNewFile();
                // createNewFile returns false when the name already exists, so an existing file is
                // never overwritten and the caller gets 3. The image is always re-encoded as JPEG
                // at quality 100, whatever format the data URL held.
                if (isNewFileCreated){
                    //creating output stream for writing on File to be created above
                    FileOutputStream fileOutputStream=new FileOutputStream(imageFile);
                    try {
                        //writing bitmap to file
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    return 2;
                }else {
                    //if error occur in file  creating then image will not be added into downloads
                    Log.e("New File", "New File to Write Bitmap not Created");
                    return 3;
                }
            } catch (FileNotFoundException e) {
                Log.e("FileNotFoundException",e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("IOException",e.getMessage());
                e.printStackTrace();
            }
        }else {
            Log.e("Url Problem","Unknoewn Url");
            return 4;
        }

        // Reached only when writing the image threw. The error has been logged and the caller gets
        // null.
        return null;
    }



    @Override
    public void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
    }

    /**
     * True only when the resolved file lies below the folder. The separator appended to the base
     * stops a sibling such as "IndianBrowserDownloadsX" from passing the prefix test. An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, String name) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return new File(folder, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
