package neso.appstore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quizserver.QuizServer;

/** Starts the quiz server stand-in on a free loopback port and points the app's serverUrl at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected QuizServer server;

    @Before
    public void startServer() throws Exception {
        server = QuizServer.start(0, new File("stubs/server"));
        AppPreferences.serverUrl.set(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the answers of the server arrive, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
