/*
 * Checks the prizes tab, prize redemption, the cart, badges, expense history, the ID card and the
 * terms and levels pages against a backend started before each test and stopped after it. Each
 * test signs in a test user, walks the app through taps and looper idles, and reads what the app
 * shows through visible texts, toasts and the latest dialog. Server-side effects are checked by
 * fetching the server's JSON with the signed-in user's token. For example, redeeming a 300-point
 * prize must leave 700 of the starting 1000. The unreachable-server cases stop the server part way
 * through a test, and the offline tabs also drop the active network.
 */
package daldenex.com.haciendarealapp;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import daldenex.com.haciendarealapp.Fragments.HistorialFragment;
import daldenex.com.haciendarealapp.Fragments.MedallasFragment;
import daldenex.com.haciendarealapp.Fragments.PremiosFragment;
import daldenex.com.haciendarealapp.Models.CartItem;

/** Jobs J17-J20, J27, J30, J31: prizes, cart, badges, history, ID card, pages. */
@RunWith(RobolectricTestRunner.class)
public class PrizesJobsTest {

    /**
     * Most tests sign in as this user, who starts with 1000 available points and ranking 2.
     */
    private static final String ANA = "ana@haciendareal.test";
    private static final String ANA_PASSWORD = "ana12345";
    /**
     * Tests edit its data before sign-in, or stop it part way through, to make the server's
     * answers or its absence part of the scenario.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startBackend();
    }

    @After
    public void tearDown() {
        AppRun.stopBackend();
    }

    /** J17: the prizes tab shows the server's prizes with their price range and the available points; a tap opens the prize. */
    @Test
    public void prizesTabListsPrizesAndOpensOne() {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        PremiosFragment premios = AppRun.fragment(menu, PremiosFragment.class);
        List<String> texts = AppRun.visibleTexts(premios.getView());
        // Each prize appears with a price range such as 100 a 200; 1000 is the available points.
        assertTrue(texts.containsAll(List.of("1000", "Ranking: 2", "Café de olla", "100 a 200", "Cena para dos", "800 a 1500")));
        // The level image must be created from the oro_active drawable.
        assertEquals(R.drawable.oro_active, shadowOf(((ImageView) premios.getView().findViewById(R.id.iv_level)).getDrawable()).getCreatedFromResId());

        // Row 1 is the dessert prize, priced 300 for this user.
        tapRow(premios.getView().findViewById(R.id.recyler_premios), 1);
        PremioActivity premio = AppRun.follow();
        assertTrue(AppRun.visibleTexts(premio.getWindow().getDecorView()).containsAll(List.of("Postre de la casa", "300", "Un postre a elección.")));
    }

