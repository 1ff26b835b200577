/*
 * Sets up the main screen as a pager with a single page, the keypad for section 1, and keeps the
 * ad banner view so hideAd can take it out of the layout.
 */
package com.branonor.iosdialer.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the sections in a ViewPager, with the ad banner below it.
 */
public class MainActivity extends FragmentActivity {

    private View adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adView = findViewById(R.id.adView);

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Section numbers start at 1, so position 0 gives section 1.
                return KeyPadFragment.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                // The keypad is the one section there is.
                return 1;
            }
        });
    }

    /**
     * Hides the ad banner; the keypad calls this when its page becomes visible.
     */
    public void hideAd() {
        // GONE, unlike INVISIBLE, frees the banner's layout space. adView is set in onCreate, so
        // this needs onCreate to have run first.
        adView.setVisibility(View.GONE);
    }
}
