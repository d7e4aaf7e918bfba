package com.pritaro.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A task in the manner of AsyncTask: doInBackground runs on a worker thread, and its result comes
 * back to onPostExecute on the thread that called execute.
 */
public abstract class BackgroundTask {
    Object[] params;
    Object result;
    Handler handler;

    protected abstract Object doInBackground(Object... params);

    protected void onPostExecute(Object result) {
    }

    public final void execute(Object... params) {
        this.params = params;
        this.handler = new Handler(Looper.myLooper());
        new Thread(new AsyncWorker(this)).start();
    }
}
