package neso.appstore.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import neso.appstore.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void connectivityChangePostsTheNetworkState() {
        List<String> states = new ArrayList<>();
        EventBus.getInstance().subscribe(this, true, NetworkStatusEvent.class, event -> states.add(new Gson().toJson(event)));
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).clearAllNetworks();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[{\"connected\":true}, {\"connected\":false}]", states.toString());
    }

    @Test
    public void parameterReceiverLogsTheAction() {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("neso.appstore.PARAMETER").setClass(app, ParameterReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("ParameterReceiver receive broadcast action:neso.appstore.PARAMETER")));
    }
}
