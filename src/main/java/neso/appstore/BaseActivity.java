/*
 * Logs every lifecycle callback, prefixed with the concrete subclass's simple name. onResume also
 * stores the activity in AppStore as the current activity. Nothing here clears that reference on
 * pause or destroy, so it stays the last activity that resumed until AppStore.onTerminate clears
 * it.
 */
package neso.appstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import timber.log.Timber;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Computed per concrete class, so a subclass MainActivity logs "MainActivity:onResume".
     */
    private final String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d(tag + ":onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d(tag + ":onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d(tag + ":onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d(tag + ":onPause");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Timber.d(tag + ":onPostCreate");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Timber.d(tag + ":onPostResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Timber.d(tag + ":onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, so the activity is already resumed when others read it.
        AppStore.setCurrentActivity(this);
        Timber.d(tag + ":onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d(tag + ":onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d(tag + ":onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d(tag + ":onStop");
    }
}
