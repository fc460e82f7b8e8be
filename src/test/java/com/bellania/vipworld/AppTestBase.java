/*
 * Shared set-up for the Robolectric tests. startService runs once per test class, resetSingletons
 * clears static state before each test, and the @After method drains AsyncTask work before the
 * next test. Subclasses call startMain to get a running MainActivity. They then drive the main
 * looper with waitUntil and idle while real background threads run, and read the screen through
 * texts.
 */
package com.bellania.vipworld;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.fragment.MainFragment;
import com.bellania.vipworld.manager.FragmentNavigator;
import com.bellania.vipworld.manager.SharedPrefManager;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInService;

/** Starts the stand-in service and gives every test a fresh app: the app's singletons are reset. */
public abstract class AppTestBase {

    @BeforeClass
    public static void startService() {
        StandInService.start();
    }

    @Before
    public void resetSingletons() throws Exception {
        // Static fields outlive a single test in the same JVM, so every singleton and flag goes
        // back to its empty default here; setStatic handles the fields assigned through
        // reflection.
        FragmentNavigator.instance = null;
        SharedPrefManager.instance = null;
        setStatic(FragmentNavigator.class, "navigating", false);
        setStatic(WhatsaleDatabaseHelper.class, "instance", null);
        setStatic(WhatsaleDatabaseHelper.class, "mDatabase", null);
        setStatic(MainActivity.class, "heartsChanged", false);
        MainFragment.selectedTab = 0;
    }

    /**
     * The next test's application initialises the image loader again. A test ends only when no
     * AsyncTask that it started runs or waits, so none stores into the next test's database.
     */
    @After
    public void finishBackgroundWorkAndReleaseImageLoader() {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Both checks are needed, because a task waiting in the queue is not yet active.
                if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                    return false;
                }
                // A worker that has just taken a task is not yet counted as active.
                Thread.sleep(20);
                return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
            }
        });
        // The loader is destroyed only after the pool has drained, so no running task still uses
        // it.
        ImageLoader.getInstance().destroy();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared by that class, not inherited ones; setting
        // with a null target works only for static fields.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The last MainActivity that startMain started. */
    protected ActivityController<MainActivity> controller;

    /** Starts MainActivity and waits until the start-up sync has shown the main pager. */
    protected MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.MainPager).getVisibility() == View.VISIBLE;
            }
        });
        // A further 500 ms of looper time lets work posted after the pager appears run before the
        // test goes on.
        idle(500);
        return activity;
    }

    /** Runs the main looper (and the clock) until the condition holds; background work is real. */
    protected static void waitUntil(Callable<Boolean> condition) {
        try {
            // At most 300 rounds: 15 seconds of looper time and about 6 seconds of real sleep
            // before the test fails.
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (condition.call()) {
                    return;
                }
                // The real sleep gives background threads time to post their results to the
                // looper.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected static void idle(long millis) {
        // Advances in 50 ms steps, rounding up: idle(700) runs 14 steps, idle(30) still runs one,
        // and idle(0) runs none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every visible text under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> result = new ArrayList<String>();
        collect(root, result);
        return result;
    }

    private static void collect(View view, List<String> result) {
        // A hidden or gone view drops its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields count as TextViews too; empty texts are skipped, so the lists
        // compared in tests never contain empty strings.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), result);
            }
        }
    }
}
