/*
 * Starts the app through its launcher under Robolectric and checks that the first screen is the
 * splash activity with a content view already inflated.
 */
package com.mimevo.cartransapplication;

import android.app.Activity;
import android.view.ViewGroup;

import com.mimevo.cartransapplication.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

    @Test
    public void launcherOpensTheSplashScreen() {
        Activity activity = launchApp();
        assertTrue(activity instanceof SplashActivity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A child under android.R.id.content shows that the splash screen set its layout.
        assertTrue(content.getChildCount() > 0);
    }
}
