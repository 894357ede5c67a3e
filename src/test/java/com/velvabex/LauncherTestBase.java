package com.velvabex;

import static com.velvabex.example.ExampleLaunch.findText;
import static com.velvabex.example.ExampleLaunch.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.velvabex.admanager.AdManager;
import com.velvabex.example.ExampleGameActivity;
import com.velvabex.gamelauncher.KApplication;
import com.velvabex.netutils.HttpUtils;
import com.velvabex.netutils.NetUtils;
import com.velvabex.stubserver.StubServer;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the example game (ExampleApp, ExampleGameActivity) against the stand-in server. Robolectric
 * keeps the library's statics between tests, so each test ends by clearing them and cancelling its
 * requests, which lets the next test's Application launch from the start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTestBase {
    protected ActivityController<ExampleGameActivity> controller;
    protected ExampleGameActivity activity;

    @Before
    public void startServer() {
        // Runs before each test, so every launch finds the server listening on 443.
        StubServer.start(443);
    }

    @After
    public void clearStatics() throws Exception {
        // A reply still on its way must not reach the next test's launch.
        Field queue = NetUtils.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(null)).cancelAll((RequestQueue.RequestFilter) request -> true);
        // Cleared so the next test's Application sees a first launch.
        setStatic(KApplication.class, "initAlready", false);
        setStatic(KApplication.class, "splashIsShown", false);
        setStatic(KApplication.class, "unityGameLoaded", false);
        // Dropped so AdManager state does not carry into the next test.
        setStatic(AdManager.class, "instance", null);
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        // setAccessible opens a private static; a final field would still refuse the write.
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the game activity and waits for the first dialog that asks the user. */
    protected void launch(String button) {
        // setup runs create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        activity = controller.get();
        // The message names the missing button when the wait runs out.
        assertTrue("no " + button, idleUntil(() -> findText(screen(), button) != null));
    }

    protected android.view.View screen() {
        return activity.getWindow().getDecorView();
    }

    protected void tap(String text) {
        android.widget.TextView view = findText(screen(), text);
        assertNotNull("no " + text + " on screen", view);
        // performClick calls the listener directly; the view need not be laid out or focused.
        view.performClick();
    }

    /** Launches a first-time player, agrees and grants the permissions the launcher asked for. */
    protected void enterGame() {
        launch("同意并继续");
        tap("同意并继续");
        // The agree tap must lead to a permission request within the wait.
        assertTrue(idleUntil(() -> shadowOf(activity).getLastRequestedPermission() != null));
        grantPermissions();
    }

    protected void grantPermissions() {
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(permissions).contains(Manifest.permission.READ_PHONE_STATE));
        // Every requested permission is granted, in the order asked.
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Sent through the activity, so the result reaches the library by the same path as on a
        // device.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, permissions, results);
        // Runs what the result posted before the test goes on.
        shadowOf(getMainLooper()).idle();
    }

    /** The reply of a GET to the stand-in server, through the library's HttpUtils. */
    protected static JSONObject get(String url) {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // Uses the library's own HTTP stack, so the request takes the launcher's path to the
        // server.
        HttpUtils.httpGet(url, new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Success and failure both count as a reply; the caller tells them apart by
                // content.
                reply.set(jsonObject);
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                reply.set(jsonObject);
            }
        });
        // Replies arrive on the main looper, so the wait must idle it.
        assertTrue(idleUntil(() -> reply.get() != null));
        return reply.get();
    }

    /** Runs the action, which must end in System.exit(0). */
    protected static void assertExits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status, so the test JVM
        // keeps running.
        System.setSecurityManager(new SecurityManager() {
            // Everything else is allowed, so the action itself is not blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // checkExit runs before the JVM stops, so throwing here cancels the exit.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which the SecurityException catch below does not
            // take.
            fail("did not exit");
        } catch (SecurityException e) {
            // A non-zero exit fails here with its status in the message.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored even on failure, so later tests exit normally.
            System.setSecurityManager(before);
        }
    }
}
