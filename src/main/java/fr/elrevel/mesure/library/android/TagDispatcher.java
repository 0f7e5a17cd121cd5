/*
 * Runs all tagging work off the caller's thread on a single-thread executor. The constructor
 * submits an init task that builds the TaggerService from the context. Each dispatched tag becomes
 * a task that blocks on that init task's result and then handles the tag. The init task is queued
 * first and there is only one worker, so it runs before any send task.
 */
package fr.elrevel.mesure.library.android;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import fr.elrevel.mesure.library.android.log.Logger;
import fr.elrevel.mesure.library.android.network.HttpRequester;

class TagDispatcher {

    private final Executor executor;
    private final InitTask initTask;

    TagDispatcher(Context applicationContext) {
        // One core and one maximum thread keep tasks in submission order. The queue holds at most
        // 128 pending tasks.
        executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));
        initTask = new InitTask();
        initTask.executeOnExecutor(executor, applicationContext);
    }

    void dispatch(String tag) {
        new SendTagTask(initTask).executeOnExecutor(executor, tag);
    }

    static class SendTagTask extends AsyncTask<String, Void, Void> {
        private final InitTask initTask;

        @Override
        protected Void doInBackground(String[] objects) {
            return sendTag(objects);
        }

        SendTagTask(InitTask initTask) {
            this.initTask = initTask;
        }
        protected Void sendTag(String... params) {
            try {
                // waits for the service built by the init task
                TaggerService taggerService = initTask.get();
                // Only the first string of the varargs is used as the tag.
                taggerService.handle(params[0]);
            } catch (InterruptedException | ExecutionException e) {
                // If init failed or the wait was interrupted, this tag is dropped after logging
                // and is not retried.
                Logger.verbose("TagSender", "Error sending tag");
            }
            return null;
        }
    }

    static class InitTask extends AsyncTask<Context, Void, TaggerService> {

        @Override
        protected TaggerService doInBackground(Context[] objects) {
            return createService(objects);
        }
        protected TaggerService createService(Context... params) {
            // One HttpRequester is shared by the auth service and the hit sender. Both are used
            // from the same worker thread.
            HttpRequester httpClient = new HttpRequester();

            // params[0] may be null. In that case AaidService yields no id and DeviceTypeDetector
            // keeps its default label.
            return new TaggerService(
                    new AaidService(params[0]),
                    new CachingAuthService(new Clock(), new SimpleAuthService(httpClient)),
                    new DefaultHitUrlBuilder(),
                    new SimpleHitSender(httpClient, new DeviceTypeDetector(params[0]))
            );
        }
    }

}
