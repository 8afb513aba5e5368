package daldenex.com.haciendarealapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import daldenex.com.haciendarealapp.Models.Menus;
import daldenex.com.haciendarealapp.Responses.UserResponse;
import io.realm.Realm;

/**
 * Runs the app as a user does: starts the back-end stand-in on a free loopback port with fresh data,
 * points the app at it, drops the app's static state, follows the screens the app starts and reads
 * what they show. Shared by the start and the tests.
 */
public final class AppRun {
    private static BackendServer server;

    private AppRun() {
    }

    public static BackendServer startBackend() throws IOException {
        stopBackend();
        server = BackendServer.start(0);
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.getPort() + "/");
        Singleton.setInstance(null);
        return server;
    }

    public static void stopBackend() {
        if (server != null) {
            server.stop();
            server = null;
        }
        Singleton.setInstance(null);
    }

    /** Runs the main looper until the condition holds (responses arrive on it), at most 10 s. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Opens the app as its launcher does. */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The intent of the next activity the app started, or null (after idling up to 10 s). */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates and shows the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the next activity the app started; fails when none was started. */
    public static <T extends Activity> T follow() {
        Intent intent = nextStarted();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return open(intent);
    }

    /**
     * Signs in through the real screens, as a user does: the welcome screen's login button, the
     * e-mail and password typed on LoginActivity, then its login button. Returns the MenuActivity
     * the app opened.
     */
    public static MenuActivity signIn(String email, String password) {
        launch();
        Activity welcome = follow();
        welcome.findViewById(R.id.btn_iniciar_sesion_main).performClick();
        Activity login = follow();
        ((EditText) login.findViewById(R.id.txt_correo_login)).setText(email);
        ((EditText) login.findViewById(R.id.txt_contrasena_login)).setText(password);
        login.findViewById(R.id.btn_iniciar_sesion_login).performClick();
        Intent intent = nextStarted();
        // The menu refreshes the profile (the prizes tab's ranking comes from it), replacing the
        // stored one: wait for that.
        UserResponse stored = Realm.getDefaultInstance().where(UserResponse.class).findFirst();
        MenuActivity menu = open(intent);
        idleUntil(() -> !stored.isValid());
        return menu;
    }

    /** Opens the menu's drawer and taps the row with the title. */
    public static void openFromDrawer(MenuActivity menu, String title) {
        ((DrawerLayout) menu.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        tapDrawerRow(menu, title);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer's row with the title; its screen is in place at once, before any answer arrives. */
    public static void tapDrawerRow(MenuActivity menu, String title) {
        ListView list = menu.findViewById(R.id.lista_menu);
        for (int i = 0; i < list.getCount(); i++) {
            if (((Menus) list.getItemAtPosition(i)).getTitulo().equals(title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                menu.getSupportFragmentManager().executePendingTransactions();
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** The fragments the manager holds, each followed by those it holds itself (the home tabs). */
    public static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            all.add(f);
            if (f.getHost() != null)
                all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }

    /** Waits until the activity holds a fragment of the type with its view, and returns it. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        if (!idleUntil(() -> {
            for (Fragment f : fragments(activity.getSupportFragmentManager()))
                if (type.isInstance(f) && f.getView() != null)
                    found[0] = f;
            return found[0] != null;
        })) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return type.cast(found[0]);
    }

    /** A private field's value, e.g. the back-end stand-in's in-memory data. */
    public static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The texts of the visible TextViews (buttons and fields included) under the view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