    /** J18: redeeming a prize with no coupon yet posts one at the user's tier price and shows its code. */
    @Test
    public void redeemPrizeShowsNewCode() throws Exception {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        PremioActivity premio = openPrize(menu, 1);
        assertEquals(R.drawable.oro_active, shadowOf(((ImageView) premio.findViewById(R.id.iv_gold)).getDrawable()).getCreatedFromResId());

        tap(premio, R.id.bnt_canjear);
        // Polls until the coupon dialog, which holds an ID line, is showing.
        assertTrue(AppRun.idleUntil(() -> dialogTexts().contains("ID: 1")));
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_code)).getText().toString();
        // A new code keeps the HR- prefix and must differ from HR-7F3K2A, the coupon already held
        // for prize 0.
        assertTrue(code, code.startsWith("HR-") && !code.equals("HR-7F3K2A"));
        assertTrue(dialogTexts().contains("Postre de la casa"));
        // 1000 minus the 300 price leaves 700 on the server.
        assertTrue(server("user/profile").contains("\"points\":700"));
        assertTrue(server("coupons").contains(code));
    }

    /** J18 rules: an existing coupon for the prize is shown again at no charge; a price above the points is refused here. */
    @Test
    public void redeemShowsExistingCouponOrRefusesTooFewPoints() throws Exception {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        PremioActivity premio = openPrize(menu, 0);
        tap(premio, R.id.bnt_canjear);
        // Prize 0 already has coupon HR-7F3K2A, which is shown again rather than a new one being
        // bought.
        assertTrue(AppRun.idleUntil(() -> dialogTexts().contains("HR-7F3K2A")));
        premio.finish();

        // Kept so that the check below can show the refusal opened no dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        premio = openPrize(menu, 2);
        tap(premio, R.id.bnt_canjear);
        // Prize 2 costs more than the 1000 points, so it is refused in the app with a toast.
        assertEquals(premio.getString(R.string.no_enough_points), toast());
        assertEquals(shown, ShadowDialog.getLatestDialog());
        // Points remain at 1000 and no coupon with id 3 exists, so nothing reached the server.
        String profile = server("user/profile");
        assertTrue(profile, profile.contains("\"points\":1000"));
        assertFalse(server("coupons").contains("\"id\":3"));
    }

    /** J19: a prize added to the cart updates the badge; the cart lists it and redeems it for a code. */
    @Test
    public void cartRedeemsAddedPrize() throws Exception {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        PremioActivity premio = openPrize(menu, 1);
        tap(premio, R.id.btn_add_to_cart);
        // Adding raises the toolbar count to 1 and opens a confirmation dialog with a button to
        // the cart.
        assertEquals("1", ((TextView) premio.findViewById(R.id.txtCount)).getText().toString());
        assertTrue(dialogTexts().contains("Premio agregado al carrito"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_cart).performClick();

        CartActivity cart = AppRun.follow();
        assertTrue(AppRun.visibleTexts(cart.findViewById(R.id.lv_cart)).containsAll(List.of("Postre de la casa", "300 Reales")));
        // Redeeming the cart posts its items: points drop by 300, the code is stored on the server
        // and the list empties.
        tap(cart, R.id.btn_redeem_cart);
        assertTrue(AppRun.idleUntil(() -> dialogTexts().contains("ID: 1")));
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_code)).getText().toString();
        assertTrue(server("coupons").contains(code));
        assertTrue(server("user/profile").contains("\"points\":700"));
        assertEquals(0, ((ListView) cart.findViewById(R.id.lv_cart)).getAdapter().getCount());
    }

    /** J19 rules: adding past the points is refused; the cart opens from the toolbar and removes the tapped item. */
    @Test
    public void cartRefusesPastPointsAndRemovesTappedItem() {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        PremioActivity premio = openPrize(menu, 1);
        tap(premio, R.id.btn_add_to_cart);
        premio.finish();
        premio = openPrize(menu, 0);
        tap(premio, R.id.btn_add_to_cart);
        premio.finish();
        premio = openPrize(menu, 2);
        // The cart already holds 300 + 150 = 450, and prize 2 would take it past the 1000 points,
        // so it is refused and the count stays 2.
        tap(premio, R.id.btn_add_to_cart);
        assertEquals("No tienes suficientes reales disponibles para agregar este producto", toast());
        TextView count = premio.findViewById(R.id.txtCount);
        assertEquals("2", count.getText().toString());

        ((View) count.getParent()).performClick();
        // Clicking the count's parent view in the toolbar opens the cart.
        CartActivity cart = AppRun.follow();
        ListView list = cart.findViewById(R.id.lv_cart);
        assertEquals(List.of("Postre de la casa", "300 Reales", "Quitar", "Café de olla", "150 Reales", "Quitar"), AppRun.visibleTexts(list));
        // Removes the first row, the dessert, which leaves one row and one stored CartItem.
        list.getChildAt(0).findViewById(R.id.btn_remove_cart_item).performClick();
        idle();
        assertEquals(List.of("Café de olla", "150 Reales", "Quitar"), AppRun.visibleTexts(list));
        // Removal also deletes the item from the local Realm store, not just from the list.
        assertEquals(1, Singleton.getInstance().getRealm().where(CartItem.class).findAll().size());
    }

    /** J19 rule: a cart the server finds too dear (points spent since the profile loaded) shows its message and stays. */
    @Test
    public void cartRefusedByServerKeepsItems() {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        PremioActivity premio = openPrize(menu, 1);
        // Redeeming first spends 300 on the server, leaving 700 there while the app still holds
        // the 1000 it loaded.
        tap(premio, R.id.bnt_canjear);
        assertTrue(AppRun.idleUntil(() -> dialogTexts().contains("ID: 1")));
        for (int i = 0; i < 3; i++)
            tap(premio, R.id.btn_add_to_cart);
        // Three adds of 300 make 900, which fits the 1000 the app knows but not the 700 the server
        // has, so the server refuses with "necesitas 900" and all three items stay.
        assertEquals("3", ((TextView) premio.findViewById(R.id.txtCount)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_cart).performClick();

        CartActivity cart = AppRun.follow();
        tap(cart, R.id.btn_redeem_cart);
        assertTrue(AppRun.idleUntil(() -> "No tienes puntos suficientes: necesitas 900".equals(toast())));
        assertEquals(3, ((ListView) cart.findViewById(R.id.lv_cart)).getAdapter().getCount());
    }

    /** J20: the badges tab shows won and unwon badges (dimmed); a tap opens the badge dialog. */
    @Test
    public void badgesTabShowsBadgeDialog() {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        // Tab 2 is the badges tab.
        tapTab(menu, 2);
        MedallasFragment medallas = AppRun.fragment(menu, MedallasFragment.class);
        RecyclerView grid = medallas.getView().findViewById(R.id.recycler_medallas);
        // Waits until all three badges are both in the adapter and laid out as children.
        assertTrue(AppRun.idleUntil(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3));
        assertEquals(List.of("Primera visita", "Cliente frecuente", "Explorador"), AppRun.visibleTexts(grid));
        // Won badges are fully opaque and unwon ones are drawn at 0.4.
        assertEquals(1f, badgeAlpha(grid, 0), 0f);
        assertEquals(0.4f, badgeAlpha(grid, 2), 0.001f);
        // The unwon badge's holder reused for a won one, as scrolling does, shows it undimmed.
        RecyclerView.ViewHolder unwon = grid.findViewHolderForAdapterPosition(2);
        grid.getAdapter().bindViewHolder(unwon, 0);
        assertEquals(1f, unwon.itemView.findViewById(R.id.iv_badge).getAlpha(), 0f);
        // Restores position 2's own data before that row is tapped.
        grid.getAdapter().bindViewHolder(unwon, 2);

        tapRow(grid, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("Explorador", "Visitaste los tres restaurantes.", "Aceptar"), dialogTexts());
        // In the dialog, an unwon badge is dimmed further, to 0.2.
        assertEquals(0.2f, dialog.findViewById(R.id.iv_badge).getAlpha(), 0.001f);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    /** J17, J20 rule: with no network the tabs show the stored prizes and badges and say so; a stored prize opens. */
    @Test
    public void offlineTabsShowStoredCopies() {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        tapTab(menu, 2);
        RecyclerView badges = AppRun.fragment(menu, MedallasFragment.class).getView().findViewById(R.id.recycler_medallas);
        assertTrue(AppRun.idleUntil(() -> badges.getChildCount() == 3));
        // Stopping the server and clearing the active network make both tabs fall back to their
        // stored copies.
        server.stop();
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        AppRun.openFromDrawer(menu, "Inicio");
        PremiosFragment premios = AppRun.fragment(menu, PremiosFragment.class);
        // The prizes tab reports the failed request with a toast before showing its stored prizes.
        assertTrue(ShadowToast.showedToast("No se pudo conectar al servidor"));
        idle();
        assertTrue(AppRun.visibleTexts(premios.getView()).containsAll(List.of("Café de olla", "Postre de la casa", "Cena para dos")));
        tapTab(menu, 2);
        RecyclerView stored = AppRun.fragment(menu, MedallasFragment.class).getView().findViewById(R.id.recycler_medallas);
        // The badges tab reports the failure with its own toast.
        assertTrue(ShadowToast.showedToast("No se pudo contectar al servidor"));
        // A different RecyclerView shows that the badges tab was built again rather than the
        // earlier view being kept, and it still fills three badges from storage.
        assertTrue(stored != badges && AppRun.idleUntil(() -> stored.getChildCount() == 3));

        // A stored prize still opens its detail page, here at 1200 points.
        tapRow(premios.getView().findViewById(R.id.recyler_premios), 2);
        PremioActivity premio = AppRun.follow();
        assertTrue(AppRun.visibleTexts(premio.getWindow().getDecorView()).containsAll(List.of("Cena para dos", "1200")));
    }

    /** J27: the history shows the available points and the expenses, the newest marked as the last purchase. */
    @Test
    public void historyListsExpensesNewestMarked() {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        AppRun.openFromDrawer(menu, "Historial");
        HistorialFragment historial = AppRun.fragment(menu, HistorialFragment.class);
        View view = historial.getView();
        // The empty-history text is hidden when the user has expenses.
        assertEquals(View.GONE, view.findViewById(R.id.tv_no_history).getVisibility());
        idle();
        // The newest expense sits under "Último consumo"; the older ones follow under "Historial"
        // from newest to oldest.
        assertEquals(List.of("Reales disponibles: 1000",
                "Último consumo", "20 de abril 2024 14:30:00", "Almuerzo Zona 15", "180 puntos",
                "Historial", "02 de marzo 2024 20:00:00", "Cena Antigua", "400 puntos",
                "14 de febrero 2024 13:00:00", "Almuerzo Zona 10", "250 puntos"), AppRun.visibleTexts(view));
    }

    /** J27, J30 rules: a user with no expenses and no picture: tv_no_history, and the ID card's default picture. */
    @Test
    public void userWithoutHistoryOrPicture() {
        MenuActivity menu = AppRun.signIn("carla@haciendareal.test", "carla12345");
        AppRun.openFromDrawer(menu, "Historial");
        View view = AppRun.fragment(menu, HistorialFragment.class).getView();
        // With no expenses, only the available points and the empty-history text are visible.
        assertEquals(List.of("Reales disponibles: 50", "Aún no tienes consumos registrados"), AppRun.visibleTexts(view));

        AppRun.openFromDrawer(menu, "Mi ID");
        IDActivity id = AppRun.follow();
        // The second user's first name and numeric id 3 appear on the card.
        assertTrue(AppRun.visibleTexts(id.getWindow().getDecorView()).containsAll(List.of("Hola! Carla", "3")));
        // Without a picture, the avatar shows the user_default drawable.
        assertEquals(R.drawable.user_default, shadowOf(((ImageView) id.findViewById(R.id.ID_avatar)).getDrawable()).getCreatedFromResId());
    }

    /** J30: the ID card shows the first name, the numeric id and the user's picture. */
    @Test
    public void idCardShowsFirstNameIdAndPicture() {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        AppRun.openFromDrawer(menu, "Mi ID");
        IDActivity id = AppRun.follow();
        assertTrue(AppRun.visibleTexts(id.getWindow().getDecorView()).containsAll(List.of("Hola! Ana", "1", "Este es tu ID de cliente")));
        ImageView avatar = id.findViewById(R.id.ID_avatar);
        // Picasso's fit() waits for a drawn frame: let the clock run.
        assertTrue(AppRun.idleUntil(() -> {
            // Each poll moves the clock on 50 ms, and the avatar counts as loaded once it holds a
            // BitmapDrawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return avatar.getDrawable() instanceof BitmapDrawable;
        }));
    }

    /** J31: the terms and levels pages load the server's HTML (whole, '#' and '%' too) into the WebView, styled with style.css. */
    @Test
    public void termsAndLevelsPagesLoadStyledHtml() throws Exception {
        // The '#' and the '%' in this page would end or corrupt a plain data URL, so the equality
        // below holds only if the app passes the page whole.
        String html = "<h1 style=\"color:#7b1e1e\">Términos</h1><p>Los puntos se acumulan al 100% de cada consumo.</p>";
        ((JsonObject) AppRun.field(server, "data")).getAsJsonObject("pages").addProperty("terms", html);
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        AppRun.openFromDrawer(menu, "Términos y condiciones");
        TermsActivity terms = AppRun.follow();
        WebView web = terms.findViewById(R.id.wv_terms);
        // Waits for the app's loadData call, which follows the server's response.
        assertTrue(AppRun.idleUntil(() -> shadowOf(web).getLastLoadData() != null));
        // Robolectric's WebView renders nothing: report the page finished, as the engine would.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        // The action bar title is set for each page separately.
        assertEquals("Terminos y Condiciones", terms.getSupportActionBar().getTitle());
        assertEquals(html, shown(web));
        String css;
        try (InputStream in = terms.getAssets().open("style.css")) {
            // Encodes the bundled stylesheet as the app must, in base64 with no line wraps; the
            // URL loaded after onPageFinished must embed exactly this string in its atob call.
            css = Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP);
        }
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.atob('" + css + "')"));

        AppRun.openFromDrawer(menu, "Niveles");
        TermsActivity levels = AppRun.follow();
        WebView levelsWeb = levels.findViewById(R.id.wv_terms);
        assertTrue(AppRun.idleUntil(() -> shadowOf(levelsWeb).getLastLoadData() != null));
        assertEquals("Niveles", levels.getSupportActionBar().getTitle());
        // The levels page is the server's levels HTML, which holds the line "Diamante desde
        // 10000".
        assertTrue(shown(levelsWeb).contains("Diamante desde 10000"));
    }

    /** J31 rule: with the server unreachable both pages say so and close the loading dialog. */
    @Test
    public void pagesShowErrorWhenServerUnreachable() {
        MenuActivity menu = AppRun.signIn(ANA, ANA_PASSWORD);
        // Stopping the server after sign-in makes both page requests fail.
        server.stop();
        AppRun.openFromDrawer(menu, "Términos y condiciones");
        AppRun.follow();
        assertTrue(AppRun.idleUntil(() -> "Error al mostrar términos".equals(toast())));
        // After the error, the loading dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AppRun.openFromDrawer(menu, "Niveles");
        AppRun.follow();
        assertTrue(AppRun.idleUntil(() -> "Error al mostrar niveles".equals(toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // --- helpers ---

    /** The page a WebView makes of its data URL: base64 decoded, else cut at '#' with %XX escapes read. */
    private static String shown(WebView web) {
        ShadowWebView.LoadData page = shadowOf(web).getLastLoadData();
        // For example, data "a%23b#c" without base64 becomes "a%23b" after the cut, and then
        // "a#b".
        return "base64".equals(page.encoding) ? new String(Base64.decode(page.data, Base64.DEFAULT), UTF_8)
                : Uri.decode(page.data.split("#", 2)[0]);
    }

    /** Taps the prize at the position in the prizes tab and opens PremioActivity. */
    private static PremioActivity openPrize(MenuActivity menu, int position) {
        PremiosFragment premios = AppRun.fragment(menu, PremiosFragment.class);
        RecyclerView grid = premios.getView().findViewById(R.id.recyler_premios);
        // Waits until the prize grid holds three children before tapping, then follows the started
        // activity.
        assertTrue(AppRun.idleUntil(() -> grid.getChildCount() == 3));
        tapRow(grid, position);
        return AppRun.follow();
    }

    private static void tapTab(MenuActivity menu, int index) {
        // The TabLayout's first child holds the tab views, so index picks a tab by position.
        TabLayout tabs = menu.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    private static float badgeAlpha(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_badge).getAlpha();
    }

    private static void tapRow(RecyclerView list, int position) {
        // Idles first so the rows are laid out and their holders exist.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so the work it posted, such as dialogs and started activities,
        // runs before the caller checks.
        idle();
    }

    private static List<String> dialogTexts() {
        // Reads the most recent dialog, whether or not it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppRun.visibleTexts(dialog.getWindow().getDecorView());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String server(String path) throws Exception {
        // The base URL comes from the api.base_url system property and the signed-in user's token
        // goes in the query, so this needs a sign-in first; an HTTP error status makes openStream
        // throw and fails the test.
        URL url = new URL(System.getProperty("api.base_url") + path + "?token=" + Singleton.getInstance().getTokenUser());
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
