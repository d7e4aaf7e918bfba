/*
 * Runs a BackgroundTask's doInBackground on the current thread, storing the result in the task, or
 * null if it throws, then posts a PostExecuteRunnable to the task's handler when one is set.
 */
package com.pritaro.sdk.util;

import android.os.Looper;

class AsyncWorker implements Runnable {
    final BackgroundTask task;

    AsyncWorker(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Lets code in doInBackground create Handlers here; a second prepare on the same thread
        // throws.
        Looper.prepare();
        this.task.result = null;
        LogUtil.d("enter mioAsynTask run()");
        try {
            this.task.result = this.task.doInBackground(this.task.params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hand the result back on the task's handler thread
        if (this.task.handler != null) {
            this.task.handler.post(new PostExecuteRunnable(this));
        }
        LogUtil.d("exit mioAsynTask run()");
    }
}
