package daldenex.com.haciendarealapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import java.io.File;

/**
 * The app's own Application with the host state a device has and Robolectric leaves out: a native
 * library dir for SoLoader and the BLE feature for the beacon library. Shared by the start and the
 * tests (robolectric.properties names it).
 */
public class TestApp extends Haciendareal {
    @Override
    public void onCreate() {
        File libs = new File(System.getProperty("java.io.tmpdir"), "haciendareal-libs");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        shadowOf(getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        super.onCreate();
    }
}
