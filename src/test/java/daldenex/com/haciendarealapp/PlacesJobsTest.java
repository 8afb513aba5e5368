/*
 * Drives the signed-in app under Robolectric against a local backend, covering check-in by GPS
 * position and by beacon, the locations list and map, and the reservation form. The backend starts
 * before each test and stops after it. Each test signs in a test user and then either moves the
 * device with FusedLocationProviderApi.setMockLocation or hands a beacon to the app's range
 * notifier. It then runs the main looper until the expected text, toast, dialog or stored value
 * appears. This user starts at 1000 points and each accepted check-in adds 75, which gives the
 * totals asserted below. The helpers open tabs and dialogs and read rows and map markers, and
 * every tap idles the looper first.
 */
package daldenex.com.haciendarealapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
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
import daldenex.com.haciendarealapp.Fragments.CheckInFragment;
import daldenex.com.haciendarealapp.Fragments.UbicacionesFragment;

/** Jobs J21, J23, J24, J25: check-in, beacon check-in, locations, reservation. */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobsTest {
    /**
     * Identifier given to every simulated beacon; range passes it both as the beacon's first id
     * and as the region's id.
     */
    private static final String BEACON_UUID = "B9407F30-F5F8-466E-AFF9-25556B57FE6D";
    /**
     * Restaurant titles in the server's order; the check-in map, the locations map and the
     * reservation spinner are each compared with the whole list, so the order matters.
     */
    private static final List<String> TITLES = Arrays.asList("Hacienda Real Zona 10", "Hacienda Real Zona 15", "Hacienda Real Antigua");

    /**
     * Kept so a test can edit the server's data before signing in and so change what it will
     * return.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The permissions are granted after the backend starts and before any activity is created,
        // so screens created later find them already held.
        server = AppRun.startBackend();
        // The user allows the app to use the device's location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Clears the mock fix so that a test setting no position, such as
        // checkInButtonFollowsDevicePosition, starts without one.
        FusedLocationProviderApi.setMockLocation(null);
        AppRun.stopBackend();
    }

    /** J21: at a restaurant, CHECK IN earns the server's points; a second one the same day is refused. */
    @Test
    public void checkInAtRestaurantEarnsPoints() {
        // The fix is placed before sign-in, so the check-in tab already has a position when it
        // opens; this point is Zona 10's own (its distance shows 0.00 km in the locations test).
        FusedLocationProviderApi.setMockLocation(at(14.5995, -90.5130));
        MenuActivity menu = AppRun.signIn("ana@haciendareal.test", "ana12345");
        Button button = openCheckInTab(menu);
        TextView restaurant = menu.findViewById(R.id.txt_restaurante);
        // The nearest restaurant's name arrives asynchronously, so the test polls until the text
        // names Zona 10 before checking the button label.
        assertTrue(AppRun.idleUntil(() -> restaurant.getText().toString().equals("Estas en Hacienda Real Zona 10")));
        assertEquals("CHECK IN", button.getText().toString());
        assertEquals(TITLES, markerTitles(AppRun.fragment(menu, CheckInFragment.class), R.id.map_checkin));

        tap(button);
        // The score dialog appears only after the check-in request returns; polling on tv_score
        // waits for that dialog rather than any dialog shown earlier.
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_score) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("75 pts.", ((TextView) dialog.findViewById(R.id.tv_score)).getText().toString());
        // 1000 starting points plus the 75 shown in the dialog gives 1075.
        assertEquals(1075, (int) Singleton.getInstance().POINTS);

        dialog.dismiss();
        shadowOf(getMainLooper()).idle();
        // A second tap the same day is refused with a toast, and the points stay at 1075.
        tap(button);
        assertTrue(AppRun.idleUntil(() -> "Ya hiciste check-in hoy en Hacienda Real Zona 10".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1075, (int) Singleton.getInstance().POINTS);
    }

    /** J21 rules: no position -> location settings; far away -> locations screen; a new fix finds the nearest. */
    @Test
    public void checkInButtonFollowsDevicePosition() {
        // No mock location is set in this test, so the device has no fix and the button offers to
        // turn on GPS.
        MenuActivity menu = AppRun.signIn("ana@haciendareal.test", "ana12345");
        Button button = openCheckInTab(menu);
        TextView restaurant = menu.findViewById(R.id.txt_restaurante);
        assertEquals("ACTIVAR GPS", button.getText().toString());
        tap(button);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", AppRun.nextStarted().getAction());

        // A fix arrives in the city centre, kilometres from every restaurant.
        FusedLocationProviderApi.setMockLocation(at(14.6349, -90.5069));
        // Idling delivers the new fix to the app's location handling; only after that do the
        // button and the text reflect it.
        shadowOf(getMainLooper()).idle();
        assertEquals("VER RESTAURANTES", button.getText().toString());
        assertEquals("¡Gana reales con cada visita!", restaurant.getText().toString());
        tap(button);
        // Far from every restaurant, the same button opens the locations screen instead.
        assertEquals(UbicacionesActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        // The user walks to Zona 15.
        FusedLocationProviderApi.setMockLocation(at(14.5879, -90.4862));
        shadowOf(getMainLooper()).idle();
        assertEquals("CHECK IN", button.getText().toString());
        assertEquals("Estas en Hacienda Real Zona 15", restaurant.getText().toString());

        // Then to some 20 m from Zona 10, listed before Zona 15.
        FusedLocationProviderApi.setMockLocation(at(14.5997, -90.5130));
        // Moving from Zona 15 to beside Zona 10 shows that each new fix selects the nearest
        // restaurant again rather than keeping the one already chosen.
        shadowOf(getMainLooper()).idle();
        assertEquals("CHECK IN", button.getText().toString());
        assertEquals("Estas en Hacienda Real Zona 10", restaurant.getText().toString());
    }

    /** J23: a ranged beacon checks in and adds the returned points; at once again, it posts nothing. */
    @Test
    public void beaconChecksInOncePerQuarterHour() {
        MenuActivity menu = AppRun.signIn("ana@haciendareal.test", "ana12345");
        // Major 1, minor 1 is Zona 10's beacon; the stamp is read right after this call with no
        // idle, so the notifier stores it synchronously.
        range(1, 1);
        // Stamps are seconds since the epoch, as the next test compares them with
        // currentTimeMillis / 1000, and the key joins major and minor.
        long stamp = SaveSharedPreference.getValue("beacon_1_1", menu);
        assertTrue(stamp > 0);
        // The check-in post completes later, so the test polls until points reach 1000 + 75 =
        // 1075.
        assertTrue(AppRun.idleUntil(() -> Singleton.getInstance().POINTS == 1075));

        // Moving the stamp back 60 s leaves it well inside the 900 s quarter hour, so a second
        // ranging must neither post nor stamp again; the unchanged value proves nothing was
        // written.
        SaveSharedPreference.storeValue(stamp - 60, "beacon_1_1", menu);
        range(1, 1);
        assertEquals(stamp - 60, SaveSharedPreference.getValue("beacon_1_1", menu));
    }

    /** J23 rules: the quarter hour ends, and each beacon has its own. */
    @Test
    public void beaconWaitEndsAndIsPerBeacon() {
        MenuActivity menu = AppRun.signIn("ana@haciendareal.test", "ana12345");
        long now = System.currentTimeMillis() / 1000L;
        // A stamp 1000 s old is past the 900 s quarter hour, so this ranging may check in again
        // and must write a fresh stamp at or after now.
        SaveSharedPreference.storeValue(now - 1000, "beacon_1_1", menu);
        range(1, 1);
        assertTrue(SaveSharedPreference.getValue("beacon_1_1", menu) >= now);
        assertTrue(AppRun.idleUntil(() -> Singleton.getInstance().POINTS == 1075));
        // Zona 15's beacon, right after Zona 10's.
        range(1, 2);
        // Minor 2 has its own key, so Zona 10's fresh stamp does not block it, and points go from
        // 1075 to 1150.
        assertTrue(AppRun.idleUntil(() -> Singleton.getInstance().POINTS == 1150));
    }

    /** J24: restaurants listed with their distance (following the device) and on the map; a row opens that restaurant. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void locationsListOpensRestaurant() throws Exception {
        // Zona 10 has no schedule yet.
        ((JsonObject) ((JsonObject) AppRun.field(server, "data")).getAsJsonArray("restaurants").get(0)).addProperty("schedule", "");
        // Zona 10's schedule was blanked above, so its row shows no schedule line, which is why
        // its expected row holds only a title and a distance.
        FusedLocationProviderApi.setMockLocation(at(14.5995, -90.5130));
        MenuActivity menu = AppRun.signIn("ana@haciendareal.test", "ana12345");
        AppRun.openFromDrawer(menu, "Ubicaciones");
        UbicacionesActivity places = AppRun.follow();
        RecyclerView list = places.findViewById(R.id.listubicaciones);
        // Polls until three rows are bound and Zona 15's distance has moved off 0.00 km, so the
        // distances below are read after the fix has been applied.
        assertTrue(AppRun.idleUntil(() -> rowTexts(list).size() == 3 && !rowTexts(list).get(1).contains("0.00 km")));
        // From Zona 10's position, Zona 15 is 3.16 km away and Antigua 23.76 km; the rows follow
        // the server's order.
        assertEquals(Arrays.asList(
                Arrays.asList("Hacienda Real Zona 10", "0.00 km"),
                Arrays.asList("Hacienda Real Zona 15", "Lunes a sábado de 11:00 a 23:00", "3.16 km"),
                Arrays.asList("Hacienda Real Antigua", "Martes a domingo de 12:00 a 22:00", "23.76 km")), rowTexts(list));
        // Zona 10's row reused for Zona 15, as scrolling does, shows Zona 15's schedule.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        // A holder that hid its schedule line for Zona 10 must show the line again when bound to a
        // restaurant that has one.
        list.getAdapter().bindViewHolder(row, 2);
        assertEquals(Arrays.asList("Hacienda Real Zona 15", "Lunes a sábado de 11:00 a 23:00", "3.16 km"), AppRun.visibleTexts(row.itemView));
        // Rebinding position 1 restores Zona 10's row, so later reads of the list see the right
        // data.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals(TITLES, markerTitles(AppRun.fragment(places, UbicacionesFragment.class), R.id.map_ubicaciones));

        // Adapter position 2 is Zona 15, the second row rowTexts returns.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity restaurant = AppRun.follow();
        assertEquals(RestaurantActivity.class, restaurant.getClass());
        assertEquals(Arrays.asList("Hacienda Real Zona 15", "Lunes a sábado de 11:00 a 23:00", "3.16 km"),
                AppRun.visibleTexts(restaurant.findViewById(R.id.tv_restaurant_title).getRootView()).subList(0, 3));
        // The tapped restaurant is also stored as the current one in the app's singleton.
        assertEquals("Hacienda Real Zona 15", Singleton.getInstance().getCurrentRestaurant().getTitle());

        // The user walks to Zona 15: the distances follow.
        FusedLocationProviderApi.setMockLocation(at(14.5878, -90.4862));
        // The list belongs to the locations activity, now behind RestaurantActivity, and it still
        // follows the fix: Zona 15 drops to 0.00 km and Zona 10 rises to 3.16 km.
        assertTrue(AppRun.idleUntil(() -> rowTexts(list).get(1).contains("0.00 km")));
        assertEquals(Arrays.asList("Hacienda Real Zona 10", "3.16 km"), rowTexts(list).get(0));
    }

    /** J25: a complete form posts the reservation and shows the server's message. */
    @Test
    public void reservationIsSent() {
        MenuActivity menu = AppRun.signIn("ana@haciendareal.test", "ana12345");
        AppRun.openFromDrawer(menu, "Reservaciones");
        Spinner locations = menu.findViewById(R.id.sp_locations);
        List<String> titles = new ArrayList<>();
        // Reads the spinner entries by position so they can be compared with the server's order.
        for (int i = 0; i < locations.getCount(); i++)
            titles.add(locations.getItemAtPosition(i).toString());
        assertEquals(TITLES, titles);
        // Index 1 is Zona 15, which the expected message names.
        locations.setSelection(1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(menu, tomorrow);
        pickTime(menu, 20, 30);
        fill(menu, "4", "55551234");
        ((EditText) menu.findViewById(R.id.et_notes)).setText("Mesa junto a la ventana");

        tap(menu.findViewById(R.id.btn_reservate));
        // The expected text joins the date as yyyy/MM/dd with the time as pickTime leaves it,
        // 20:30 becoming 20:30:00.
        String expected = "Reservación recibida: 4 personas en Hacienda Real Zona 15 el "
                + new SimpleDateFormat("yyyy/MM/dd").format(tomorrow.getTime()) + " 20:30:00";
        // The server's reply arrives after the post, so the test polls for the toast.
        assertTrue(AppRun.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** J25 rules: a missing field or a phone not 8 long posts nothing; the server's refusal is shown. */
    @Test
    public void reservationChecksShowMessages() {
        MenuActivity menu = AppRun.signIn("ana@haciendareal.test", "ana12345");
        AppRun.openFromDrawer(menu, "Reservaciones");
        View reserve = menu.findViewById(R.id.btn_reservate);
        // Counts the dialogs already shown so that the later check sees only the ones this test
        // opened.
        int dialogs = ShadowDialog.getShownDialogs().size();

        fill(menu, "4", "55551234");
        tap(reserve);
        // With no date or time picked, the form is refused before anything is posted.
        assertEquals("Porfavor complete todos los campos", ShadowToast.getTextOfLatestToast());

        pickTime(menu, 13, 0);
        // Seven digits, one short of the required eight.
        fill(menu, "4", "5555123");
        tap(reserve);
        assertEquals("Ingrese un Teléfono válido", ShadowToast.getTextOfLatestToast());
        // Only the time picker was shown, no loading dialog: nothing was posted.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        // Zero people passes the local checks and reaches the server, whose refusal is shown as a
        // toast; polling waits for the response.
        fill(menu, "0", "55551234");
        tap(reserve);
        assertTrue(AppRun.idleUntil(() -> "Indica cuántas personas asistirán (1 a 99)".equals(ShadowToast.getTextOfLatestToast())));
    }

    private static Location at(double latitude, double longitude) {
        // Builds a bare fix with only latitude and longitude set.
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Taps the home's check-in tab and returns its button. */
    private static Button openCheckInTab(MenuActivity menu) {
        // Idles first so the tabs are laid out before the click; tab 3 is the check-in tab.
        shadowOf(getMainLooper()).idle();
        ((TabLayout) menu.findViewById(R.id.tab_layout)).getTabAt(3).view.performClick();
        shadowOf(getMainLooper()).idle();
        // The button belongs to the check-in fragment brought up by the second idle.
        return menu.findViewById(R.id.btn_hacer_check_in);
    }

    /** Hands the app's range notifier a beacon of the restaurants' UUID, as the radio would. */
    private static void range(int major, int minor) {
        // Major and minor become the second and third ids as decimal strings; an RSSI of -60
        // against a transmit power of -59 puts the signal near its one-metre reference.
        Beacon beacon = new Beacon.Builder().setId1(BEACON_UUID).setId2(String.valueOf(major))
                .setId3(String.valueOf(minor)).setRssi(-60).setTxPower(-59).build();
        // The library's manager outlives each test's Application: the newest notifier is this run's.
        RangeNotifier notifier = null;
        // Keeps the last notifier in iteration order; if none is registered, notifier stays null
        // and the call below throws, which fails the test.
        for (RangeNotifier n : BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication()).getRangingNotifiers())
            notifier = n;
        // The region carries only the UUID, with null major and minor, so it matches any beacon
        // with that UUID.
        notifier.didRangeBeaconsInRegion(Arrays.asList(beacon), new Region(BEACON_UUID, null, null, null));
    }

    private static List<List<String>> rowTexts(RecyclerView list) {
        List<List<String>> rows = new ArrayList<>();
        // Reading starts at adapter position 1, so position 0 is never read; positions that are
        // not laid out give a null holder and are skipped, so the result can be shorter than the
        // item count minus one.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null)
                rows.add(AppRun.visibleTexts(holder.itemView));
        }
        return rows;
    }

    private static List<String> markerTitles(Fragment host, int mapId) {
        // A one-slot array lets the asynchronous callback hand the map out of the lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) host.getChildFragmentManager().findFragmentById(mapId)).getMapAsync(m -> map[0] = m);
        // Waits until the map callback has run.
        assertTrue(AppRun.idleUntil(() -> map[0] != null));
        List<String> titles = new ArrayList<>();
        for (Marker marker : map[0].getMarkers())
            titles.add(marker.getTitle());
        return titles;
    }

    private static void pickDate(Activity menu, Calendar day) {
        tap(menu.findViewById(R.id.tv_start_date));
        // The date dialog is the latest one shown right after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirms with the dialog's own OK button, then idles so the chosen date reaches the
        // form.
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void pickTime(Activity menu, int hour, int minute) {
        tap(menu.findViewById(R.id.tv_start_time));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.tpTime);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(getMainLooper()).idle();
        // The time field must show zero-padded hours and minutes with seconds of 00; for example,
        // 13 and 0 give 13:00:00.
        assertEquals(String.format("%02d:%02d:00", hour, minute),
                ((TextView) menu.findViewById(R.id.tv_start_time)).getText().toString());
    }

    /**
     * Only sets the texts; nothing is submitted until tap is called on the reserve button.
     */
    private static void fill(Activity menu, String people, String phone) {
        ((EditText) menu.findViewById(R.id.et_person_count)).setText(people);
        ((EditText) menu.findViewById(R.id.et_phone)).setText(phone);
    }

    /** A tap on a ButterKnife-bound view: its debouncer turns back on once the main looper runs. */
    private static void tap(View view) {
        shadowOf(getMainLooper()).idle();
        view.performClick();
    }
}
