package uk.co.ralvinia.stmaryshospice.receiver;

import uk.co.ralvinia.stmaryshospice.model.LotteryList;

/**
 * Told by RemoteDataTask when the data from the server has been stored.
 */
public interface AsyncTaskCompleteListener {
    /**
     * The result may be null; the tests pass null after emptying the tables.
     */
    void onTaskComplete(LotteryList result);
}
