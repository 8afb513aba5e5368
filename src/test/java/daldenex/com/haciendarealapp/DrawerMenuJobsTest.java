/*
 * Drives the app through Robolectric as a user would, against a fresh back end started before each
 * test and stopped after it. Each test checks what the screens show and what the server and shared
 * preferences hold afterwards. Tests sign in or enter as a guest through AppRun, then use the
 * drawer, the home page's menu tab, and the section and plate pages. Answers arrive on the main
 * looper, so every step that waits on the network loops through AppRun.idleUntil or waitFor, while
 * idle() only runs what is already due. The helpers at the bottom tap, pull and read views, and
 * query the server directly through the app's own Retrofit endpoints.
 */
package daldenex.com.haciendarealapp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import daldenex.com.haciendarealapp.Fragments.MenuFragment;
import daldenex.com.haciendarealapp.Models.Plate;

/** Jobs J11-J16: the drawer, the menu tab, section and plate pages, favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp") // a tall phone: the whole drawer list and the sections list fit
public class DrawerMenuJobsTest {
    /**
     * Sign-in e-mail of the user most tests act as. It goes with the password "ana12345", both on
     * the login screen and in serverName's direct login.
     */
    private static final String ANA = "ana@haciendareal.test";
    /**
     * Bytes of the image the fake gallery hands back. The upload test compares the served file
     * with them byte for byte, and isRed checks the decoded avatar.
     */
    private static final byte[] RED_PNG = Base64.getDecoder().decode( // a 2x2 red PNG, as a gallery hands it
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==");

    /**
     * Kept so failedPullKeepsTheMenu can stop the back end in the middle of a test and reach the
     * app's error path.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server with fresh data and a cleared Singleton, so favourites or
        // names changed by one test never reach the next.
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        // Stops the server and drops the Singleton, so no endpoint keeps pointing at a closed
        // port.
        AppRun.stopBackend();
    }

    /** J11: the drawer shows the user's figures and each menu entry opens its screen. */
    @Test
    public void drawerShowsProfileAndOpensEachScreen() {
        // Goes through the splash, welcome and login screens, and returns once the menu has
        // refreshed the stored profile.
        MenuActivity menu = AppRun.signIn(ANA, "ana12345");
        View panel = openDrawer(menu);
        assertTrue(AppRun.visibleTexts(panel).containsAll(asList(
                "Ana Morales", "Nivel: Oro", "3500 Reales", "Faltan 2500 para nivel platino")));
        // The bar's maximum is the next level's threshold: 6000 - 3500 points leaves the 2500 that
        // the text above reports.
        ProgressBar bar = panel.findViewById(R.id.pb_level);
        assertEquals(6000, bar.getMax());
        assertEquals(3500, bar.getProgress());
        assertEquals(R.drawable.oro_active, resOf(panel, R.id.iv_level));
        // A BitmapDrawable appears only once the picture from the server has been loaded; waitFor
        // advances the clock for that.
        assertTrue(waitFor(() -> avatar(panel) instanceof BitmapDrawable)); // the server's picture

        ListView list = panel.findViewById(R.id.lista_menu);
        // screens[i] is what row i opens. Rows 8 and 9 both open TermsActivity and differ only in
        // the "terms" extra checked below.
        String[] screens = {"HomeFragment", "HistorialFragment", "NotificationsFragment", "UbicacionesActivity",
                "ReservacionesFragment", "ContactoFragment", "IDActivity", "OffersActivity", "TermsActivity", "TermsActivity"};
        // Row 0 is tapped last, so the content frame ends on the home page that the two assertions
        // after the loop inspect.
        for (int i : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0}) {
            tapRow(list, i);
            // Fragment rows swap the content frame. The other rows start an activity, which
            // Robolectric records as a started intent instead of running it.
            if (screens[i].endsWith("Fragment")) {
                // The committed transaction is still pending; idling runs it before the frame is
                // read.
                idle();
                assertEquals(screens[i], menu.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getSimpleName());
            } else {
                Intent started = AppRun.nextStarted();
                // getShortClassName drops the package name, which leaves a leading dot for
                // activities in the app's own package.
                assertEquals("." + screens[i], started.getComponent().getShortClassName());
                // Only row 9 sets terms to true; row 8 opens the same screen with the extra false
                // or absent.
                assertEquals(i == 9, started.getBooleanExtra("terms", false));
            }
        }
        // The home page's own text shows that Home is in the frame again after the loop.
        assertTrue(AppRun.visibleTexts(menu.findViewById(R.id.content_frame)).contains("Tus favoritos"));
        // Home shown again holds its own tab pages, not the earlier ones too.
        assertEquals(1, AppRun.fragments(menu.getSupportFragmentManager()).stream().filter(f -> f instanceof MenuFragment).count());
    }

    /** J11: at the top level the drawer says the maximum is reached; the bar is measured against it. */
    @Test
    public void topLevelDrawerShowsMaximumReached() {
        // The second test user has 12000 points, more than the top threshold.
        View panel = openDrawer(AppRun.signIn("carla@haciendareal.test", "carla12345"));
        assertTrue(AppRun.visibleTexts(panel).containsAll(asList(
                "Carla Ruiz", "Nivel: Diamante", "12000 Reales", "Has alcanzado el máximo nivel")));
        // The maximum stays at the top threshold, 10000, instead of following the 12000 points.
        assertEquals(10000, ((ProgressBar) panel.findViewById(R.id.pb_level)).getMax());
        assertEquals(R.drawable.diamante_active, resOf(panel, R.id.iv_level));
    }

    /** J11/J14 for a guest: no name actions, only the public entries, a menu without favourites. */
    @Test
    public void guestGetsPublicDrawerAndMenu() {
        AppRun.launch();
        // On the welcome screen, the guest link skips login and opens the menu directly.
        AppRun.follow().findViewById(R.id.tv_guest_login).performClick();
        MenuActivity menu = AppRun.follow();
        View panel = openDrawer(menu);
        // A guest has no account, so the name and picture buttons are gone and the avatar is the
        // default resource.
        assertEquals(View.GONE, panel.findViewById(R.id.btn_edit_name).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.btn_choose_picture).getVisibility());
        assertEquals(R.drawable.user_default, resOf(panel, R.id.avatarMenu));
        ListView list = panel.findViewById(R.id.lista_menu);
        // The guest gets seven public entries in this order, so Ubicaciones is row 1 here but row
        // 4 in the signed-in list.
        assertEquals(asList("Inicio", "Ubicaciones", "Reservaciones", "Contacto", "Promociones", "Niveles",
                "Términos y condiciones"), AppRun.visibleTexts(list));
        tapRow(list, 1);
        assertEquals(UbicacionesActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        MenuFragment tab = menuTab(menu);
        // A guest has no favourites, so featured keeps all three plates; for a signed-in user the
        // favourite drops out of featured, leaving two.
        assertEquals(0, rv(tab, R.id.rv_favorites).getAdapter().getItemCount());
        assertEquals(3, rv(tab, R.id.rv_featured).getAdapter().getItemCount());
    }

    /** J12: the new name is saved on the server, shown in the drawer and stored. */
    @Test
    public void editedNameIsSavedShownAndStored() {
        View panel = openDrawer(AppRun.signIn(ANA, "ana12345"));
        // The update goes to the server, and the drawer changes only when the server's answer
        // arrives, hence the waiting loop.
        saveName(panel, "Ana Lucía Morales");
        assertTrue(AppRun.idleUntil(() -> AppRun.visibleTexts(panel).contains("Ana Lucía Morales")));
        assertEquals("Nombre actualizado", ShadowToast.getTextOfLatestToast());
        // display_name in shared preferences is what a later start shows; serverName logs in again
        // to read the server's copy.
        assertEquals("Ana Lucía Morales", pref("display_name"));
        assertEquals("Ana Lucía Morales", serverName());
    }

    /** J13: a picked image is uploaded, its URL stored and shown; after a name change the next start shows it. */
    @Test
    public void pickedPictureIsUploadedAndShownOnNextStart() throws Exception {
        MenuActivity menu = AppRun.signIn(ANA, "ana12345");
        View panel = openDrawer(menu);
        // pref returns "" for a missing key, so this comparison works even before any picture is
        // stored.
        String before = pref("user_image");
        pickPicture(menu, panel, Activity.RESULT_OK);
        // The upload is asynchronous: the stored URL changes only once the server has answered.
        assertTrue(AppRun.idleUntil(() -> !pref("user_image").equals(before)));
        // Reading the stored URL straight from the server proves the uploaded file is exactly the
        // picked bytes.
        try (InputStream in = new URL(pref("user_image")).openStream()) {
            assertArrayEquals(RED_PNG, in.readAllBytes());
        }
        // The drawer loads the new picture through the image loader, which needs the clock to
        // advance.
        assertTrue(waitFor(() -> isRed(avatar(panel))));
        saveName(panel, "Ana M."); // stores the user again: with the new picture
        assertTrue(AppRun.idleUntil(() -> "Ana M.".equals(pref("display_name"))));

        Singleton.setInstance(null); // the app is closed; the next start reads the stored session
        // With the Singleton gone, the splash rebuilds it from the stored session and goes
        // straight to the menu, skipping login.
        AppRun.launch();
        View again = openDrawer(AppRun.follow());
        assertTrue(AppRun.visibleTexts(again).contains("Ana M."));
        assertTrue(waitFor(() -> isRed(avatar(again))));
    }

    /** J12/J13: an empty name is refused with the server's message; a cancelled pick uploads nothing. */
    @Test
    public void emptyNameAndCancelledPickChangeNothing() {
        MenuActivity menu = AppRun.signIn(ANA, "ana12345");
        View panel = openDrawer(menu);
        // The name is only spaces: the server refuses it, and the toast carries the server's
        // message.
        saveName(panel, "  ");
        assertTrue(AppRun.idleUntil(() -> "Escribe tu nombre".equals(ShadowToast.getTextOfLatestToast())));
        // The drawer, the preferences and the server all still hold the old name.
        assertTrue(AppRun.visibleTexts(panel).contains("Ana Morales"));
        assertEquals("Ana Morales", pref("display_name"));
        assertEquals("Ana Morales", serverName());
        String before = pref("user_image");
        // RESULT_CANCELED arrives with the same image URI as data, so only the result code stops
        // the upload.
        pickPicture(menu, panel, Activity.RESULT_CANCELED);
        // Nothing is sent, so a single idle is enough before checking that the stored URL is
        // unchanged.
        idle();
        assertEquals(before, pref("user_image"));
    }

    /** J14: favourites, featured (favourites left out) and sections; a pull reloads from the server. */
    @Test
    public void menuTabListsPlatesAndSectionsAndPullReloads() {
        MenuFragment tab = menuTab(AppRun.signIn(ANA, "ana12345"));
        // Favourites hold plate 1 and featured lists the other featured plates. visibleTexts walks
        // depth-first, so each section's title comes before its child tiles.
        assertEquals(asList("Lomito a la parrilla"), texts(tab, R.id.rv_favorites));
        assertEquals(asList("Pollo en pepián", "Rellenitos"), texts(tab, R.id.rv_featured));
        assertEquals(asList("Platos fuertes", "Carnes", "Aves", "Entradas", "Sopas", "Postres"), texts(tab, R.id.lv_sections));

        // Another device marks Rellenitos as a favourite.
        call(Singleton.getInstance().getUserFavoritesEndPoint().addFavorite(map("token", Singleton.getInstance().getTokenUser(), "plate", "6")));
        // Plate 6 was added directly on the server; only the pull makes the app fetch it.
        pull(tab);
        // Rellenitos moves from featured to favourites, which shows that featured leaves out every
        // favourite.
        assertEquals(asList("Lomito a la parrilla", "Rellenitos"), texts(tab, R.id.rv_favorites));
        assertEquals(asList("Pollo en pepián"), texts(tab, R.id.rv_featured));
    }

    /** J14: a pull offline or with the server down says so and keeps the lists. */
    @Test
    public void failedPullKeepsTheMenu() {
        MenuFragment tab = menuTab(AppRun.signIn(ANA, "ana12345"));
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the pull fails with the offline message, which differs from the
        // server-down message below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pull(tab);
        assertEquals("No se pudo contectar al servidor", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online but with the server stopped, the request itself fails and a different toast
        // appears.
        server.stop();
        pull(tab);
        assertEquals("Error al traer el menu", ShadowToast.getTextOfLatestToast());
        // Neither failure clears the lists: they still show what the first load brought.
        assertEquals(asList("Lomito a la parrilla"), texts(tab, R.id.rv_favorites));
        assertEquals(asList("Pollo en pepián", "Rellenitos"), texts(tab, R.id.rv_featured));
    }

    /** J15: a section tap opens its page (favourites apart from the others), a plate tap the plate; J16: its star. */
    @Test
    public void sectionAndPlatePagesOpenAndStarToggles() {
        Activity section = openCarnes(AppRun.signIn(ANA, "ana12345"));
        // The section page's action bar carries the name of the tapped section.
        assertEquals("Carnes", ((SingleSectionActivity) section).getSupportActionBar().getTitle());
        // The section's favourite plate is listed apart from its other plates, each shown with its
        // price.
        assertEquals(asList("Lomito a la parrilla", "Q. 145.00"), AppRun.visibleTexts(section.findViewById(R.id.rv_favorites)));
        RecyclerView others = section.findViewById(R.id.rv_others);
        assertEquals(asList("Puyazo", "Q. 165.00"), AppRun.visibleTexts(others));
        // Tapping the first card among the other plates opens that plate's page.
        others.getChildAt(0).performClick();
        View plate = AppRun.follow().getWindow().getDecorView();
        assertTrue(AppRun.visibleTexts(plate).containsAll(asList("Puyazo", "Puyazo con papas y ensalada.")));

        // out_star marks a plate that is not a favourite. The star switches at once, before the
        // server answers, and the waiting loop then checks the server.
        assertEquals(R.drawable.out_star, resOf(plate, R.id.iv_favorite));
        plate.findViewById(R.id.iv_favorite).performClick();
        assertEquals(R.drawable.fill_star, resOf(plate, R.id.iv_favorite));
        // Puyazo is plate 2. The server's answer is compared as an ordered list.
        assertTrue(AppRun.idleUntil(() -> serverFavourites().equals(asList(1, 2))));
        plate.findViewById(R.id.iv_favorite).performClick();
        assertEquals(R.drawable.out_star, resOf(plate, R.id.iv_favorite));
        assertTrue(AppRun.idleUntil(() -> serverFavourites().equals(asList(1))));
    }

    /** J16: the heart adds and removes favourites on the server; a pull shows the server's state. */
    @Test
    public void heartTogglesFavouriteOnServer() {
        MenuFragment tab = menuTab(AppRun.signIn(ANA, "ana12345"));
        // The heart on a featured card adds plate 3 on the server; the test pulls before reading
        // the lists.
        item(rv(tab, R.id.rv_featured), "Pollo en pepián").findViewById(R.id.animation_favorite).performClick();
        assertTrue(AppRun.idleUntil(() -> serverFavourites().equals(asList(1, 3))));
        pull(tab);
        assertEquals(asList("Lomito a la parrilla", "Pollo en pepián"), texts(tab, R.id.rv_favorites));
        assertEquals(asList("Rellenitos"), texts(tab, R.id.rv_featured));
        // After the pull the first featured card is Rellenitos, and its tap must open that plate
        // rather than the one that held the position before.
        rv(tab, R.id.rv_featured).getChildAt(0).performClick(); // a reloaded card opens its own plate
        assertTrue(AppRun.visibleTexts(AppRun.follow().getWindow().getDecorView()).contains("Rellenitos"));

        // Hearting a favourite card removes it, so the server keeps only plate 3.
        item(rv(tab, R.id.rv_favorites), "Lomito a la parrilla").findViewById(R.id.animation_favorite).performClick();
        assertTrue(AppRun.idleUntil(() -> serverFavourites().equals(asList(3))));
        pull(tab);
        assertEquals(asList("Pollo en pepián"), texts(tab, R.id.rv_favorites));
        assertEquals(asList("Lomito a la parrilla", "Rellenitos"), texts(tab, R.id.rv_featured));

        // The last favourite removed: the row empties.
        item(rv(tab, R.id.rv_favorites), "Pollo en pepián").findViewById(R.id.animation_favorite).performClick();
        assertTrue(AppRun.idleUntil(() -> serverFavourites().isEmpty()));
        pull(tab);
        // An empty favourites row yields no texts, and all three plates return to featured.
        assertEquals(asList(), texts(tab, R.id.rv_favorites));
        assertEquals(asList("Lomito a la parrilla", "Pollo en pepián", "Rellenitos"), texts(tab, R.id.rv_featured));
    }

    private static void idle() {
        // Runs only the tasks already due on the paused main looper. It does not advance the
        // clock, so delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AppRun.idleUntil with the clock running: Picasso hands images over in 200 ms batches. */
    private static boolean waitFor(BooleanSupplier condition) {
        return AppRun.idleUntil(() -> {
            // Each round moves the clock 100 ms so delayed posts run, which plain idleUntil never
            // does; two rounds cover one batch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static String pref(String key) {
        return SaveSharedPreference.getSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
    }

    /** Opens the drawer without animation; returns its panel. */
    private static View openDrawer(MenuActivity menu) {
        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        // Child 0 is the main content; child 1 is the drawer panel with the profile and the menu
        // list.
        return drawer.getChildAt(1);
    }

    private static int resOf(View root, int id) {
        // Robolectric's drawable shadow reports the resource a drawable was created from, so icons
        // are compared by id instead of pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Drawable avatar(View panel) {
        return ((ImageView) panel.findViewById(R.id.avatarMenu)).getDrawable();
    }

    private static boolean isRed(Drawable drawable) {
        // Only the top-left pixel is checked, and it must be exactly opaque red.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) == Color.RED;
    }

    private static void tapRow(ListView list, int position) {
        // ListView children are only the rows on screen, counted from the first visible one, so a
        // row out of view gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // performItemClick calls the list's item listener as a real tap would, with the row, its
        // position and its id.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Taps "Editar nombre", types the name and taps "Guardar". */
    private static void saveName(View panel, String name) {
        idle();
        panel.findViewById(R.id.btn_edit_name).performClick();
        // The name dialog is the latest one shown; its custom frame holds the EditText as its
        // first child.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps "Cambiar foto"; the gallery answers with the red image (or is left). */
    private static void pickPicture(MenuActivity menu, View panel, int result) {
        idle();
        panel.findViewById(R.id.btn_choose_picture).performClick();
        // The app starts the gallery for a result, and the shadow records that intent so the
        // answer can be matched to it.
        Intent picker = shadowOf(menu).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Makes the content URI resolve to the image bytes, so the app can open it as it would a
        // real gallery URI.
        shadowOf(menu.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(RED_PNG));
        // Delivers the result code and the URI to the activity, as the picker would.
        shadowOf(menu).receiveResult(picker, result, new Intent().setData(uri));
    }

    /** Taps the "Menú" tab and waits for the menu to load. */
    private static MenuFragment menuTab(MenuActivity menu) {
        ((TabLayout) menu.findViewById(R.id.tab_layout)).getTabAt(1).view.performClick();
        // Tab 1 is the menu; idling lets the tab switch create its fragment.
        idle();
        MenuFragment tab = null;
        // The menu tab sits in a child fragment manager of the home page, hence the nested search.
        for (Fragment fragment : AppRun.fragments(menu.getSupportFragmentManager()))
            if (fragment instanceof MenuFragment)
                tab = (MenuFragment) fragment;
        SwipeRefreshLayout refresh = tab.getView().findViewById(R.id.sl_refresh);
        // The tab loads while its refresh spinner shows; once it stops refreshing, the first load
        // has finished or failed.
        assertTrue(AppRun.idleUntil(() -> !refresh.isRefreshing()));
        return tab;
    }

    private static RecyclerView rv(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static List<String> texts(Fragment fragment, int id) {
        return AppRun.visibleTexts(fragment.getView().findViewById(id));
    }

    /**
     * Pulls the menu down as a finger does. Robolectric draws no frames, so the spinner view is told
     * here that its animation ended (a drawing pass does that; it starts the refresh). Waits for the reload.
     */
    private static void pull(MenuFragment tab) {
        SwipeRefreshLayout layout = tab.getView().findViewById(R.id.sl_refresh);
        // All events share the down time t. Each move's event time grows with its y, and the
        // release comes at t + 700.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Moves run from y = 80 to 650 in 30 px steps, 20 moves in all: a 600 px drag from the
        // touch at y = 50, which the assertion after the release confirms is enough to start a
        // refresh.
        for (int y = 80; y <= 650; y += 30)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        assertTrue(layout.isRefreshing());
        // Moves the clock one second so the spinner's posted work runs; its end callback still
        // needs the call below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            // View.onAnimationEnd is protected, so it is called by reflection on each child whose
            // class is named CircleImageView.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < layout.getChildCount(); i++)
                if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) // the spinner
                    end.invoke(layout.getChildAt(i));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The refresh ends only once the reload's answer or error has been handled.
        assertTrue(AppRun.idleUntil(() -> !layout.isRefreshing()));
    }

    private static View item(RecyclerView row, String text) {
        // Only attached children are searched, so the card must be laid out; a miss fails with the
        // text as its message.
        for (int i = 0; i < row.getChildCount(); i++)
            if (AppRun.visibleTexts(row.getChildAt(i)).contains(text))
                return row.getChildAt(i);
        throw new AssertionError(text);
    }

    /** Menú tab, then the first section's "Carnes" tile; returns the section page. */
    private static Activity openCarnes(MenuActivity menu) {
        ListView sections = menuTab(menu).getView().findViewById(R.id.lv_sections);
        // The first section row holds its subsections in a nested rv_children list, and Carnes is
        // found there.
        item(sections.getChildAt(0).findViewById(R.id.rv_children), "Carnes").performClick();
        Activity section = AppRun.follow();
        assertEquals(SingleSectionActivity.class, section.getClass());
        return section;
    }

    private static <T> T call(retrofit2.Call<T> call) {
        try {
            // Runs the request synchronously on the test thread; body() is null for an answer that
            // is not 2xx.
            return call.execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static HashMap<String, String> map(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        // Arguments alternate key and value, so an odd count fails on the last key.
        for (int i = 0; i < pairs.length; i += 2)
            map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    private static String serverName() {
        // A fresh login returns the server's user record, so the name read here is the server's
        // and not the app's stored copy.
        return call(Singleton.getInstance().getLoginEndpoint().doLogin(map("email", ANA, "password", "ana12345")))
                .getUser().getDisplay_name();
    }

    private static List<Integer> serverFavourites() {
        // Uses the app's current token to ask the server for the favourites, and keeps only the
        // plate ids, in the order the server returns them.
        return call(Singleton.getInstance().getUserFavoritesEndPoint().getUserFavorites(Singleton.getInstance().getTokenUser()))
                .getPlates().stream().map(Plate::getId).collect(Collectors.toList());
    }
}
