/*
 * Hosts the four bottom tabs: clicking a tab view puts that tab's fragment into fragment_container
 * and marks only that view as selected. Each fragment is tagged with its tab's view id written as
 * a string. After recreation, the fragment manager restores the last fragment itself, and its tag
 * tells which tab to highlight again.
 */
package com.example.cashMaster;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.cashMaster.fragment.HomeFragment;
import com.example.cashMaster.fragment.LeaderboardFragment;
import com.example.cashMaster.fragment.ProfileFragment;
import com.example.cashMaster.fragment.RewardsFragment;
import com.example.cashMaster.util.Tools;

public class MainActivity extends AppCompatActivity {
    /**
     * Every id here gets a click listener. showTab turns any id it does not name into
     * HomeFragment.
     */
    static final int[] TABS = {R.id.nav_home, R.id.nav_rewards, R.id.nav_leaderboard, R.id.nav_profile};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Tools.changeNavigationBarColor(this, R.color.colorPrimaryDark);
        Tools.setStatusBarTransparent(this);

        for (int tab : TABS)
            findViewById(tab).setOnClickListener(v -> showTab(tab));
        // On first launch the home tab is shown. After recreation the restored fragment is already
        // in place, so only the highlight is rebuilt, by parsing its tag back into a view id.
        if (savedInstanceState == null)
            showTab(R.id.nav_home);
        else
            highlight(Integer.parseInt(getSupportFragmentManager().findFragmentById(R.id.fragment_container).getTag()));
    }

    private void showTab(int tab) {
        Fragment fragment = tab == R.id.nav_rewards ? new RewardsFragment()
                : tab == R.id.nav_leaderboard ? new LeaderboardFragment()
                : tab == R.id.nav_profile ? new ProfileFragment() : new HomeFragment();
        // A new fragment replaces the old one on every click, even when the same tab is clicked
        // again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, String.valueOf(tab)).commit();
        highlight(tab);
    }

    private void highlight(int tab) {
        for (int other : TABS)
            findViewById(other).setSelected(other == tab);
    }
}
