/*
 * Runs a subclass's run method on its own thread: each pass sleeps the period in milliseconds,
 * then calls run, repeating until the thread is interrupted. A period of 0, or the TelsaLor plugin
 * no longer being found, stops it after the current pass. runTaskAsync stores the period, calls
 * onStart and starts the thread, building a new one when the old cannot be started again; stop
 * interrupts it and calls onStop.
 */
package com.telsalor.Core.Thread;

import org.bukkit.Bukkit;

/**
 * 模拟BukkitRunnable的异步线程类
 */
public abstract class McoThread implements Runnable {

    Thread thread;
    long time = 0;
    boolean isStop = true;

    public McoThread() {
        newThread();
    }

    private void newThread() {
        thread = new Thread() {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    try {
                        sleep(time);
                        McoThread.this.run();
                        // The check follows run, so a period set to 0 inside run ends the loop
                        // after this pass, and a starting period of 0 gives exactly one run.
                        if (time == 0 || Bukkit.getPluginManager().getPlugin("TelsaLor") == null) {
                            McoThread.this.stop();
                        }
                    } catch (InterruptedException ignored) {
                        // Only this thread's own reference is dropped; a restart may have set a
                        // new one.
                        if (thread == this) thread = null;
                        return;
                    }
                }
            }
        };
    }

    @Override
    public abstract void run();

    public void onStart() {
    }

    public void onStop() {
    }

    public void runTaskAsync() {
        runTaskAsync(0);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (thread != null) thread.interrupt();
        thread = null;
    }

    public void runTaskAsync(long period) {
        time = period;
        // onStart runs on the caller's thread before the first sleep, so a period it sets replaces
        // the argument: Announcement starts with 0 and sets two hours here.
        onStart();
        isStop = false;

        try {
            thread.start();
        } catch (Exception e) {
            newThread();
            thread.start();
        }
    }

    public void stop() {
        // An interrupted sleep has already ended the thread and dropped it.
        if (thread != null) thread.interrupt();
        isStop = true;
        onStop();
    }

    public void setPeriod(long time) {
        if (this.time != time) {
            this.time = time;
        }
    }

    public long getPeriod() {
        return time;
    }

    public boolean isStop() {
        return isStop;
    }
}
