/*
 * Broadcast receiver that only logs the action of each broadcast it gets. It does no other work.
 */
package neso.appstore.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

/**
 * 参数广播接收器
 *
 */
public class ParameterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("ParameterReceiver receive broadcast action:" + intent.getAction());
    }

}
