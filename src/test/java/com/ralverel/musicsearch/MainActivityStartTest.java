/*
 * Checks that MainActivity starts with HomeFragment as the nav host's current screen. It also
 * checks that the fragment ImmersionBar adds stays in the activity's fragment manager.
 */
package com.ralverel.musicsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.ralverel.musicsearch.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void mainOpensWithHomeInItsNavHost() {
        MainActivity activity = AppTestSupport.startMain().get();
        // The activity's fragments include more than the nav host, so it is picked out by type.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NavHostFragment).findFirst().get();
        // The nav host's primary navigation fragment is the screen it shows.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof HomeFragment);
        assertEquals(com.yysp.yysp.R.id.homeFragment, host.getNavController().getCurrentDestination().getId());
        // the fragment ImmersionBar adds in initActivity, to follow the activity's lifecycle, is kept
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getName().startsWith("com.gyf.immersionbar.")));
    }
}
