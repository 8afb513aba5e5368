/*
 * Application class that sets up shared services once per process and runs beacon check-ins in the
 * background. onCreate configures the AltBeacon manager (parser, 30-second scan timing, monitoring
 * region) and binds to the beacon service. It then starts Crashlytics, Realm, OneSignal and Google
 * Analytics. When the service connects, onBeaconServiceConnect registers a ranging listener. That
 * listener posts a check-in for the first ranged beacon through Singleton's game endpoint, at most
 * once per 15 minutes per beacon unless the request fails, using a timestamp kept in
 * SaveSharedPreference. Opening a push notification relaunches SplashActivity with an optional
 * action extra.
 */
package daldenex.com.haciendarealapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Collection;
import java.util.HashMap;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the monitoring callback for RegionBootstrap and as the BeaconConsumer passed to
 * beaconManager.bind. The ranging callback actually used is the anonymous notifier added in
 * onBeaconServiceConnect.
 */
public class Haciendareal extends Application implements BootstrapNotifier, BeaconConsumer, RangeNotifier{
    private static final String TAG = "HaciendaRealApp";
    /**
     * This identifier defines the monitored region in onCreate and is also used as the unique id
     * of the ranging region.
     */
    private static final String UUID = "B9407F30-F5F8-466E-AFF9-25556B57FE6D";

    private RegionBootstrap regionBootstrap;

    private BackgroundPowerSaver backgroundPowerSaver;
    /**
     * Set on the first region entry and never reset, so the branch in didEnterRegion runs at most
     * once per process.
     */
    private boolean haveDetectedBeaconsSinceBoot = false;
    private MainActivity monitoringActivity = null;
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    BeaconManager beaconManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        beaconManager = BeaconManager.getInstanceForApplication(this);

