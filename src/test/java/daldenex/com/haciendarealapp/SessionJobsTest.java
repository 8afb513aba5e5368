package daldenex.com.haciendarealapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/** Jobs J1-J10: start and session. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.stopBackend();
    }

    /** J1: the app sets itself up and, with no stored session, the splash opens the welcome screen. */
    @Test
    public void startWithoutSessionOpensWelcome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Haciendareal);
        // Haciendareal configured the local store.
        assertEquals(0, Realm.getDefaultInstance().where(daldenex.com.haciendarealapp.Models.Level.class).findAll().size());

        Activity splash = AppRun.launch();
        Activity welcome = AppRun.follow();

        assertEquals(MainActivity.class, welcome.getClass());
        assertTrue(splash.isFinishing());
        assertTrue(AppRun.visibleTexts(welcome.getWindow().getDecorView()).contains("Entrar como invitado"));
    }

    /** J3: a good e-mail and password load the profile and open the menu. */
    @Test
    public void emailLoginOpensMenu() {
        MenuActivity menu = AppRun.signIn("ana@haciendareal.test", "ana12345");
        assertEquals("oro", Singleton.getInstance().LEVEL_SLUG);
        assertTrue(AppRun.visibleTexts(menu.getWindow().getDecorView()).contains("Medallas"));
    }
}
