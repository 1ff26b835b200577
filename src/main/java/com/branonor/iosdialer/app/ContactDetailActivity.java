/*
 * Hosts one ContactDetailFragment filling the activity's content area and passes it the intent's
 * data URI and the string extra stored under CONTACT_URI_KEY. On API levels where
 * Utils.hasHoneycomb() is true, it turns on the action bar's Up button, and onOptionsItemSelected
 * handles a press of it by navigating to the parent activity.
 */
package com.branonor.iosdialer.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import utils.Utils;

public class ContactDetailActivity extends FragmentActivity {

    private static final String TAG = "ContactDetailActivity";
    public static final String CONTACT_URI_KEY = "contactURI";
    private String selectedContactURIKey;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Grab the contact details from the intent
        if (getIntent() != null) {
            selectedContactURIKey = getIntent().getExtras().getString(CONTACT_URI_KEY);

            if (Utils.hasHoneycomb()) {
                // Show the Up button in the action bar.

                ActionBar actionBar = getActionBar();
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            Uri contactUri = getIntent().getData();

            // The fragment manager restores fragments after re-creation, so checking for the
            // tagged fragment first keeps a second copy from being stacked over the restored one.
            if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                ft.add(android.R.id.content,
                        ContactDetailFragment.newInstance(contactUri, selectedContactURIKey),
                        TAG);

                ft.commit();
            }

        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The Up button arrives with this framework id. Items that don't match fall through to the
        // default handling.
        case android.R.id.home:
            // This is called when the Home (Up) button is pressed
            // in the action bar: navigate up to the parent activity.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
