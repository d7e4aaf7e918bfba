/*
 * When run, passes the result stored on the worker's task to that same task's onPostExecute.
 */
package com.pritaro.sdk.util;

class PostExecuteRunnable implements Runnable {
    final AsyncWorker worker;

    PostExecuteRunnable(AsyncWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        this.worker.task.onPostExecute(this.worker.task.result);
    }
}
