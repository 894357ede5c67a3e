package com.velvabex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvabex.stubserver.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the stand-in server, runs ExampleApp and ExampleGameActivity under Robolectric until the
 * app waits for the user, and prints what the screen shows and what the server served.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLaunch {

    @Test
    public void launch() {
        // Listens on 443, the default port of the library's https URLs.
        StubServer.start(443);
        ExampleGameActivity activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Either button means the app now waits for a tap.
        idleUntil(() -> findText(screen, "同意并继续") != null || findText(screen, "重新连接") != null);
        System.out.println("==== The screen waits for the user ====");
        for (String text : screenTexts(screen)) {
            // A multi-line text keeps the "| " prefix on every line.
            System.out.println("| " + text.replace("\n", "\n| "));
        }
    }

    /**
     * Lets the main looper's clock run, while the network works in real time, until the condition
     * holds or about ten seconds pass.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 500 rounds of 50 ms looper time and a 20 ms real sleep: 25 s of looper clock, about 10 s
        // of wall time.
        for (int i = 0; i < 500; i++) {
            // Advances the main looper's clock, running tasks posted or due within the next 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // Real sleep gives network threads time to post their replies, which the next idle
                // then runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    /**
     * The shown TextView under root whose text is exactly the given one, or null.
     */
    public static TextView findText(View root, String text) {
        // A view that is not VISIBLE is skipped with everything under it.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters only, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first; the first match in child order wins.
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of every shown TextView under root, in drawing order.
     */
    public static List<String> screenTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children in index order, which is their default drawing order.
                texts.addAll(screenTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
