/*
 * Checks how RequestApi.fetchResponse reports a server it cannot reach. The emitted Response
 * carries result "-1" and a network-error message, and the same message is shown as a toast.
 */
package neso.appstore.net;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import io.reactivex.observers.TestObserver;

import java.net.ServerSocket;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import neso.appstore.AppPreferences;
import neso.appstore.net.response.Response;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestApiTest {

    @Test
    public void unreachableServerGivesFailedResponseAndToast() throws Exception {
        int port;
        // Binding port 0 gets a free port, and the socket is closed at once, so the request goes
        // to a port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AppPreferences.serverUrl.set("http://127.0.0.1:" + port + "/");
        TestObserver<Response> observer = RequestApi.fetchResponse("tuili/user/login/", new HashMap<>()).test();
        // This polls up to 500 times at 10 ms each, about 5 seconds. It idles the main looper
        // every round so results delivered there can arrive.
        for (int i = 0; i < 500 && observer.valueCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Response response = observer.values().get(0);
        assertEquals("-1", response.result);
        assertEquals("网络错误，请检查网络", response.getMessage());
        assertEquals("网络错误，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
