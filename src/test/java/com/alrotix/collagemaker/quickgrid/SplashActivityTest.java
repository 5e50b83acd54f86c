/*
 * Launches the activity the manifest marks as launcher and checks that it moves on to MainActivity
 * while filling MyApplication's list of promoted apps. A local HttpServer answers at /apps, and
 * serve points ConfigLibs' static URLs at it. JSON cached under the data_AdsApp preference, and a
 * null active network set on the ConnectivityManager shadow, decide the other sources the list can
 * come from. Each test prepares the server, the cache or both, calls launch, then checks the list
 * size.
 */
package com.alrotix.collagemaker.quickgrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alrotix.collagemaker.quickgrid.base.MyApplication;
import com.alrotix.mylibs.ConfigLibs;
import com.alrotix.mylibs.MySharedPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Both entries are expected in the list, the one with isapp false as well as the one with
     * isapp true.
     */
    private static final String TWO_APPS = "{\"apps\":["
            + "{\"name\":\"Other\",\"packagename\":\"com.other.app\",\"icon\":\"i.png\",\"url_image\":\"b.png\",\"isapp\":true},"
            + "{\"name\":\"Page\",\"packagename\":\"com.other.page\",\"icon\":\"p.png\",\"url_image\":\"c.png\",\"isapp\":false}]}";
    private HttpServer server;

    @After
    public void stopServer() {
        // A server exists only in tests that called serve. stop(0) closes it at once.
        if (server != null) server.stop(0);
    }

    /** Serves body with the given status at http://127.0.0.1:<port>/apps and points ConfigLibs.urlAds there. */
    private void serve(int status, String body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For this server a length of 0 means a chunked reply, so the empty 500 body still
            // goes out as a valid empty response.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // These fields are static, so they must be set before launch for the app to use them.
        ConfigLibs.urlAds = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
        ConfigLibs.urlImage = "http://127.0.0.1:" + server.getAddress().getPort() + "/images/";
    }

    /** Starts the manifest's launcher and waits until it has opened the next screen. */
    private Intent launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
        // The first activity that answers the launcher intent is the one started.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher).setup().get();
        TestMedia.waitFor(() -> {
            // Each round moves the main looper's clock by 100 ms, so delayed posts run. waitFor
            // sleeps between rounds so background loading can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private List<?> adsList() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getAdsList();
    }

    private MySharedPreferences preferences() {
        return new MySharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launchesFromLocalServer() throws Exception {
        serve(200, TWO_APPS);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, adsList().size());
        // The downloaded JSON is also stored as the cache for later launches.
        assertTrue(preferences().get("data_AdsApp", "").contains("com.other.app"));
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("reached home screen: " + home.getComponentName().getClassName()
                + " with " + adsList().size() + " promoted apps");
    }

    @Test
    public void launchesFromCacheWithoutNetwork() throws Exception {
        preferences().put("data_AdsApp", TWO_APPS);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Together with the seeded cache, this leaves the cache as the only source of the two
        // apps.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(2, adsList().size());
    }

    @Test
    public void failedDownloadFallsBackToCache() throws Exception {
        preferences().put("data_AdsApp", TWO_APPS);
        // A failed request with an empty body must leave the cached two apps in place.
        serve(500, "");
        launch();
        assertEquals(2, adsList().size());
    }

    @Test
    public void emptyDownloadAndEmptyCacheStillOpenHome() throws Exception {
        // With an empty download and no cache, the list is empty, yet the home screen still opens.
        serve(200, "{\"apps\":[]}");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(0, adsList().size());
    }
}
