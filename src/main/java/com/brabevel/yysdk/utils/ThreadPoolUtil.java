/*
 * Runs tasks after a delay given in seconds on a shared pool of six scheduler threads. One static
 * slot holds the most recent cancelable task. Scheduling a new cancelable task cancels the
 * previous one first, so only the latest one scheduled this way remains pending.
 */
package com.brabevel.yysdk.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    private final static ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(6);
    /**
     * Holds only the future from the latest cancelableSchedule call. It is not cleared after the
     * task finishes or is cancelled.
     */
    private static ScheduledFuture scheduledFuture;

    /***
     * 普通的线程池调度
     * @param runnable 线程执行内容
     * @param time 等待时间（秒）
     */
    public static void  schedule(Runnable runnable , long time){
        scheduledExecutorService.schedule(runnable,time, TimeUnit.SECONDS);
    }

    /***
     * 可取消的线程池调度
     * @param runnable 线程执行内容
     * @param time 等待时间（秒）
     */
    public static void  cancelableSchedule(Runnable runnable , long time){
        // Cancels the previous cancelable task before replacing the slot, so at most one stays
        // pending.
        cancelable();
        scheduledFuture = scheduledExecutorService.schedule(runnable,time, TimeUnit.SECONDS);
    }

    /***
     * 取消可取消的调度任务
     */
    public static void  cancelable(){
        ScheduledFuture future = scheduledFuture;
        if (future != null) {
            // Passing true interrupts the task if it is already running. Cancelling a task that
            // has already finished has no effect.
            future.cancel(true);
        }
    }
}