        // The layout declares three identifier fields and a power field. The second and third
        // identifiers are read later through getId2 and getId3 as major and minor.
        beaconManager.getBeaconParsers().add(new BeaconParser().
                setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));

        // All four periods are 30000 ms, so scans last 30 seconds with 30-second gaps, in both
        // foreground and background.
        beaconManager.setBackgroundBetweenScanPeriod(30000L);
        beaconManager.setBackgroundScanPeriod(30000L);
        beaconManager.setForegroundBetweenScanPeriod(30000L);
        beaconManager.setForegroundScanPeriod(30000L);
        Log.d(TAG, "setting up background monitoring for beacons and power saving");

        Identifier rootIdentifier = Identifier.parse(UUID);
        // Major and minor are null, so this region matches every beacon carrying the UUID,
        // whatever its major and minor values.
        Region region = new Region("HaciendaRealBeacon", rootIdentifier,null, null);
        // Constructing RegionBootstrap starts monitoring, and region events arrive in
        // didEnterRegion, didExitRegion and didDetermineStateForRegion.
        regionBootstrap = new RegionBootstrap(this, region);

        // Binding is asynchronous; ranging is started only later, in onBeaconServiceConnect, once
        // the service is connected.
        beaconManager.bind(this);
        // simply constructing this class and holding a reference to it in your custom Application
        // class will automatically cause the BeaconLibrary to save battery whenever the application
        // is not visible.
        backgroundPowerSaver = new BackgroundPowerSaver(this);

        SoLoader.init(this, /* native exopackage */ false);

        Fabric.with(this, new Crashlytics());
        Realm.init(getApplicationContext());
        // When the schema changes, the local Realm file is deleted instead of migrated, so stored
        // local data is lost.
        RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(config);

        // If any level of notification.payload.additionalData.action is missing, getJSONObject or
        // getString throws JSONException. That exception is caught, action stays null, and
        // SplashActivity opens without the extra.
        OneSignal.NotificationOpenedHandler handler = new OneSignal.NotificationOpenedHandler() {
            @Override
            public void notificationOpened(OSNotificationOpenResult result) {
                String action = null;
                try {
                    action = result.toJSONObject().getJSONObject("notification").getJSONObject("payload").getJSONObject("additionalData").getString("action");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if(action != null) {
                    intent.putExtra("action", action);
                }
                getApplicationContext().startActivity(intent);
            }
        };
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)

                .setNotificationReceivedHandler(new OneSignal.NotificationReceivedHandler() {
                    @Override
                    public void notificationReceived(OSNotification notification) {
                    }
                })

                .setNotificationOpenedHandler(handler)
                .init();
        // getDefaultTracker relies on this, so it must not be called before onCreate has reached
        // this line.
        sAnalytics = GoogleAnalytics.getInstance(Haciendareal.this);
    }

    private void sendNotification(){

    }

    /**
     * Lazily creates the single tracker. Synchronization stops two threads from creating separate
     * trackers on the first call.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    @Override
    public void didEnterRegion(Region region) {
        Log.d(TAG, "did enter region." + region);
        if (!haveDetectedBeaconsSinceBoot) {
            Log.d(TAG, "auto launching MainActivity");
            haveDetectedBeaconsSinceBoot = true;
        }
    }

    @Override
    public void didExitRegion(Region region) {
    }

    @Override
    public void didDetermineStateForRegion(int state, Region region) {
    }

    @Override
    public void onBeaconServiceConnect() {
        beaconManager.addRangeNotifier(new RangeNotifier() {
            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
                // Empty ranging results are ignored. Only the first beacon returned by the
                // iterator is checked in, even when several are in range.
                if (collection.size() > 0) {
                    Beacon firstBeacon = collection.iterator().next();
                    Log.e(TAG, "Beacon found "+firstBeacon);

                    int major = firstBeacon.getId2().toInt();
                    int minor = firstBeacon.getId3().toInt();

                    // The key is per major/minor pair; for example, major 5 and minor 12 give
                    // "beacon_5_12".
                    String key = String.format("beacon_%d_%d", major, minor);
                    // A stored value of 0 is treated below as "never checked in".
                    long last_checkin = SaveSharedPreference.getValue(key, getApplicationContext());
                    // Seconds, to match the 900-second window. With last_checkin 1000, a scan at
                    // now 1800 is skipped because 1900 is not below 1800. A scan at now 2000
                    // proceeds.
                    long now = System.currentTimeMillis() / 1000L;


                    // 15 minutes in seconds
                    if(last_checkin == 0 || ((last_checkin + 900) < now)){
                        // The timestamp is stored before the request is sent. A check-in that
                        // is rejected still blocks this beacon for 900 s; one that never reached
                        // the server puts the previous timestamp back.
                        SaveSharedPreference.storeValue(now, key, getApplicationContext());
                        Log.d(TAG, "We'll make request");
                        // Check in..
                        HashMap<String, String> params = new HashMap<>();
                        params.put("token", Singleton.getInstance().getTokenUser());
                        params.put("major", Integer.toString(major));
                        params.put("minor", Integer.toString(minor));
                        // The request is asynchronous, so further ranging callbacks can run before
                        // this one gets a response.
                        Singleton.getInstance().getGameEndpoint().checkinBeacon(params).enqueue(new Callback<HashMap<String, String>>() {
                            @Override
                            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                                if(response.code() == 200 || response.code() == 201){
                                    // Report success
                                    Log.d(TAG, "Checkin success");
                                    // The points value is parsed as an int from the body and
                                    // passed to Singleton.updatePoints.
                                    String points = response.body().get("points");
                                    Singleton.getInstance().updatePoints(Integer.parseInt(points));
                                }
                                else{
                                    // Report error
                                    Log.d(TAG, "Checkin error");
                                }
                            }

                            @Override
                            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                                SaveSharedPreference.storeValue(last_checkin, key, getApplicationContext());
                            }
                        });
                    }
                }
            }
        });

        try {
            // A region with all identifiers null ranges every beacon the parsers recognize, not
            // only those with the monitored UUID. The UUID string serves only as this region's
            // unique id.
            beaconManager.startRangingBeaconsInRegion(new Region(UUID, null, null, null));
        } catch (RemoteException e) {
        }
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {

    }
}
