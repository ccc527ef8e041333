/*
 * Runs tasks on one lazily created background HandlerThread, so posted tasks execute one at a time
 * in order. Runnable2 carries two parameters that can be changed between posts.
 */
package com.fenranex.jnqd.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 线程和 handler 的辅助工具类
 */
public class ThreadAndHandlerUtil {

    static HandlerThread appThread;
    static Handler appHandler;

    /**
     * 确保线程和Handler不为空
     */
    private static void ensureHandler(){
        // Creates the thread and Handler on first use, and again only if either is null.
        if (appThread == null || appHandler == null) {
            appThread = new HandlerThread("app_thread");
            appThread.start();
            appHandler = new Handler(appThread.getLooper());
        }
    }

    /**
     * 在后台线程中运行一个任务
     * @param task 任务
     * @param delay 时间
     */
    public static void runOnBackGround(Runnable task, long delay){
        ensureHandler();
        // The delay is in milliseconds, counted from this call.
        appHandler.postDelayed(task, delay);
    }

    /**
     * 移除后台任务
     * @param task 任务
     */
    public static void removeBackGround(Runnable task){
        ensureHandler();
        // Cancels only pending posts of this same Runnable instance; a task already running is not
        // stopped.
        appHandler.removeCallbacks(task);
    }

    /**
     * Subclasses implement run and read params1 and params2. update changes the values while
     * keeping the same instance, so removeBackGround still matches it.
     */
    public static abstract class Runnable2<T1,T2> implements Runnable{

        protected T1 params1;

        protected T2 params2;

        public Runnable2(T1 params1,T2 params2){
            this.params1 = params1;
            this.params2 = params2;
        }

        public void update(T1 params1, T2 params2){
            this.params1 = params1;
            this.params2 = params2;
        }

    }



}
