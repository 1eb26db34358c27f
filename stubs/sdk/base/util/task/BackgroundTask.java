// Replaces the maker's SDK task class: an AsyncTask whose work, result and start go by
// runInBackground, onComplete and start.
package sdk.base.util.task;

import android.os.AsyncTask;

public abstract class BackgroundTask<P, G, R> extends AsyncTask<P, G, R> {
    protected abstract R runInBackground(P... params);

    protected void onComplete(R result) {
    }

    public void start(P... params) {
        execute(params);
    }

    @Override
    protected R doInBackground(P... params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(R result) {
        onComplete(result);
    }
}
