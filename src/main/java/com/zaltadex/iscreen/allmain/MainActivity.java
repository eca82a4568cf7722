/*
 * Sets up a two-tab screen whose ViewPager pages come from MainPagerAdapter, with the tab count
 * passed as the page count. Selecting a tab moves the pager, and swiping the pager moves the tab
 * indicator, so the two stay in step.
 */
package com.zaltadex.iscreen.allmain;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.zaltadex.iscreen.R;

import e.ads.common.util.MainPagerAdapter;

public class MainActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout.Tab Apps = tabLayout.newTab();
        Apps.setText("XYZ");
        // addTab's second argument selects a tab only when it is the first one added, so the first
        // tab starts selected; the second, added when the count is 1, does not.
        tabLayout.addTab(Apps, tabLayout.getTabCount() == 0);
        TabLayout.Tab Games = tabLayout.newTab();
        Games.setText("XYZ");
        tabLayout.addTab(Games, tabLayout.getTabCount() == 0);
        // Created after both tabs exist, so getTabCount() returns 2.
        final MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        };
        // Register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabListener);
        // TabLayoutOnPageChangeListener updates the selected tab when the user swipes the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.getTabAt(0).select();

    }
}
