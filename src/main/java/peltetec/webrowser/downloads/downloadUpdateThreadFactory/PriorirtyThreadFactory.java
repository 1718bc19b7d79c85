package peltetec.webrowser.downloads.downloadUpdateThreadFactory;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the repository's worker threads, one step below normal priority so database updates give
 * way to the downloads and the screen.
 */
public class PriorirtyThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "download-update");
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
