package daldenex.com.haciendarealapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric (README: mvn -B test -Dtest=StartApp): the back-end stand-in
 * runs on a free loopback port, SplashActivity opens as from the launcher, and the screen it reaches
 * is printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRun.startBackend();
        Activity screen = AppRun.launch();
        for (Intent next = AppRun.nextStarted(); next != null; next = AppRun.nextStarted()) {
            screen = AppRun.open(next);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppRun.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        AppRun.stopBackend();
    }
}
