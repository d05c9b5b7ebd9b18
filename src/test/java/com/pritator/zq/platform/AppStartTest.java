/*
 * Starts the app from its launcher Intent, checks that leaving the splash early opens nothing
 * while waiting opens MainActivity, then taps the four bottom tabs. Each tap must put the matching
 * fragment in sub_content and set the toolbar title. The paused main looper is advanced after each
 * step so delayed and posted work runs.
 */
package com.pritator.zq.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pritator.zq.platform.activity.MainActivity;
import com.pritator.zq.platform.fragment.menu.CardFragment;
import com.pritator.zq.platform.fragment.menu.HumanResourceFragment;
import com.pritator.zq.platform.fragment.menu.MainMenuFragment;
import com.pritator.zq.platform.fragment.menu.PersonFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsToMainScreenAndTabsSwitch() throws Exception {
        // The launcher class is read from the package's launch Intent instead of being named.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // left with back before its 3 seconds, the splash screen opens nothing
        ActivityController<? extends Activity> early = Robolectric.buildActivity(launcher, launch).setup();
        early.get().onBackPressed();
        // Taken through pause, stop and destroy as leaving with back does, before time is moved
        // past the splash delay.
        early.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(early.get()).getNextStartedActivity());

        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's Intent, so MainActivity starts as it does after the splash.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = main.findViewById(R.id.toolbar_title);
        assertTrue(current(main) instanceof MainMenuFragment);
        RecyclerView menu = current(main).getView().findViewById(R.id.rcv_list);
        // The home menu has eight entries.
        assertEquals(8, menu.getAdapter().getItemCount());

        // Three parallel arrays: tab i must show screens[i] titled titles[i]. Home comes last, so
        // switching back is checked too.
        int[] tabs = {R.id.tv_location, R.id.tv_like, R.id.tv_person, R.id.tv_home};
        Class<?>[] screens = {CardFragment.class, HumanResourceFragment.class, PersonFragment.class, MainMenuFragment.class};
        int[] titles = {R.string.main_bottom_menu_card, R.string.main_bottom_menu_human, R.string.main_bottom_menu_person, R.string.main_title};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screens[i].isInstance(current(main)));
            assertEquals(main.getString(titles[i]), title.getText().toString());
        }
    }

    /**
     * The fragment now in the sub_content container, the area the tabs replace.
     */
    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.sub_content);
    }
}
