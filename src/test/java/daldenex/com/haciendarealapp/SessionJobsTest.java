package daldenex.com.haciendarealapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;


import org.altbeacon.beacon.BeaconManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import io.realm.Realm;

import daldenex.com.haciendarealapp.Models.Level;
import daldenex.com.haciendarealapp.Responses.UserResponse;

/** Jobs J1-J10: start and session. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private static final String ANA = "ana@haciendareal.test";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.stopBackend();
        System.clearProperty("facebook.access_token");
        System.clearProperty("backend.token_lifetime");
    }

    /** J1: the app sets itself up and, with no stored session, the splash opens the welcome screen. */
    @Test
    public void startWithoutSessionOpensWelcome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Haciendareal);
        // Haciendareal configured the local store and started beacon ranging.
        assertEquals(0, Realm.getDefaultInstance().where(Level.class).findAll().size());
        assertFalse(BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication()).getRangingNotifiers().isEmpty());

        Activity splash = AppRun.launch();
        Activity welcome = AppRun.follow();

        assertEquals(MainActivity.class, welcome.getClass());
        assertTrue(splash.isFinishing());
        assertTrue(AppRun.visibleTexts(welcome.getWindow().getDecorView()).contains("Entrar como invitado"));
    }

    /** J2: a returning user with a cached profile gets the menu at once, then the profile is refreshed. */
    @Test
    public void returningUserOpensMenuFromCache() throws Exception {
        AppRun.signIn(ANA, "ana12345");
        restartProcess();
        UserResponse cached = Realm.getDefaultInstance().where(UserResponse.class).findFirst();
        // The player id the login sent is dropped on the server, so only the splash can send it again.
        JsonObject ana = ((JsonObject) AppRun.field(server, "data")).getAsJsonArray("users").get(0).getAsJsonObject();
        assertTrue(ana.remove("player_id") != null);

        AppRun.launch();
        // Started from the cache in onCreate, without awaiting the fetch.
        assertEquals(MenuActivity.class.getName(), startedNow().getComponent().getClassName());
        assertEquals("oro", Singleton.getInstance().LEVEL_SLUG);
        assertTrue(AppRun.idleUntil(() -> Singleton.getInstance().getUserPreferences() != cached));
        assertEquals(1, Realm.getDefaultInstance().where(UserResponse.class).findAll().size());
        assertEquals(1000, (int) Singleton.getInstance().POINTS);
        assertTrue(AppRun.idleUntil(() -> ana.has("player_id")));
    }

    /** J2 rules: no cached profile waits for the fetch; a refused fetch leads to the welcome screen, cached or not. */
    @Test
    public void returningUserWithoutCacheOrRefused() {
        AppRun.signIn(ANA, "ana12345");
        restartProcess();
        dropCachedProfile();
        AppRun.launch();
        assertEquals(MenuActivity.class, AppRun.follow().getClass());
        // The fetched profile was stored for the next start.
        assertEquals(1, Realm.getDefaultInstance().where(UserResponse.class).findAll().size());
        assertEquals(3500, (int) Singleton.getInstance().EXP_POINTS);

        System.setProperty("backend.token_lifetime", "-1");
        restartProcess();
        AppRun.launch();
        assertTrue(AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Ha ocurrido un error, ingrese nuevamente.", ShadowToast.getTextOfLatestToast());
        // Most recent first: the welcome screen came after the menu opened from the cache.
        assertEquals(MainActivity.class.getName(), startedNow().getComponent().getClassName());
        assertEquals(MenuActivity.class.getName(), startedNow().getComponent().getClassName());

        restartProcess();
        dropCachedProfile();
        AppRun.launch();
        assertEquals(MainActivity.class, AppRun.follow().getClass());
    }

    /** J3: a good e-mail and password load the profile and open the menu. */
    @Test
    public void emailLoginOpensMenu() {
        MenuActivity menu = AppRun.signIn(ANA, "ana12345");
        assertEquals("oro", Singleton.getInstance().LEVEL_SLUG);
        assertEquals(3, Singleton.getInstance().getRestaurants().size());
        assertEquals(5, Singleton.getInstance().levels.size());
        assertFalse(SaveSharedPreference.getUserToken(menu).isEmpty());
        assertTrue(AppRun.visibleTexts(menu.getWindow().getDecorView()).contains("Medallas"));
    }

    /** J3 rules: spaces can't be typed, a wrong password shows the server's message, no server shows nothing. */
    @Test
    public void emailLoginRefusals() {
        Activity login = loginScreen();
        EditText email = login.findViewById(R.id.txt_correo_login);
        type(email, "ana @haciendareal.test");
        assertEquals(ANA, email.getText().toString());
        type((EditText) login.findViewById(R.id.txt_contrasena_login), "ana 1234");

        click(login, R.id.btn_iniciar_sesion_login);
        assertTrue(AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Correo o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        assertNull(startedNow());
        assertEquals("", SaveSharedPreference.getUserToken(login));

        AppRun.stopBackend();
        ShadowToast.reset();
        click(login, R.id.btn_iniciar_sesion_login);
        assertTrue(AppRun.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(startedNow());
    }

    /** J4: the Facebook buttons of the welcome and login screens sign in through the stand-in. */
    @Test
    public void facebookLoginOpensMenu() {
        System.setProperty("facebook.access_token", "fb-test-token");
        AppRun.launch();
        Activity welcome = AppRun.follow();
        click(welcome, R.id.btn_iniciar_sesion_facebook);
        MenuActivity menu = AppRun.follow();
        assertEquals("phone,birthday", menu.getIntent().getStringExtra("missing"));
        assertEquals(300, (int) Singleton.getInstance().POINTS);
        assertTrue(SaveSharedPreference.getFacebookLogin(menu));

        click(welcome, R.id.btn_iniciar_sesion_main);
        Activity login = AppRun.follow();
        click(login, R.id.btn_iniciar_sesion_facebook);
        assertEquals(MenuActivity.class, AppRun.follow().getClass());
        assertEquals("bronce", Singleton.getInstance().LEVEL_SLUG);
    }

    /** J4 rules: an unknown Facebook token is refused on both screens; a cancelled sign-in does nothing. */
    @Test
    public void facebookLoginRefusals() {
        System.setProperty("facebook.access_token", "unknown-token");
        AppRun.launch();
        Activity welcome = AppRun.follow();
        click(welcome, R.id.btn_iniciar_sesion_facebook);
        assertTrue(AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("No se pudo iniciar sesión con Facebook", ShadowToast.getTextOfLatestToast());

        click(welcome, R.id.btn_iniciar_sesion_main);
        Activity login = AppRun.follow();
        click(login, R.id.btn_iniciar_sesion_facebook);
        assertTrue(AppRun.idleUntil(() -> "Error al iniciar session".equals(ShadowToast.getTextOfLatestToast())));

        System.clearProperty("facebook.access_token");
        ShadowToast.reset();
        click(login, R.id.btn_iniciar_sesion_facebook);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(startedNow());
        assertEquals("", SaveSharedPreference.getUserToken(login));
    }

    /** J5: guest access loads restaurants and levels and opens the menu with three tabs. */
    @Test
    public void guestOpensMenuWithThreeTabs() {
        AppRun.launch();
        click(AppRun.follow(), R.id.tv_guest_login);
        MenuActivity menu = AppRun.follow();
        assertNull(Singleton.getInstance().getTokenUser());
        assertEquals(3, Singleton.getInstance().getRestaurants().size());
        assertEquals(3, ((TabLayout) menu.findViewById(R.id.tab_layout)).getTabCount());
    }

    /** J5 rule: with the server unreachable the guest stays on the welcome screen with a message. */
    @Test
    public void guestWithoutServer() {
        AppRun.launch();
        Activity welcome = AppRun.follow();
        AppRun.stopBackend();
        click(welcome, R.id.tv_guest_login);
        assertTrue(AppRun.idleUntil(() -> "No se pudo iniciar sesion".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(startedNow());
    }

    /** J6: registration creates the account and signs the new user in. */
    @Test
    public void registrationSignsIn() {
        Activity form = registrationForm("Diana López", "diana@haciendareal.test", "diana123");
        click(form, R.id.btn_register);
        assertEquals(MenuActivity.class, AppRun.follow().getClass());
        assertTrue(form.isFinishing());
        assertEquals("diana@haciendareal.test", SaveSharedPreference.getUserEmail(form));
        assertEquals("bronce", Singleton.getInstance().LEVEL_SLUG);
        assertEquals(0, (int) Singleton.getInstance().POINTS);
    }

    /** J6 rules: a taken e-mail shows the server's message; an empty field is caught before sending. */
    @Test
    public void registrationRefusals() {
        Activity form = registrationForm("Ana", ANA, "otra123");
        click(form, R.id.btn_register);
        assertTrue(AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("El correo ya está registrado", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_name)).setText("  ");
        ((EditText) form.findViewById(R.id.et_email)).setText("nueva@haciendareal.test");
        ShadowToast.reset();
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(form, R.id.btn_register);
        assertEquals("Completa todos los campos", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(startedNow());
    }

    /** J7: recovery answers a known e-mail with the server's message. */
    @Test
    public void passwordRecoveryForKnownEmail() {
        Activity forgot = recoveryScreen();
        type((EditText) forgot.findViewById(R.id.et_email), ANA);
        click(forgot, R.id.btn_forgot_password);
        assertTrue(AppRun.idleUntil(() -> "Te enviamos un correo para recuperar tu contraseña".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** J7 rules: an unknown e-mail gets the server's refusal; no server gets the app's own message. */
    @Test
    public void passwordRecoveryRefusals() {
        Activity forgot = recoveryScreen();
        type((EditText) forgot.findViewById(R.id.et_email), "nadie@haciendareal.test");
        click(forgot, R.id.btn_forgot_password);
        assertTrue(AppRun.idleUntil(() -> "No hay una cuenta con ese correo".equals(ShadowToast.getTextOfLatestToast())));

        AppRun.stopBackend();
        click(forgot, R.id.btn_forgot_password);
        assertTrue(AppRun.idleUntil(() -> "No se pudo enviar el correo".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** J8: a profile refresh refused with "Expired token" clears the stored user and returns to welcome. */
    @Test
    public void expiredTokenReturnsToWelcome() {
        System.setProperty("backend.token_lifetime", "-1");
        Activity login = loginScreen();
        type((EditText) login.findViewById(R.id.txt_correo_login), ANA);
        type((EditText) login.findViewById(R.id.txt_contrasena_login), "ana12345");
        click(login, R.id.btn_iniciar_sesion_login);

        assertEquals(MainActivity.class, AppRun.follow().getClass());
        assertTrue(login.isFinishing());
        assertTrue(ShadowToast.showedToast(login.getString(R.string.expired_token)));
        assertEquals("", SaveSharedPreference.getUserToken(login));
        assertEquals("", SaveSharedPreference.getUserEmail(login));
    }

    /** J9: logout from the drawer clears the user and opens welcome; the next start shows welcome too. */
    @Test
    public void logoutReturnsToWelcome() {
        MenuActivity menu = AppRun.signIn(ANA, "ana12345");
        ((DrawerLayout) menu.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        click(menu, R.id.btn_logout);

        assertEquals(MainActivity.class, AppRun.follow().getClass());
        assertTrue(menu.isFinishing());
        assertEquals("", SaveSharedPreference.getUserToken(menu));
        assertNull(Singleton.getInstance().getTokenUser());

        AppRun.launch();
        assertEquals(MainActivity.class, AppRun.follow().getClass());
    }

    /** J10: with no network the start takes restaurants and the profile from the local store. */
    @Test
    public void offlineStartUsesStore() {
        AppRun.signIn(ANA, "ana12345");
        AppRun.stopBackend();
        networkDown();

        AppRun.launch();
        MenuActivity menu = AppRun.follow();
        assertEquals(3, Singleton.getInstance().getRestaurants().size());
        assertEquals(1000, (int) Singleton.getInstance().POINTS);
        assertEquals("3500 Reales", ((TextView) menu.findViewById(R.id.tv_progress)).getText().toString());
    }

    /** J10 rule: a login with the network reported down opens the menu only when a profile is cached. */
    @Test
    public void offlineLoginNeedsCachedProfile() {
        Activity login = loginScreen();
        type((EditText) login.findViewById(R.id.txt_correo_login), ANA);
        type((EditText) login.findViewById(R.id.txt_contrasena_login), "ana12345");
        NetworkInfo up = connectivity().getActiveNetworkInfo();
        networkDown();
        click(login, R.id.btn_iniciar_sesion_login);
        assertTrue(AppRun.idleUntil(() -> "Error al inciar sesion".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(startedNow());

        shadowOf(connectivity()).setActiveNetworkInfo(up);
        click(login, R.id.btn_iniciar_sesion_login);
        assertEquals(MenuActivity.class, AppRun.follow().getClass());

        networkDown();
        click(login, R.id.btn_iniciar_sesion_login);
        assertEquals(MenuActivity.class, AppRun.follow().getClass());
        assertEquals(1000, (int) Singleton.getInstance().POINTS);
    }

    /** Taps the view and lets the main looper run (responses and ButterKnife's debouncer need it). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text key by key, so the field's input filters see each character as typed. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** The most recently started activity's intent, if one was started already, without waiting. */
    private static Intent startedNow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Activity loginScreen() {
        AppRun.launch();
        click(AppRun.follow(), R.id.btn_iniciar_sesion_main);
        return AppRun.follow();
    }

    private static Activity recoveryScreen() {
        click(loginScreen(), R.id.btn_olvide_contrasena);
        return AppRun.follow();
    }

    private static Activity registrationForm(String name, String email, String password) {
        AppRun.launch();
        click(AppRun.follow(), R.id.btn_registration);
        Activity form = AppRun.follow();
        type((EditText) form.findViewById(R.id.et_name), name);
        type((EditText) form.findViewById(R.id.et_email), email);
        type((EditText) form.findViewById(R.id.et_password), password);
        return form;
    }

    /** The app starts again: its in-memory state is gone, stored preferences and local store stay. */
    private static void restartProcess() {
        Singleton.setInstance(null);
        ShadowToast.reset();
    }

    private static void dropCachedProfile() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(UserResponse.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void networkDown() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }
}
