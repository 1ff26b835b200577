/*
 * Robolectric tests of the contact detail screen against the stub contacts provider. Before each
 * test, four data rows for contact 7 are inserted. Each test starts ContactDetailActivity for a
 * contact URI and reads the name and number text views, or checks up navigation and the fragment
 * count after recreation.
 */
package com.branonor.iosdialer.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import contacts.ContactsProvider;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailActivityTest {

    /**
     * Id 7 matches the contact_id that every row from addRow carries.
     */
    private static final Uri CONTACT = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);

    @Before
    public void addContact() {
        // Registers the stub under the contacts authority, so resolver inserts and queries from
        // both the test and the fragment reach it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        addRow(StructuredName.CONTENT_ITEM_TYPE, "Ann Lee");
        addRow(Phone.CONTENT_ITEM_TYPE, "555-0101");
        // The email row sits between the phone rows, to show it is skipped while the order of the
        // numbers is kept.
        addRow(Email.CONTENT_ITEM_TYPE, "ann@example.com");
        addRow(Phone.CONTENT_ITEM_TYPE, "555-0102");
    }

    private void addRow(String mimeType, String data) {
        ContentValues values = new ContentValues();
        values.put(Data.CONTACT_ID, 7);
        values.put(Data.MIMETYPE, mimeType);
        // Every row gets the same display name, so the name shown does not depend on which row is
        // read last.
        values.put(Data.DISPLAY_NAME, "Ann Lee");
        values.put(Data.DATA1, data);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, values);
    }

    private ActivityController<ContactDetailActivity> start(Uri contact) {
        // Sets both the data URI and the string extra, so the activity finds the contact whichever
        // of the two it reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class)
                .setData(contact).putExtra(ContactDetailActivity.CONTACT_URI_KEY, contact.toString());
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup();
    }

    private static String text(ActivityController<ContactDetailActivity> controller, int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsNameAndPhoneNumbersButNotEmail() {
        ActivityController<ContactDetailActivity> controller = start(CONTACT);
        assertEquals("Ann Lee", text(controller, R.id.contact_name));
        assertEquals("555-0101\n555-0102", text(controller, R.id.contact_numbers));
    }

    @Test
    public void contactWithNoRowsOpensEmpty() {
        // Contact 8 has no rows, so the query returns an empty cursor and both views stay empty.
        ActivityController<ContactDetailActivity> controller = start(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 8));
        assertEquals("", text(controller, R.id.contact_name));
        assertEquals("", text(controller, R.id.contact_numbers));
    }

    @Test
    public void contactUriExtraStandsInForMissingData() {
        // No data URI is set, only the string extra, so the name can only come from the extra.
        Intent intent = new Intent().putExtra(ContactDetailActivity.CONTACT_URI_KEY, CONTACT.toString());
        ActivityController<ContactDetailActivity> controller =
                Robolectric.buildActivity(ContactDetailActivity.class, intent).setup();
        assertEquals("Ann Lee", text(controller, R.id.contact_name));
    }

    @Test
    public void upNavigatesToMainActivity() {
        ContactDetailActivity activity = start(CONTACT).get();
        // Home is the up button; the assertion needs the click to be handled.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
    }

    @Test
    public void rotationKeepsOneFragment() {
        // recreate destroys and rebuilds the activity as on rotation; a fragment added again
        // without checking saved state would be counted twice here.
        ActivityController<ContactDetailActivity> controller = start(CONTACT).recreate();
        int count = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            count += fragment instanceof ContactDetailFragment ? 1 : 0;
        }
        assertEquals(1, count);
    }
}
