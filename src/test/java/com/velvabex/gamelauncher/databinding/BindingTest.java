/*
 * Checks the generated view bindings. inflate builds the layout, optionally attaching it to a
 * parent, and exposes its views as fields. bind over a view tree that lacks a required id throws a
 * NullPointerException whose message names the id as package:id/name.
 */
package com.velvabex.gamelauncher.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvabex.LauncherTestBase;
import com.velvabex.gamelauncher.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BindingTest extends LauncherTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflateBindsTheLayoutsViews() {
        FrameLayout parent = new FrameLayout(context);
        LauncherViewBinding launcher = LauncherViewBinding.inflate(LayoutInflater.from(context), parent, true);
        // With attachToParent set to true, the binding's root becomes the parent's first child.
        assertSame(launcher.getRoot(), parent.getChildAt(0));
        assertEquals(R.id.game_advice, launcher.gameAdvice.getId());
        assertNotNull(launcher.velvabexLogo.getDrawable());

        ActivityWebviewBinding webview = ActivityWebviewBinding.inflate(LayoutInflater.from(context));
        assertEquals(R.id.web_frame, webview.webFrame.getId());
        assertEquals(context.getString(R.string.close), webview.buttonClose.getText().toString());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        FrameLayout root = new FrameLayout(context);
        TextView close = new TextView(context);
        close.setId(R.id.button_close);
        root.addView(close);
        // The tree holds only button_close. The test expects web_frame to be named for the webview
        // binding and game_advice for the launcher binding.
        assertMissing("com.velvabex.gamelauncher:id/web_frame", () -> ActivityWebviewBinding.bind(root));
        assertMissing("com.velvabex.gamelauncher:id/game_advice", () -> LauncherViewBinding.bind(root));
    }

    private static void assertMissing(String id, Runnable bind) {
        try {
            bind.run();
            // This line is reached only if bind returned, which fails the test; the catch checks
            // the message of the expected exception.
            throw new AssertionError("bound");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: " + id, e.getMessage());
        }
    }
}
