/*
 * Routes all download database work for the app through one repository. It holds the two DAOs from
 * the shared database and the live list of update rows. Writes to the update table are queued on
 * one static executor shared by every instance and return at once. Reads and deletes go to the
 * same executor and block on the Future. A few operations use AsyncTasks instead, most of them
 * blocking through get(). Broadcasts with the action "service broadcast" tell a receiver about
 * deletions and status changes.
 */
package peltetec.webrowser.downloads.repository;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;

import peltetec.webrowser.downloads.asyncTaskParams.AsyncBooleanInt;
import peltetec.webrowser.downloads.asyncTaskParams.AsyncIntInt;
import peltetec.webrowser.downloads.asyncTaskParams.AsyncStringInt;
import peltetec.webrowser.downloads.asyncTasks.CancelDawnload;
import peltetec.webrowser.downloads.asyncTasks.DeleteIncompleteFile;
import peltetec.webrowser.downloads.asyncTasks.DownloadFileName;
import peltetec.webrowser.downloads.asyncTasks.GetIncompleteNumberDownloads;
import peltetec.webrowser.downloads.asyncTasks.StartAllAsyncTask;
import peltetec.webrowser.downloads.asyncTasks.StopAllAsyncTask;
import peltetec.webrowser.downloads.asyncTasks.StopDownloadsSynchronously;
import peltetec.webrowser.downloads.asyncTasks.UpdateDownloadErrorStatus;
import peltetec.webrowser.downloads.dao.DownloadEntityDao;
import peltetec.webrowser.downloads.dao.DownloadUpdateDao;
import peltetec.webrowser.downloads.database.DownloadImageDatabase;
import peltetec.webrowser.downloads.downloadExecutor.CustomExecutor;
import peltetec.webrowser.downloads.downloadUpdateThreadFactory.PriorirtyThreadFactory;
import peltetec.webrowser.downloads.entity.DownloadEntity;
import peltetec.webrowser.downloads.entity.DownloadUpdateEntity;
import peltetec.webrowser.downloads.taskRunnables.DeleteDownloadEntityId;
import peltetec.webrowser.downloads.taskRunnables.GetDownloadEntity;
import peltetec.webrowser.downloads.taskRunnables.GetDownloadEntityIdColoumn;
import peltetec.webrowser.downloads.taskRunnables.GetNuberOfDownloads;
import peltetec.webrowser.downloads.taskRunnables.UpdateDownloadAvgSpeed;
import peltetec.webrowser.downloads.taskRunnables.UpdateDownloadFinishedStatus;
import peltetec.webrowser.downloads.taskRunnables.UpdateDownloadName;
import peltetec.webrowser.downloads.taskRunnables.UpdateDownloadProgressBarProgress;
import peltetec.webrowser.downloads.taskRunnables.UpdateDownloadProgressBarSize;
import peltetec.webrowser.downloads.taskRunnables.UpdateDownloadSize;
import peltetec.webrowser.downloads.taskRunnables.UpdateDownloadStatus;
import peltetec.webrowser.downloads.taskRunnables.UpdateDownloadTotalSize;
import peltetec.webrowser.downloads.taskRunnables.UpdateDownloadingSize;
import peltetec.webrowser.downloads.taskRunnables.UpdateNoOfBlocks;
import peltetec.webrowser.downloads.taskRunnables.UpdatePauseResumeStatus;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class DownloadRepository {
   private final DownloadEntityDao downloadEntityDao;
    private DownloadUpdateDao downloadUpdateDao;
    /**
     * Fetched once in the constructor, so every caller of getListLiveData on this instance
     * observes the same LiveData object.
     */
    private LiveData<List<DownloadUpdateEntity>> listLiveData;
    /**
     * Holds the Application passed to the constructor; used to send broadcasts and handed to the
     * cancel task.
     */
    Context context;
    /**
     * Static and made once with one worker, so every instance submits to it and a download's
     * updates are written in the order they were made.
     */
    static CustomExecutor customExecutorr;
    /**
     * Static, so the queue is shared by all instances along with the executor; built with no
     * capacity argument, the deque holds up to Integer.MAX_VALUE waiting tasks.
     */
    static BlockingQueue<Runnable> runnableBlockingQueue=new LinkedBlockingDeque<>();

    public DownloadRepository(Application application){
        this.context=application;
        DownloadImageDatabase db=DownloadImageDatabase.getINSTANCE(application);
        downloadUpdateDao=db.downloadUpdateDao();
        listLiveData=downloadUpdateDao.getLiveListDownloadUpdateEntity();
        downloadEntityDao=db.downloadEntityDao();
        // Only the first constructed instance builds the executor and later instances reuse it;
        // core and maximum size 1 keep all submitted work on one worker, with a 500 ms keep-alive.
        if(customExecutorr==null) customExecutorr=new CustomExecutor(1,1,500, TimeUnit.MILLISECONDS,runnableBlockingQueue,new PriorirtyThreadFactory());
    }

    public LiveData<List<DownloadUpdateEntity>> getListLiveData() {
        return listLiveData;
    }

    public DownloadUpdateDao getDownloadUpdateDao() {
        return downloadUpdateDao;
    }

    public DownloadEntityDao getDownloadEntityDao() {
        return downloadEntityDao;
    }

    /**
     * Submits the delete to the shared executor, so it runs after any update already queued, then
     * broadcasts and blocks on the Future. Returns the code from the entity delete, or 0 if the
     * wait is interrupted or the task throws.
     */
    public int deleteDownloadEntityId(int id){
        try {
            Future<Integer> future=customExecutorr.submit(new DeleteDownloadEntityId(downloadEntityDao,id));
            // The broadcast is sent before future.get(), so a receiver can handle it while the row
            // still exists.
            final Intent intent = new Intent("service broadcast");
            intent.putExtra("pending_intent","remote");
            context.sendBroadcast(intent);
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Blocks until the shared worker has read the row; returns null if the wait is interrupted or
     * the query throws.
     */
    public DownloadEntity getDownloadEntity(int id){
        try {
            return customExecutorr.submit(new GetDownloadEntity(downloadEntityDao,id)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        } catch (ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the other reads, lets InterruptedException and ExecutionException reach the caller
     * instead of logging them.
     */
    public Long[] getDownloadEntityIdColoumn() throws ExecutionException, InterruptedException {
        return customExecutorr.submit(new GetDownloadEntityIdColoumn(downloadEntityDao)).get();
    }

    /**
     * Runs on AsyncTask's thread pool, not the shared executor, so it is not ordered with queued
     * update writes. It still blocks the caller through get(), and returns false on any caught
     * failure.
     */
    public boolean deleteIncompleteFile(int id){
        boolean deleted=false;
        try {
            deleted=new DeleteIncompleteFile(downloadEntityDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,id).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        return deleted;
    }

    /**
     * Blocks until the DownloadFileName task returns the name it reads for entityId; stays null
     * when the task fails or the wait is interrupted.
     */
    public String opnDownloadedFile(int entityId){
        String fileName=null;
        try {
           fileName=new DownloadFileName(downloadEntityDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,entityId).get();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public void cancelDownload(int entityId){
     // execute() with no executor runs the task on AsyncTask's default serial executor, behind any
     // other execute() task from this class, and does not wait for it.
     new CancelDawnload(downloadEntityDao,context).execute(entityId);
    }


    //update queries run asynchronously on the custom executor
    public  void updateDownloadName(String name,int id){
        // Each update method wraps its value and the row id in a small holder, submits it and
        // drops the Future. It returns at once, and an exception in the write is never reported to
        // the caller.
        customExecutorr.submit(new UpdateDownloadName(downloadUpdateDao,new AsyncStringInt(name,id)));
    }

    public  void updateDownloadSize(String size, int id){
        customExecutorr.submit(new UpdateDownloadSize(downloadUpdateDao,new AsyncStringInt(size,id)));
    }

    public  void updateDownloadStatus(String status, int id){
        customExecutorr.submit(new UpdateDownloadStatus(downloadUpdateDao,new AsyncStringInt(status,id)));
    }

    public  void updateDownloadAvgSpeed(String AvgSpeed, int id){
        customExecutorr.submit(new UpdateDownloadAvgSpeed(downloadUpdateDao,new AsyncStringInt(AvgSpeed,id)));
    }

    public  void updateNoOfBlocks(int blocks, int id){
        customExecutorr.submit(new UpdateNoOfBlocks(downloadUpdateDao,new AsyncIntInt(blocks,id)));
    }

    public  void updateDownloadProgressBarSize(int max, int id){
        customExecutorr.submit(new UpdateDownloadProgressBarSize(downloadUpdateDao,new AsyncIntInt(max,id)));
    }

    public  void updateDownloadProgressBarProgress(int progress,int id){
        customExecutorr.submit(new UpdateDownloadProgressBarProgress(downloadUpdateDao,new AsyncIntInt(progress,id)));
    }

    public  void updateDownloadFinishedStatus(boolean isFinished, int id){
        customExecutorr.submit(new UpdateDownloadFinishedStatus(downloadUpdateDao,new AsyncBooleanInt(isFinished,id)));
    }

    public  void updateDownloadErrorStatus(boolean isError,int id){
        // The only update that runs as an AsyncTask on the thread pool instead of the shared
        // executor. It can therefore land before or after status writes submitted earlier for the
        // same id.
        new UpdateDownloadErrorStatus(downloadUpdateDao).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new AsyncBooleanInt(isError,id));
    }

    public  void updatePauseResumeStatus(boolean isPaused,int id){
        customExecutorr.submit(new UpdatePauseResumeStatus(downloadUpdateDao,new AsyncBooleanInt(isPaused,id)));
    }

    /**
     * Passes the raw int; the runnable converts it with DataUnitConverter before storing it.
     */
    public void updateDownloadingSize(int curFileSize,int id){
        customExecutorr.submit(new UpdateDownloadingSize(downloadUpdateDao,new AsyncIntInt(curFileSize,id)));
    }

    /**
     * Same as updateDownloadingSize: the raw int is converted inside the runnable, not here.
     */
    public void  updateDownloadTotalSize(int curFileSize,int id){

        customExecutorr.submit(new UpdateDownloadTotalSize(downloadUpdateDao,new AsyncIntInt(curFileSize,id)));
    }


    public void startAllDownload(){
        // Passes this repository to the task and returns without waiting for it.
        new StartAllAsyncTask(this).execute();
    }

    public void stopAllDownload(){
        try {
            // get() blocks the calling thread until the task ends. Because execute() uses the
            // serial executor, it also waits for any earlier execute() task, such as a cancel, to
            // finish first.
            new StopAllAsyncTask(this).execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    public void stopAllDownloadSynchronously(){
        try {
            // Blocks for the task's boolean result, which is only logged. Failures are logged and
            // swallowed, so the caller cannot tell whether downloads stopped.
            boolean result=new StopDownloadsSynchronously(this).execute().get();
            Log.e("stopAllDownlSynchrono()",String.valueOf(result));
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    public Integer getNumberOfDownloads(){
        try {
        // The count is the length of the DAO's id column, read on the shared worker. 0 comes back
        // both when there are no downloads and when the read fails or is interrupted.
        return customExecutorr.submit(new GetNuberOfDownloads(downloadEntityDao)).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Integer getIncompeleteNumberDownloads(){
        try {
            // Runs on the serial AsyncTask executor and blocks for its count; returns 0 if the
            // wait is interrupted or the task throws.
            int result=new GetIncompleteNumberDownloads(this).execute().get();
            Log.e("outer   ",String.valueOf(result));
            return  result;
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.e("outer","outer");
        } catch (ExecutionException e) {
            e.printStackTrace();
            Log.e("outer","outer");
        }
        return 0;
    }

    /**
     * Uses the same action and pending_intent extra as deleteDownloadEntityId and adds the given
     * status, so a receiver of that action also gets the status.
     */
    public void sendNotificationUpgradeBroadcast(String status){
        final Intent intent = new Intent("service broadcast");
        intent.putExtra("pending_intent","remote");
        intent.putExtra("status",status);
        context.sendBroadcast(intent);
    }

}
