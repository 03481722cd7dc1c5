/*
 * Robolectric tests that drive CrossPromotionActivity against a local HTTP server serving the app
 * list from a stub folder, on the port of the configured list URL. Each test first resets
 * EventCenter's shared list and listeners, since that singleton outlives activities, and stops the
 * server afterwards. Helpers build the screen with or without the isExit extra, pump the main
 * looper until the progress bar hides, and advance the looper clock so animations run to their
 * end. The tests check the two button layouts, one page and dot per app, link opening, the closing
 * rules, quitting and ignored events.
 */
package com.qualalor.crosspromotion.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.Event;
import android.support.EventCenter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.qualalor.crosspromotion.R;
import com.sun.net.httpserver.HttpServer;

import crosspromotion.CrossPromotionServer;

import java.io.File;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // apps must start null, or a list from an earlier test would skip loading; listeners are
        // cleared so screens from earlier tests receive no events.
        EventCenter.getInstance().apps = null;
        EventCenter.getInstance().listeners.clear();
        // Only the port is taken from the configured URL, so the stub server listens where the
        // activity will ask.
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.cross_promotion_url)).getPort();
        server = CrossPromotionServer.start(new File("stubs/crosspromotion/www"), port);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The extra is added only when true, so the false case also covers an intent without it.
     */
    private static ActivityController<CrossPromotionActivity> build(boolean isExit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrossPromotionActivity.class);
        if (isExit) {
            intent.putExtra("isExit", true);
        }
        return Robolectric.buildActivity(CrossPromotionActivity.class, intent);
    }

    /** Lets the app list's load end, and runs what it hands to the UI thread. */
    private static CrossPromotionActivity awaitList(CrossPromotionActivity activity) throws InterruptedException {
        View progressBar = activity.findViewById(R.id.progressBar);
        // Up to 500 tries of 10 ms, about five seconds, for the worker thread. Each idle runs what
        // the load's end handed to the main looper; the loop stops once the bar is hidden, or
        // gives up at the limit and leaves the asserts to fail.
        for (int k = 0; k < 500 && progressBar.getVisibility() == View.VISIBLE; k++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Opens the screen; Robolectric runs the open animation as it shows it. */
    private static CrossPromotionActivity open(boolean isExit) throws InterruptedException {
        return awaitList(build(isExit).setup().get());
    }

    private static void animate() {
        // Moves the main looper's clock one second ahead, running the delayed work and animation
        // frames due by then, which is how the tests bring close animations to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean listening(CrossPromotionActivity activity) {
        // get returns null if nothing was ever registered under the key, and contains would then
        // throw.
        return EventCenter.getInstance().listeners.get(EventCenter.APP_INFO_END).contains(activity);
    }

    private static int color(View view) {
        // Works because markPoint's setBackgroundColor gives each dot a ColorDrawable background.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void opensWithTheCloseButtonOrTheExitButtonsAndClosesOnlyOnceOpen() throws Exception {
        // Created, started and resumed but not made visible, so the open animation has not run
        // yet.
        ActivityController<CrossPromotionActivity> opening = build(false).create().start().resume();
        CrossPromotionActivity activity = opening.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_close).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.exit_container).getVisibility());
        // A close click and a back press before the open animation ends must not finish the
        // screen, while back still reports the key as handled.
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // visible() shows the window, which runs the open animation, and then the list load is
        // awaited.
        awaitList(opening.visible().get());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.anim_view).getVisibility());
        activity.findViewById(R.id.btn_close).performClick();
        // Once open, a close click starts the close animation, and the screen finishes only after
        // the looper clock passes.
        animate();
        assertTrue(activity.isFinishing());

        // With isExit, the close button hides and the exit buttons show instead.
        CrossPromotionActivity exit = open(true);
        assertEquals(View.GONE, exit.findViewById(R.id.btn_close).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exit_container).getVisibility());
    }

    @Test
    public void showsAPagePerAppWithItsDotAndOpensItsLink() throws Exception {
        CrossPromotionActivity activity = open(false);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        ViewPager viewPager = activity.findViewById(R.id.view_pager);
        LinearLayout points = activity.findViewById(R.id.point_container);
        // The stub server's list holds three apps, so there are three pages and three dots, with
        // the first page's dot white.
        assertEquals(3, viewPager.getAdapter().getCount());
        assertEquals(3, points.getChildCount());
        assertEquals(Color.WHITE, color(points.getChildAt(0)));
        assertEquals(Color.GRAY, color(points.getChildAt(1)));

        ImageView first = (ImageView) CrossPromotionActivity.getPageList(activity).get(0);
        // The first stub picture is 320 pixels wide, which shows its bytes were fetched and
        // decoded.
        assertEquals(320, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        first.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/apps/red", link.getDataString());

        // Selecting page 2 goes through PointPageChangeListener and moves the white dot from 0 to
        // 2.
        viewPager.setCurrentItem(2);
        assertEquals(Color.GRAY, color(points.getChildAt(0)));
        assertEquals(Color.WHITE, color(points.getChildAt(2)));

        // With the server down, a new screen still gets three pages, so the list kept in
        // EventCenter is reused without a second fetch.
        server.stop(0);
        CrossPromotionActivity again = Robolectric.buildActivity(CrossPromotionActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.progressBar).getVisibility());
        assertEquals(3, ((ViewPager) again.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void withoutTheListTheProgressHidesAndTheScreenStillCloses() throws Exception {
        // Stopping the server first makes the load fail, so the bar hides through the failure path
        // and the pager stays empty.
        server.stop(0);
        CrossPromotionActivity activity = open(false);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        activity.findViewById(R.id.btn_close).performClick();
        animate();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeAndBackAnimateOutOnceThenFinishAndStopListening() throws Exception {
        CrossPromotionActivity activity = open(false);
        View animView = activity.findViewById(R.id.anim_view);
        activity.findViewById(R.id.btn_close).performClick();
        // Closing unregisters the screen at once, before the animation ends.
        assertFalse(listening(activity));
        // The running close animation is kept to check that further presses do not replace it.
        Object closing = animView.getAnimation();
        activity.findViewById(R.id.btn_close).performClick();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSame(closing, animView.getAnimation());
        // The screen is still not finishing until the animation's time has passed.
        assertFalse(activity.isFinishing());
        animate();
        assertEquals(View.GONE, animView.getVisibility());
        assertTrue(activity.isFinishing());

        CrossPromotionActivity back = open(false);
        // A back press on an opened screen closes it the same way the close button does.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        animate();
        assertTrue(back.isFinishing());

        // setup then destroy covers a screen torn down without a close; it must not stay a
        // listener.
        ActivityController<CrossPromotionActivity> destroyed = build(false).setup();
        destroyed.destroy();
        assertFalse(listening(destroyed.get()));
    }

    @Test
    public void exitModeCancelClosesAndQuitEndsTheTask() throws Exception {
        CrossPromotionActivity cancel = open(true);
        // Cancel takes the close path, so it finishes only after the animation time.
        cancel.findViewById(R.id.btn_cancel).performClick();
        animate();
        assertTrue(cancel.isFinishing());

        CrossPromotionActivity quit = open(true);
        quit.findViewById(R.id.btn_quit).performClick();
        // Quit finishes at once without waiting for an animation, and it has already unregistered.
        assertFalse(listening(quit));
        assertTrue(quit.isFinishing());
    }

    @Test
    public void eventsWithAnotherCodeOrNoneChangeNothing() throws Exception {
        server.stop(0);
        CrossPromotionActivity activity = open(false);
        View progressBar = activity.findViewById(R.id.progressBar);
        // Code 99 matches neither EventCodes value, and a null event must be tolerated; neither
        // may show the hidden bar.
        activity.onEvent(new Event(99));
        activity.onEvent(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progressBar.getVisibility());

        // Repeated with the bar shown, to check that these events do not hide it either.
        progressBar.setVisibility(View.VISIBLE);
        activity.onEvent(new Event(99));
        activity.onEvent(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progressBar.getVisibility());
    }
}
