/*
 * Robolectric tests that sign a user in against a local backend, then drive the promotions tab and
 * screen, the contact form, the notifications list and opened push notifications. Each test checks
 * the views, toasts and dialogs, and what the backend recorded. setUp must start the backend
 * before signing in, and tearDown stops it even when a test already stopped the server. The
 * backend's data and contact list are read and edited through AppRun.field, so a test can empty
 * the promotions or count posted comments. Helpers lay views out at a fixed size and drain the
 * main looper, so pager pages and list rows exist before they are inspected.
 */
package daldenex.com.haciendarealapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import daldenex.com.haciendarealapp.Fragments.ContactoFragment;
import daldenex.com.haciendarealapp.Fragments.HistorialFragment;
import daldenex.com.haciendarealapp.Fragments.HomeFragment;
import daldenex.com.haciendarealapp.Fragments.NotificationsFragment;
import daldenex.com.haciendarealapp.Fragments.OffersFragment;
import daldenex.com.haciendarealapp.Models.Notification;

/** Jobs J22 (promotions), J26 (contact), J28 (notifications), J29 (push opened). */
@RunWith(RobolectricTestRunner.class)
public class PromosContactJobsTest {
    /**
     * The backend started for each test; tests read its fields by name and stop it to make later
     * requests fail.
     */
    private BackendServer server;
    /**
     * The menu opened by the sign-in in setUp; most helpers look up views and fragments in it.
     */
    private MenuActivity menu;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
        menu = AppRun.signIn("ana@haciendareal.test", "ana12345");
    }

    @After
    public void tearDown() {
        AppRun.stopBackend();
    }

    /** J22: the promotions tab and the drawer's promotions screen page through the server's promos. */
    @Test
    public void promotionsTabAndScreenShowPromos() {
        TabLayout tabs = menu.findViewById(R.id.tab_layout);
        // Tab index 4 is the promotions tab; offersPage asserts the pager is on item 4, so the two
        // must change together.
        tabs.getTabAt(4).view.performClick();
        assertPromos(offersPage(menu).getView());

        AppRun.openFromDrawer(menu, "Promociones");
        // The drawer row starts a separate activity, unlike the tab, so the same promo checks run
        // against that activity's content root.
        Activity offers = AppRun.follow();
        assertEquals(OffersActivity.class, offers.getClass());
        assertPromos(offers.findViewById(android.R.id.content));
    }

    /** J22 rules: an empty list shows tv_no_promos in both; an unreachable server only a toast. */
    @Test
    public void promotionsEmptyOrUnreachable() throws Exception {
        ((JsonObject) AppRun.field(server, "data")).add("promos", new JsonArray());
        TabLayout tabs = menu.findViewById(R.id.tab_layout);
        tabs.getTabAt(4).view.performClick();
        View tab = offersPage(menu).getView();
        // Waits on the empty-state text's visibility; the count check then confirms the pager
        // holds no pages.
        assertTrue(AppRun.idleUntil(() -> tab.findViewById(R.id.tv_no_promos).getVisibility() == View.VISIBLE));
        assertEquals(0, ((ViewPager) tab.findViewById(R.id.vp_offers)).getAdapter().getCount());

        AppRun.openFromDrawer(menu, "Promociones");
        Activity offers = AppRun.follow();
        assertTrue(AppRun.idleUntil(() -> offers.findViewById(R.id.tv_no_promos).getVisibility() == View.VISIBLE));

        // After the stop the next load fails; idle drains callbacks queued before the stop.
        server.stop();
        idle();
        AppRun.openFromDrawer(menu, "Promociones");
        Activity failed = AppRun.follow();
        assertTrue(AppRun.idleUntil(() -> "Error al traer las promociones".equals(ShadowToast.getTextOfLatestToast())));
        // The empty-state text stays hidden on failure, which tells the error path apart from an
        // empty list.
        assertEquals(View.GONE, failed.findViewById(R.id.tv_no_promos).getVisibility());
    }

    /** J26: the contact form reaches the server and the thank-you dialog shows. */
    @Test
    public void contactFormSendsComment() throws Exception {
        View form = openContact();
        fill(form, "Ana López", "55551234", "ana@haciendareal.test", "Excelente servicio");
        form.findViewById(R.id.btn_enviar_comentario).performClick();
        // Waits for an AlertDialog in particular, because a loading dialog can be the latest
        // dialog while the request is still pending.
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Muchas gracias por sus comentarios.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        List<JsonObject> contacts = contacts();
        assertEquals(1, contacts.size());
        JsonObject sent = contacts.get(0);
        assertEquals("Ana López", sent.get("title").getAsString());
        assertEquals("Excelente servicio", sent.get("text").getAsString());
        assertEquals("55551234", sent.get("phone").getAsString());
        assertEquals("ana@haciendareal.test", sent.get("email").getAsString());
        assertEquals(1, sent.get("user").getAsInt());

        // Sent again, and the user leaves before the answer: it arrives and breaks nothing.
        form.findViewById(R.id.btn_enviar_comentario).performClick();
        // Taken right after the click, the latest dialog is the one shown while sending. Leaving
        // through the drawer before idling makes the response arrive after the form is gone.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppRun.tapDrawerRow(menu, "Inicio");
        assertTrue(AppRun.idleUntil(() -> !loading.isShowing()));
        // A second recorded contact proves the post still reached the server despite the
        // navigation.
        assertEquals(2, contacts().size());
    }

    /** J26 rules: an empty name or comment, or a phone not 8 long, shows its message and posts nothing. */
    @Test
    public void contactFormChecks() throws Exception {
        View form = openContact();
        // Kept so the end of the test can show that no failing case opened a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // Each row holds a name, phone, comment and the expected toast. The 7- and 9-digit phones
        // bracket the required 8, and the e-mail stays valid, so each case breaks one rule.
        String[][] cases = {
                {"", "55551234", "Hola", "Debe completar los campos"},
                {"Ana", "55551234", "", "Debe completar los campos"},
                {"Ana", "5555123", "Hola", "Porfavor ingrese un telefono valido"},
                {"Ana", "555512345", "Hola", "Porfavor ingrese un telefono valido"}};
        for (String[] c : cases) {
            // Reset for each case, so a toast left by the previous case can't satisfy the check.
            ShadowToast.reset();
            fill(form, c[0], c[1], "ana@haciendareal.test", c[2]);
            form.findViewById(R.id.btn_enviar_comentario).performClick();
            idle();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        // The backend's contact list is still empty, so every case was stopped before any request
        // was sent.
        assertTrue(contacts().isEmpty());
    }

    /** J28: the server's notifications are listed and stored; after leaving, they show as read. */
    @Test
    public void notificationsListedThenRead() {
        // Read ids that hold the listed ids only as text (121 holds 21).
        menu.getPreferences(Context.MODE_PRIVATE).edit().putString("notifications", "121,122").commit();
        RecyclerView list = openNotifications();
        assertEquals("Ganaste la medalla Cliente frecuente", rowText(list, 0));
        assertEquals("02 de marzo 2024 20:10:00", ((TextView) row(list, 0).findViewById(R.id.fecha_h)).getText().toString());
        // Alpha 1 on each row shows the read ids are matched as whole ids, not by the digits
        // inside 121 or 122.
        for (int i = 0; i < 3; i++) {
            assertEquals(1f, ((ImageView) row(list, i).findViewById(R.id.icono_h)).getAlpha(), 0f);
        }
        // The three fetched notifications are also saved in the Singleton's Realm.
        assertEquals(3, Singleton.getInstance().getRealm().where(Notification.class).findAll().size());

        // Leaving the screen marks the listed notifications read, so on reopening every icon is
        // drawn at half alpha.
        AppRun.openFromDrawer(menu, "Inicio");
        list = openNotifications();
        for (int i = 0; i < 3; i++) {
            assertEquals(0.5f, ((ImageView) row(list, i).findViewById(R.id.icono_h)).getAlpha(), 0f);
        }
        // Still three after the second fetch, so reloading left no duplicates in the store.
        assertEquals(3, Singleton.getInstance().getRealm().where(Notification.class).findAll().size());
    }

    /** J28 rule: with the server unreachable the stored copy is listed and a toast says so. */
    @Test
    public void notificationsOfflineShowStoredCopy() {
        // This first open, with the server up, fills the store that the offline attempt falls back
        // to.
        openNotifications();
        AppRun.openFromDrawer(menu, "Inicio");
        server.stop();
        AppRun.openFromDrawer(menu, "Notificaciones");
        assertTrue(AppRun.idleUntil(() -> "Error al traer notificaci\u00f3nes".equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView list = menu.findViewById(R.id.rv_notifications);
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Checks the text of the third row, so the content, not just the count, comes from the
        // stored copy.
        assertEquals("Sumaste 180 puntos", rowText(list, 2));

        // Left before the failed load ends: nothing breaks.
        AppRun.tapDrawerRow(menu, "Inicio");
        AppRun.tapDrawerRow(menu, "Notificaciones");
        // Opening and leaving at once leaves the failing request pending. Waiting for the spinner
        // to stop shows its callback finishes after the screen is gone without throwing.
        SwipeRefreshLayout refresh = menu.findViewById(R.id.swiperefresh);
        AppRun.tapDrawerRow(menu, "Inicio");
        assertTrue(AppRun.idleUntil(() -> !refresh.isRefreshing()));
    }

    /** J29: an opened promotion push opens the splash, then the menu at the promotions tab. */
    @Test
    public void pushPromotionOpensPromos() throws Exception {
        // The action string is the only input; openPush checks the splash-then-menu route before
        // the tab is read.
        MenuActivity opened = openPush("promotion_created");
        assertEquals("Promociones", selectedTab(opened));
        assertPromos(offersPage(opened).getView());
    }

    /** J29 rules: each action's screen; an unknown action or none opens the first tab. */
    @Test
    public void pushActionsOpenTheirScreens() throws Exception {
        assertEquals("Promociones", selectedTab(openPush("birthday_promotion")));
        assertEquals("Medallas", selectedTab(openPush("badge_attached")));
        assertTrue(shown(openPush("coupon_redeemed")) instanceof HistorialFragment);
        assertTrue(shown(openPush("expense_created")) instanceof HistorialFragment);
        // An unknown action and a missing payload both land on the first tab, whose label is
        // Premios.
        assertEquals("Premios", selectedTab(openPush("other_action")));
        assertEquals("Premios", selectedTab(openPush(null)));
    }

    private MenuActivity openPush(String action) throws Exception {
        // A null action sends a null payload, not an object that lacks the action key.
        OneSignal.handleNotificationOpen(action == null ? null : new JSONObject().put("action", action));
        Activity splash = AppRun.follow();
        assertEquals(SplashActivity.class, splash.getClass());
        // The splash starts the menu, which carries the tab or fragment the action chose.
        MenuActivity opened = AppRun.follow();
        assertEquals(MenuActivity.class, opened.getClass());
        return opened;
    }

    private static Fragment shown(MenuActivity activity) {
        // content_frame holds the fragment picked from the drawer; the home tabs live inside
        // HomeFragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String selectedTab(MenuActivity activity) {
        assertTrue(shown(activity) instanceof HomeFragment);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab and pager must agree, or the selected tab's label would not name the page on screen.
        assertEquals(tabs.getSelectedTabPosition(), ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        return tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString();
    }

    /** The offers page the home pager shows, at the offers tab. */
    private static Fragment offersPage(MenuActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Laying out first makes the pager attach its page views before they are searched.
        layout(pager);
        assertEquals(4, pager.getCurrentItem());
        for (Fragment f : AppRun.fragments(activity.getSupportFragmentManager())) {
            // More than one OffersFragment can be attached, so only the one whose view is a direct
            // child of this pager counts.
            if (f instanceof OffersFragment && f.getView() != null && f.getView().getParent() == pager) {
                return f;
            }
        }
        throw new AssertionError("no offers page");
    }

    private static void assertPromos(View root) {
        ViewPager pager = root.findViewById(R.id.vp_offers);
        // Two pages match the backend's promos; the adapter stays null until the response arrives.
        assertTrue(AppRun.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        layout(pager);
        List<String> texts = AppRun.visibleTexts(root);
        // The message prints every visible text, so a failure shows what was actually drawn.
        assertTrue(texts.toString(), texts.contains("2x1 en postres"));
        assertTrue(texts.contains("Todos los martes, dos postres por el precio de uno."));
        assertTrue(texts.contains("Desayuno chapín"));
        assertEquals(View.GONE, root.findViewById(R.id.tv_no_promos).getVisibility());
    }

    private View openContact() {
        AppRun.openFromDrawer(menu, "Contacto");
        assertTrue(shown(menu) instanceof ContactoFragment);
        return shown(menu).getView();
    }

    private static void fill(View form, String name, String phone, String email, String comment) {
        ((EditText) form.findViewById(R.id.txt_nombre_apellido)).setText(name);
        ((EditText) form.findViewById(R.id.txt_telefono)).setText(phone);
        ((EditText) form.findViewById(R.id.txt_correo_comentario)).setText(email);
        ((EditText) form.findViewById(R.id.comentario)).setText(comment);
    }

    @SuppressWarnings("unchecked")
    private List<JsonObject> contacts() throws Exception {
        // Reads the list of contact posts the backend recorded, found by field name.
        return (List<JsonObject>) AppRun.field(server, "contacts");
    }

    /** Opens the notifications from the drawer and waits for the server's three. */
    private RecyclerView openNotifications() {
        AppRun.openFromDrawer(menu, "Notificaciones");
        assertTrue(shown(menu) instanceof NotificationsFragment);
        RecyclerView list = menu.findViewById(R.id.rv_notifications);
        SwipeRefreshLayout refresh = menu.findViewById(R.id.swiperefresh);
        // The swipe spinner turns off when the fetch ends, whether it succeeded or failed.
        assertTrue(AppRun.idleUntil(() -> !refresh.isRefreshing()));
        assertEquals(3, list.getAdapter().getItemCount());
        layout(list);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so callers
        // run layout first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.descripcion_h)).getText().toString();
    }

    /** Opens the drawer and taps its row with the title. */
    private static void layout(View view) {
        // Drains queued work, forces an exact 480 by 800 measure and layout so pagers and lists
        // create their children, then drains again for anything the layout posted.
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        idle();
    }

    private static void idle() {
        // Runs everything queued on Robolectric's paused main looper, including responses posted
        // back to it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
