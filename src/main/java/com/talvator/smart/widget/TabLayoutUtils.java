package com.talvator.smart.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import com.talvator.smart.R;

/**
 * Common tab styling. Call it after setupWithViewPager, which rebuilds the tabs.
 */
public class TabLayoutUtils {

    public static void setTabLayout(TabLayout tabLayout) {
        // A few tabs share the width; more scroll.
        tabLayout.setTabMode(tabLayout.getTabCount() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        int main = ContextCompat.getColor(tabLayout.getContext(), R.color.custom_main);
        tabLayout.setSelectedTabIndicatorColor(main);
        tabLayout.setTabTextColors(ContextCompat.getColor(tabLayout.getContext(), R.color.color_grey_66), main);
    }
}
