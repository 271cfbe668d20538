package neso.appstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import d.a.a_2;

public abstract class BaseActivity extends FragmentActivity {

    private final String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_2.a(tag + ":onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        a_2.a(tag + ":onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        a_2.a(tag + ":onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        a_2.a(tag + ":onPause");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        a_2.a(tag + ":onPostCreate");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        a_2.a(tag + ":onPostResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        a_2.a(tag + ":onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStore.setCurrentActivity(this);
        a_2.a(tag + ":onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        a_2.a(tag + ":onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        a_2.a(tag + ":onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        a_2.a(tag + ":onStop");
    }
}
