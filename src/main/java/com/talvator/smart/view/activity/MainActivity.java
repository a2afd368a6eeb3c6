/*
 * Hosts the home screen fragment and publishes it to the rest of the app.
 */
package com.talvator.smart.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.view.fragment.HomeFragment;

/**
 * 主页: only hosts HomeFragment, which other screens reach through MyApplication.mHomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the old fragment, so it is looked up
        // first to avoid adding a second copy.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fl_main);
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, homeFragment).commit();
        }
        // Set on every onCreate, so the shared reference points at the fragment of the current
        // activity instance.
        MyApplication.mHomeFragment = homeFragment;
    }
}
