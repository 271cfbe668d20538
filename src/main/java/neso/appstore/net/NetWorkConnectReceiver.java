/*
 * Receives network change broadcasts, works out whether any connection is up, and posts a
 * NetworkStatusEvent through the app event bus. On devices below Android 5.0 it checks only the
 * Wi-Fi and mobile network types. On newer versions it checks every network the system reports. An
 * event is posted for every broadcast, even if the state has not changed.
 */
package neso.appstore.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import timber.log.Timber;

import neso.appstore.eventbus.EventBus;

public class NetWorkConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Provides per-network state for both branches below.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Starts false, so it stays false when no network is reported.
        boolean isNetConnected = false;

        // Before API 21 only the Wi-Fi and mobile types are checked, and either one being
        // connected counts as online. A device without a mobile radio has no mobile info.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            Timber.d("wifi connect=" + wifiInfo.isConnected());
            Timber.d("mobile connect=" + (mobileInfo != null && mobileInfo.isConnected()));

            if (!wifiInfo.isConnected() && (mobileInfo == null || !mobileInfo.isConnected())) {
                EventBus.getInstance().post(new NetworkStatusEvent(false));
            } else {
                EventBus.getInstance().post(new NetworkStatusEvent(true));
            }

        }
        else {
            // The system may report zero networks, and then the loop is skipped and false is
            // posted.
            Network[] netArray = connectivityManager.getAllNetworks();
            NetworkInfo info;

            // Every network is visited so that each one's state gets logged, even after one is
            // found connected.
            for(int index = 0; index < netArray.length; index++ ) {
                info = connectivityManager.getNetworkInfo(netArray[index]);
                Timber.d(info.getTypeName() + " connect=" + info.isConnected());
                // Once a connected network is seen, the flag stays true. For example, for Wi-Fi
                // disconnected and mobile connected, the result is true.
                if(info.isConnected() && !isNetConnected) {
                    isNetConnected = true;
                }
            }
            // A single event carries the combined result.
            EventBus.getInstance().post(new NetworkStatusEvent(isNetConnected));
        }
    }
}
