/*
 * Lazily builds one shared instance that owns a single-thread scheduled executor. Each Runnable
 * passed to submit runs on that one thread, so tasks run one at a time in the order they were
 * submitted.
 */
package com.brameria.hshhylyh.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorTask {
    private ScheduledExecutorService executorService;
    static ExecutorTask executorTask ;

    private ExecutorTask(){
        executorService =  Executors.newSingleThreadScheduledExecutor();
    }
    public  static  ExecutorTask get()
    {
        if (executorTask==null) {
            synchronized (ExecutorTask.class) {
                // Checked again under the lock so that two threads that both passed the first
                // check don't create two executors.
                if (executorTask==null) {
                    executorTask=new ExecutorTask();
                }
            }
        }
        return executorTask;
    }

    public void submit(Runnable run){
        executorService.submit(run);
    }
}
