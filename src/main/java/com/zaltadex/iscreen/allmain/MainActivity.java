package com.zaltadex.iscreen.allmain;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import c.b.c.j_2;

import com.google.android.material.tabs.TabLayout;
import com.zaltadex.iscreen.R;

import e.ads.common.util.MainPagerAdapter;

/**
 * Two tabs backed by a ViewPager, with tab selection and page swipes linked both ways.
 */
public class MainActivity extends j_2 {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout.g_2 Apps = tabLayout.h();
        Apps.b("XYZ");
        tabLayout.a(Apps, tabLayout.b.isEmpty());
        TabLayout.g_2 Games = tabLayout.h();
        Games.b("XYZ");
        tabLayout.a(Games, tabLayout.b.isEmpty());
        // Built after both tabs are added, so getTabCount() is 2 and the page count matches the
        // tabs.
        final MainPagerAdapter adapter = new MainPagerAdapter(u(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        TabLayout.d_2 tabListener = new TabLayout.d_2() {
            @Override
            public void a(TabLayout.g_2 tab) {


            }

            @Override
            public void b(TabLayout.g_2 tab) {

            }

            @Override
            public void c(TabLayout.g_2 tab) {
                viewPager.setCurrentItem(tab.d);
            }
        };
        // Register the tab listener only once
        if (!tabLayout.J.contains(tabListener)) {
            tabLayout.J.add(tabListener);
        }
        // Syncs swipes back to the tab strip, so the tab listener and this keep tab and page in
        // step.
        viewPager.f(new TabLayout.h_2(tabLayout));
        tabLayout.g(0).a();

    }
}
