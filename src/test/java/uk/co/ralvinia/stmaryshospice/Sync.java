package uk.co.ralvinia.stmaryshospice;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Waits for the RemoteDataTask that MainActivity starts: its background work runs on AsyncTask's
 * pool, and onPostExecute once the main looper is idled.
 */
class Sync {

    static long completed() {
        return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getCompletedTaskCount();
    }

    static void await(long completedBefore) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (completed() <= completedBefore && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
