/*
 * Sends broadcasts to the app under Robolectric and checks two receivers. For the connectivity
 * receiver, the NetworkStatusEvents it posts on the app's EventBus are collected in order. For
 * ParameterReceiver, its log line is checked. Each sendBroadcast is followed by idling the main
 * looper, because delivery is queued there.
 */
package neso.appstore.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import neso.appstore.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void connectivityChangePostsTheNetworkState() {
        List<Boolean> states = new ArrayList<>();
        // Each posted event adds its connected flag, so the list records the states in the order
        // they were posted.
        EventBus.getInstance().subscribe(this, true, NetworkStatusEvent.class, event -> states.add(event.isConnected()));
        Context app = RuntimeEnvironment.getApplication();
        // The default shadow connectivity has an active network, so the first state is true.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every network cleared, the receiver finds no connection, which gives false.
        shadowOf(connectivity).clearAllNetworks();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Before API 21 the Wi-Fi and mobile infos are read; a Wi-Fi-only device has no mobile info.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // SDK_INT is a static field, so it is saved and restored in finally to keep the change
        // from leaking into later tests in the same process.
        int sdk = Build.VERSION.SDK_INT;
        // 19 is below 21, so this broadcast takes the per-type path. The null mobile info must not
        // stop the connected Wi-Fi from giving true.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Three broadcasts give three events: the default network, all networks cleared, and Wi-Fi
        // only.
        assertEquals("[true, false, true]", states.toString());
    }

    @Test
    public void parameterReceiverLogsTheAction() {
        Context app = RuntimeEnvironment.getApplication();
        // setClass makes the intent explicit, so it is delivered to ParameterReceiver itself.
        app.sendBroadcast(new Intent("neso.appstore.PARAMETER").setClass(app, ParameterReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver's log message includes the action it received.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("ParameterReceiver receive broadcast action:neso.appstore.PARAMETER")));
    }
}
