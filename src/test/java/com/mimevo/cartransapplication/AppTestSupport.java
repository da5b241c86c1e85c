package com.mimevo.cartransapplication;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import stubs.server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a phone would, against the stand-in server on this machine: the server starts
 * once per test JVM and the app's base URL setting points at it.
 */
public abstract class AppTestSupport {

    protected static final StubServer server;

    static {
        try {
            // Port 0 lets the system pick a free port, so test JVMs running side by side do not
            // clash; baseUrl() carries the chosen port.
            server = StubServer.start(0);
        } catch (Exception e) {
            // A static initializer cannot throw a checked exception. Wrapping it makes the class
            // fail to load, so every subclass's tests error out.
            throw new ExceptionInInitializerError(e);
        }
        // This is set inside the static block, so it already holds when any subclass test builds
        // its first activity.
        System.setProperty("cartrans.base_url", server.baseUrl());
    }

    @Before
    public void resetServer() throws Exception {
        // The server lives for the whole JVM, so each test starts over from its initial data.
        server.reset();
        // The driver allowed location when the phone asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Starts the app and signs in on the login screen with a password, as a driver would. */
    protected static Activity loginWithPassword(String mobile, String password) {
        Activity login = follow(launchApp());
        click(login, R.id.switch_login_tv);
        type(login, R.id.login_phone_et, mobile);
        type(login, R.id.login_pwd_et, password);
        click(login, R.id.login_tv);
        return follow(login);
    }

    /** Runs the main looper until the condition holds, while requests come back from the io thread. */
    protected static void waitFor(Callable<Boolean> condition) {
        // Twenty seconds is the cap. Each pass idles the main looper, then sleeps 10 ms so
        // io-thread results can be posted.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is not an Exception, so the catch below
                    // lets it through unwrapped. Exceptions thrown by the condition are wrapped.
                    fail("condition not met in time");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the manifest names as the launcher, as the phone's launcher does. */
    protected static Activity launchApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return launch(intent);
    }

    protected static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs the activity through create, start and resume, so its views exist on
            // return.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity (or the app, for screens started from it) starts another, and opens it. */
    protected static Activity follow(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the same start is never
                // followed twice. The application is checked as well, for starts made through its
                // context.
                next[0] = shadowOf(from).getNextStartedActivity();
                if (next[0] == null) {
                    next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        return launch(next[0]);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // This runs what the click posted to the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts of the visible text views, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the list never holds "". A hidden group hides all of its
        // descendants.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        // toast() is null before any toast is shown; calling equals on the expected text handles
        // that.
        waitFor(() -> text.equals(toast()));
    }

    /** Waits for a shown dialog with the text. */
    protected static Dialog waitForDialog(String text) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The first view, in layout order, that matches. */
    protected static View find(View view, Predicate<View> match) {
        // Depth first, a parent before its children; returns null if nothing matches.
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    protected static View withText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps a view where the user would: it, or its nearest parent that listens for taps. */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // A condition that is already true idles the main looper exactly once.
        waitFor(() -> true);
    }

    /** Removes the photos taken so far from the phone, as deleting them in the gallery does. */
    protected static void dropPhotos(Activity activity) {
        for (File photo : new File(activity.getFilesDir(), "camera").listFiles()) photo.delete();
    }

    /** Lays the list out on a phone's screen and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        int exactly = View.MeasureSpec.EXACTLY;
        // An exact 1080x1920 size makes the list lay out the rows that fit. The position must be
        // among them, or it has no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
