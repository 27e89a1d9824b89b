/*
 * Base class that every test extends. It resets shared state before each test and gives helpers
 * that drive pages the way a user and the app would. startApp runs SplashScreen and returns the
 * intent it started, and open builds a page through the full Robolectric lifecycle. next pulls the
 * intents that pages start, one at a time, and the view helpers search a view tree depth first.
 * kept and post talk to the app server through the same Methods calls the app uses.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jayway.jsonpath.JsonPath;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.pages.SplashScreen;
import com.obdevio.resepmakananlezatindonesia.server.Methods;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as a device would: from its launcher screen, pages opened with the
 * intents the app itself builds. AsyncTasks run at once; the app server's replacement
 * (stubs/appserver, started by Maven) answers on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * The application Robolectric built for the current test, set anew before each one.
     */
    protected Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        // Runs every AsyncTask on the calling thread, so a server call has finished by the time
        // execute returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // StaticData.query is static and outlives a single test, so filters left by a previous
        // test are cleared here.
        StaticData.query.clear();
    }

    /** Starts the app at SplashScreen and returns the intent it opens the main menu with. */
    protected Intent startApp(boolean online) {
        // With no active network the app sees itself as offline, and this holds for the rest of
        // the test.
        if (!online) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Lets work posted to the main looper during start-up run before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        // Null if the splash screen started nothing.
        return next(splash);
    }

    protected <T extends Activity> T open(Class<T> page, Intent intent) {
        // setup takes the page through create, start, resume and visible before the looper is
        // idled.
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the page that the intent names, as startActivity would. */
    protected Activity open(Intent intent) {
        try {
            // The intent must name a component; an unknown class name fails the test with an
            // AssertionError.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent next(Activity activity) {
        // Each call takes the oldest intent not yet read from that activity, so a second call
        // returns the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String nextPage(Activity activity) {
        Intent intent = next(activity);
        // Null both when nothing was started and when the intent names no component, such as a
        // plain view intent for a link.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getShortClassName();
    }

    protected static void click(View view) {
        // Idles the looper so that any work the click listener posts has run when this returns.
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the right-hand drawer finish sliding (Robolectric draws no frames) and says if it is open. */
    protected static boolean drawerOpen(Activity page) {
        DrawerLayout drawer = (DrawerLayout) page.findViewById(R.id.drawerLayout);
        // Sixty steps of 16 ms give the drawer about a second of animation, and computeScroll
        // advances its scroller at each step.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(Gravity.RIGHT);
    }

    /** The texts of the views with this id under root, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        // Checks the view itself before its children, so the texts come depth first in layout
        // order.
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The first view with this id under root whose text is text. */
    protected static View withText(View root, int id, String text) {
        // Searches depth first like collect and returns the first match, or null if no view
        // matches.
        if (root.getId() == id && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the app server has kept of one kind. */
    protected List<Map<String, String>> kept(String kind) {
        // The reply is JSON whose data array holds one string map per record.
        String reply = Methods.getJSONFromUrl(new ServerData(app).apps_server + "kept?kind=" + kind);
        return JsonPath.parse(reply).read("$.data");
    }

    /** Posts to the app server as another install of the app would. */
    protected String post(String url, String... fields) {
        ArrayList<String> names = new ArrayList<>(), values = new ArrayList<>();
        // Fields come as name, value pairs; an odd count makes the last read go past the array and
        // throw.
        for (int i = 0; i < fields.length; i += 2) {
            names.add(fields[i]);
            values.add(fields[i + 1]);
        }
        return Methods.doPOSTToServer(url, names, values);
    }

    protected static List<String> list(String... items) {
        // The list is fixed-size and meant for comparing with assertEquals.
        return Arrays.asList(items);
    }
}
