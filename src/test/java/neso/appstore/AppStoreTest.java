package neso.appstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    @Test
    public void applicationStartsWithStorageAndSettings() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppStore);
        AppStore app = AppStore.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(app, AppStore.getAppContext());
        assertTrue(app.getStorageDir().isDirectory());
        AppPreferences.points.set(7);
        assertEquals(Integer.valueOf(7), SettingsStore.getInt("points", 0).get());
    }
}
