package neso.appstore;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import neso.appstore.main.MainActivity;

/**
 * The README's start: launches the app under Robolectric against the quiz server stand-in, accepts the
 * first-launch agreement and prints each screen with its texts up to the main screen.
 */
public class AppLauncher extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        agree();
        do {
            print(screen = next());
        } while (!(screen instanceof MainActivity));
    }

    /** Prints the screen's class and texts, then those of each dialog over it; the main screen once its counts and dialogs are in. */
    private static void print(Activity screen) throws Exception {
        View view = screen.getWindow().getDecorView();
        long shown = System.currentTimeMillis();
        waitFor(() -> !(screen instanceof MainActivity) || System.currentTimeMillis() - shown > 2000 && !texts(view).contains("共0题"));
        System.out.println(screen.getClass().getName() + "\n" + texts(view));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog\n" + texts(dialog.getWindow().getDecorView()));
            }
        }
    }
}
