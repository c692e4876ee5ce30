/*
 * Starts SplashActivity with a launcher intent, waits for it to finish and checks which activity
 * it started next. The first-run test leaves preferences untouched; the other marks the
 * introduction as seen before launching. NATIVE graphics mode makes Robolectric draw real pixels,
 * which the screenshot needs.
 */
package com.evvefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evvefen.app.utils.AppPreferences;
import com.evvefen.app.view.introduction.IntroductionActivity;
import com.evvefen.app.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as the launcher does it: the splash screen, then the introduction on a first run or
 * the login screen once the introduction was seen. Prints the screen and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    private Activity launch() throws Exception {
        // MAIN with the launcher category gives the splash the same intent a launcher tap would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash finishes itself once it has started the next screen, so finishing marks when
        // the choice is made.
        waitFor("the splash screen to move on", 10, splash::isFinishing);
        Activity next = startNext(splash);
        // Named after the screen shown, such as target/start-LoginActivity.png; a rerun overwrites
        // it.
        String file = "target/start-" + next.getClass().getSimpleName() + ".png";
        screenshot(next, file);
        System.out.println("Showing: " + next.getClass().getSimpleName() + " (screenshot " + file + ")");
        return next;
    }

    @Test
    public void firstRunShowsTheIntroduction() throws Exception {
        Activity next = launch();
        assertEquals(IntroductionActivity.class, next.getClass());
    }

    @Test
    public void introductionSeenShowsLogin() throws Exception {
        // Set before launch, since the splash reads this state when it chooses the next screen.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveIntroductionScreenState(true);
        Activity next = launch();
        assertEquals(LoginActivity.class, next.getClass());
        // isShown also requires every parent to be visible and attached, so it is stricter than
        // the visibility check on the button below.
        assertTrue(next.findViewById(R.id.etUsername).isShown());
        assertTrue(next.findViewById(R.id.etPassword).isShown());
        assertEquals(View.VISIBLE, next.findViewById(R.id.btnSubmit).getVisibility());
    }
}
