/*
 * Builds a contact's detail view. newInstance stores the contact URI, or its string form, in the
 * fragment arguments. onCreateView reads it back, queries that contact's data rows, takes the
 * display name and gathers every phone number, then writes both into two text views.
 */
package com.branonor.iosdialer.app;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a contact's display name and phone numbers, read from the contact's data directory.
 */
public class ContactDetailFragment extends Fragment {

    /**
     * Argument keys: the parcelable URI is tried first, and the string key only where the URI is
     * null.
     */
    private static final String ARG_CONTACT_URI = "contact_uri";
    private static final String ARG_CONTACT_URI_KEY = "contact_uri_key";

    /**
     * Returns a new instance for the contact's URI, or, where that is null, the URI as a string.
     */
    public static ContactDetailFragment newInstance(Uri contactUri, String contactUriKey) {
        ContactDetailFragment fragment = new ContactDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_CONTACT_URI, contactUri);
        args.putString(ARG_CONTACT_URI_KEY, contactUriKey);
        // Arguments are kept across re-creation, unlike fields set on the instance.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contact_detail, container, false);

        Uri contactUri = getArguments().getParcelable(ARG_CONTACT_URI);
        if (contactUri == null) {
            contactUri = Uri.parse(getArguments().getString(ARG_CONTACT_URI_KEY));
        }

        // Appending the data directory turns .../contacts/7 into .../contacts/7/data, which has
        // one row per data item. The projection order fixes the indexes read below: 0 is the name,
        // 1 the mimetype, 2 the number.
        Cursor cursor = getActivity().getContentResolver().query(
                Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                new String[] { ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.MIMETYPE, Phone.NUMBER },
                null, null, null);

        // With no rows the loop never runs, so the name stays empty and joining the empty list
        // gives the empty string.
        String name = "";
        List<String> numbers = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                // Every row is read, so the last row's name wins; all rows of one contact carry
                // the same display name.
                name = cursor.getString(0);
                // Only phone rows hold numbers; an email row's data is no number.
                if (Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(1))) {
                    numbers.add(cursor.getString(2));
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }

        ((TextView) root.findViewById(R.id.contact_name)).setText(name);
        ((TextView) root.findViewById(R.id.contact_numbers)).setText(TextUtils.join("\n", numbers));

        return root;
    }
}
