/*
 * A ThreadPoolExecutor that counts the tasks currently running. The count rises in beforeExecute
 * on the worker thread and falls in afterExecute, so tasks still waiting in the queue are not
 * included.
 */
package peltetec.webrowser.downloads.downloadExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomExecutor extends ThreadPoolExecutor {
    private final AtomicInteger mTaskCount = new AtomicInteger(0);

    public CustomExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        mTaskCount.getAndIncrement();
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // afterExecute runs even when the task threw, so a failing task still lowers the count.
        mTaskCount.getAndDecrement();
    }

    @Override
    public void terminated() {
        super.terminated();
    }

    /**
     * A snapshot only: tasks may start or finish before the caller uses the value.
     */
    public int getNoOfTask() {
        return mTaskCount.get();
    }
}
