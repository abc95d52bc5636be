/*
 * Checks that MainActivity, created without the template's key, lays out its splash and then calls
 * System.exit instead of going on to another screen. A temporary SecurityManager turns the exit
 * into an ExitTrapped exception, so the test survives the call. The previous manager is put back
 * in finally.
 */
package com.bribeza.sinkianglife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Thrown only by the test's SecurityManager, so catching it tells the exit call apart from any
     * other failure in create.
     */
    static class ExitTrapped extends SecurityException {
    }

    /** The launcher shows its splash, and without the template's key the check ends the start. */
    @Test
    @SuppressWarnings("removal")
    public void splashThenLicenceCheckEndsTheStart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }

            // Allowing every other permission check keeps the installed manager from breaking
            // unrelated code, including the later call that restores the previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            controller.create();
            fail("the start went on without a key");
        } catch (ExitTrapped expected) {
        } finally {
            System.setSecurityManager(before);
        }
        MainActivity activity = controller.get();
        // The splash is the first child of the content frame, and that view's first child holds
        // the app name.
        ViewGroup splash = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), ((TextView) splash.getChildAt(0)).getText().toString());
        // No started activity shows that the exit came before any navigation.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
