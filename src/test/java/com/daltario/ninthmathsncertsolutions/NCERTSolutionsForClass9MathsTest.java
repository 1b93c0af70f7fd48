/*
 * Drives the chapter list activity under Robolectric with real touch events and dialog button
 * clicks, then checks what it shows and which intents it starts. Each test begins from a fresh,
 * fully set-up activity built in start. tap and row turn list positions into the row views now on
 * screen. press first opens the rate-us dialog with back, then clicks one of its buttons. After
 * every tap or click the main looper runs, so queued click handling finishes before the
 * assertions.
 */
package com.daltario.ninthmathsncertsolutions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NCERTSolutionsForClass9MathsTest {

    /**
     * Yes is expected to start MARKET first; the fallback test checks that WEB_PAGE is used when
     * nothing handles MARKET.
     */
    private static final String MARKET = "market://details?id=com.daltario.ninthmathsncertsolutions";
    private static final String WEB_PAGE =
            "http://play.google.com/store/apps/details?id=com.daltario.ninthmathsncertsolutions";

    private NCERTSolutionsForClass9Maths activity;
    private ExpandableListView list;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(NCERTSolutionsForClass9Maths.class).setup().get();
        list = activity.findViewById(R.id.expListView);
    }

    /** Taps the row at that position of the list, as a finger would. */
    private void tap(int position) {
        // getChildAt counts only the rows on screen, so the list position is shifted by the first
        // visible one. A row scrolled out of view gives null here.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // A down and an up at the row's centre make one tap. Idling the looper for a second lets
        // the list's queued click work run before the test looks.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String row(int position) {
        return ((TextView) list.getChildAt(position - list.getFirstVisiblePosition())).getText().toString();
    }

    @Test
    public void listsTheChaptersInOrderAndRequestsTheBanner() {
        // getCount counts visible rows only: groups plus the children of expanded groups. Here
        // that is 15 collapsed chapters.
        assertEquals(15, list.getCount());
        assertEquals("Chapter 1: Number Systems", row(0));
        assertEquals("Chapter 15: Probability", list.getItemAtPosition(14));
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void tappingAChapterExpandsAndCollapsesIt() {
        tap(0);
        // Expanding chapter 1 inserts its 6 exercises at positions 1 to 6, which moves Chapter 2
        // from 1 to 7.
        assertEquals(15 + 6, list.getCount());
        assertEquals("Exercise 1.1", row(1));
        assertEquals("Exercise 1.6", list.getItemAtPosition(6));
        assertEquals("Chapter 2: Polynomials", list.getItemAtPosition(7));
        tap(0);
        assertEquals(15, list.getCount());
        assertEquals("Chapter 2: Polynomials", row(1));
    }

    @Test
    public void tappingAnExerciseOpensItsPdf() {
        tap(0);
        // With chapter 1 open, position 2 is Exercise 1.2. Its label should reach OpenPdf as the
        // pdfDisplayFileName extra.
        tap(2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenPdf.class.getName(), started.getComponent().getClassName());
        assertEquals("Exercise 1.2", started.getStringExtra("pdfDisplayFileName"));
    }

    private AlertDialog rateUs() {
        // Back should not close the activity at once; it should show the dialog. The dialog is
        // found as the latest one Robolectric saw.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void press(int button) {
        rateUs().getButton(button).performClick();
        // Button clicks reach the dialog's listeners through a queued message, so the looper is
        // idled before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksToRateUs() {
        AlertDialog dialog = rateUs();
        assertEquals("RATE US",
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText());
        assertEquals("Provide feedback and Rate the App! Help us to improve the App.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertEquals("Exit App", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void yesOpensTheStoreAndCloses() {
        press(DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(MARKET), started.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesFallsBackToTheWebPageWithoutAStoreApp() {
        // With checkActivities on, starting an intent that nothing resolves fails. Only the web
        // page gets a resolving activity, so the MARKET attempt fails and the app must fall back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGE)), browser);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse(WEB_PAGE), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noCloses() {
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAppEndsTheProcessWithStatusOne() {
        final int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        // A real System.exit would end the test JVM. This manager records the status and throws
        // instead. Its empty checkPermission allows the manager to be installed and restored.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int exitStatus) {
                status[0] = exitStatus;
                throw new SecurityException("exit " + exitStatus);
            }
        });
        // The SecurityException from the exit check arrives as an expected RuntimeException.
        // finally restores the earlier manager even if something else fails.
        try {
            press(DialogInterface.BUTTON_NEUTRAL);
        } catch (RuntimeException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(1, status[0]);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
