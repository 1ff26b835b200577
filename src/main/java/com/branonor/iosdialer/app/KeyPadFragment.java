/*
 * Shows a phone keypad that builds a number in a text display and can then dial it or offer it to
 * the contacts app. onCreateView inflates the layout and reads the section number. It then runs
 * bindViews, which looks up every widget into fields, and initState, which gives each button a
 * pressed and a normal image plus a click handler. That order matters because initState uses the
 * fields that bindViews sets. A text watcher on the display shows the add-contact and clear
 * buttons only while the display holds text.
 */
package com.branonor.iosdialer.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fragment showing the dialer keypad.
 */
public class KeyPadFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * The fragment's view hierarchy
     */

    private View rootView;

    /**
     * Every key handler reads or rewrites this view's text. Its text watcher then changes the
     * visibility of the add and clear buttons.
     */
    private TextView numberTextView;
    /**
     * Slot i holds the button for digit i. initState tags each button with its index, which is
     * what the shared click handler appends.
     */
    private ImageView[] numericButtons;

    private ImageView clearButton;
    private ImageView callButton;
    private ImageView starButton;
    private ImageView hashButton;

    /**
     * Shown and hidden together with clearButton, depending on whether the display is empty.
     */
    private ImageView contactsAddButton;

    /**
     * The section number read from the arguments or the saved state.
     */
    private int sectionNumber;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so state
     * must travel in the arguments Bundle rather than in constructor parameters.
     */
    public KeyPadFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static KeyPadFragment newInstance(int sectionNumber) {
        KeyPadFragment fragment = new KeyPadFragment();

        Bundle args = new Bundle();
        // Arguments are kept across re-creation, so onCreateView can read the section number on
        // first creation.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The cast assumes the host is always MainActivity; the ad is hidden whenever the keypad
        // page becomes visible. The pager may mark the page visible before it is attached, in
        // which case onCreateView() hides the ad.
        if (isVisibleToUser && getActivity() != null) {
            ((MainActivity) getActivity()).hideAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d("test", "onCreateView called ** of KeyPadFragment");
        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        // The shared layout has a section label that this page does not use.
        TextView textView = rootView.findViewById(R.id.section_label);
        textView.setVisibility(View.GONE);

        // On first creation the value comes from the arguments. After re-creation it comes from
        // the state written in onSaveInstanceState.
        if (savedInstanceState == null) {
            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        } else {

            sectionNumber = savedInstanceState.getInt(ARG_SECTION_NUMBER);
        }

        bindViews();
        initState();

        // The text watcher fires only when the text changes, so the buttons' starting hidden state
        // has to be set here explicitly.
        hideAddAndDeleteButtons();

        if (getUserVisibleHint()) {
            ((MainActivity) getActivity()).hideAd();
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView() after re-creation.
        outState.putInt(ARG_SECTION_NUMBER, sectionNumber);
    }

    private void bindViews() {

        numberTextView = rootView.findViewById(R.id.numberTextView);

        callButton = rootView.findViewById(R.id.buttonCall);
        clearButton = rootView.findViewById(R.id.buttonC);

        starButton = rootView.findViewById(R.id.buttonStar);
        hashButton = rootView.findViewById(R.id.buttonHash);

        contactsAddButton = rootView.findViewById(R.id.buttonAdd);

        // Ten slots, one per digit, so a button's array index equals its digit.
        numericButtons = new ImageView[10];

        numericButtons[0] = rootView.findViewById(R.id.button0);
        numericButtons[1] = rootView.findViewById(R.id.button1);
        numericButtons[2] = rootView.findViewById(R.id.button2);
        numericButtons[3] = rootView.findViewById(R.id.button3);

        numericButtons[5] = rootView.findViewById(R.id.button5);
        numericButtons[4] = rootView.findViewById(R.id.button4);

        numericButtons[6] = rootView.findViewById(R.id.button6);
        numericButtons[7] = rootView.findViewById(R.id.button7);
        numericButtons[8] = rootView.findViewById(R.id.button8);
        numericButtons[9] = rootView.findViewById(R.id.button9);
    }

    private void initState() {

        // add imageViews and their states

        addStateToView(numericButtons[0], R.drawable.d_0_s, R.drawable.d_0);
        addStateToView(numericButtons[1], R.drawable.d_1_s, R.drawable.d_1);
        addStateToView(numericButtons[2], R.drawable.d_2_s, R.drawable.d_2);
        addStateToView(numericButtons[3], R.drawable.d_3_s, R.drawable.d_3_c);
        addStateToView(numericButtons[4], R.drawable.d_4_s, R.drawable.d_4);
        addStateToView(numericButtons[5], R.drawable.d_5_s, R.drawable.d_5);
        addStateToView(numericButtons[6], R.drawable.d_6_s, R.drawable.d_6);
        addStateToView(numericButtons[7], R.drawable.d_7_s, R.drawable.d_7);
        addStateToView(numericButtons[8], R.drawable.d_8_s, R.drawable.d_8);
        addStateToView(numericButtons[9], R.drawable.d_9_s, R.drawable.d_9);

        addStateToView(clearButton, R.drawable.clear_s, R.drawable.clear);
        addStateToView(callButton, R.drawable.call_s, R.drawable.call);
        addStateToView(starButton, R.drawable.d_star_s, R.drawable.d_star);
        addStateToView(hashButton, R.drawable.d_hash_s, R.drawable.d_hash);

        // Change the font for the number textview

        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/test.ttf");
        numberTextView.setTypeface(myTypeface);

        // Toggle the visibility of add and delete button based on
        // if the text view contains any values or not.

        numberTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "5" into an empty display makes the length 1 and shows both buttons.
                // Clearing back to "" makes it 0 and hides them again.
                if (numberTextView.getText().toString().length() > 0) {
                    showAddAndDeleteButtons();
                } else {
                    hideAddAndDeleteButtons();
                }
            }
        });

        // logic for numeric button clicks

        for (int i = 0; i < 10; i++) {
            // The tag is the Integer index, and "" + tag turns it into its digit text.
            numericButtons[i].setTag(i);

            numericButtons[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String number = "" + v.getTag();
                    // With "55" shown, pressing button 7 appends "7" and gives "557".
                    numberTextView.setText(numberTextView.getText() + number);
                }
            });
        }

        // A long press on 0 enters "+". Because the listener returns true, the long press is
        // consumed and the normal click does not append a "0" as well; an empty display becomes
        // "+".
        numericButtons[0].setLongClickable(true);
        // Add the logic for +
        numericButtons[0].setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String number = "+";
                numberTextView.setText(numberTextView.getText() + number);
                return true;
            }
        });

        // logic for C button
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String number = numberTextView.getText().toString();

                // The guard keeps substring from running on an empty string. Otherwise one
                // character is removed from the end, so "123" becomes "12".
                if (number.length() >= 1) {
                    number = number.substring(0, number.length() - 1);
                    numberTextView.setText(number);
                }
            }
        });

        // logic on call button click
        callButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String number = numberTextView.getText().toString();

                // Uri.encode percent-encodes characters such as '#' and '+' so they aren't read as
                // URI syntax. For example, "*21#" becomes "tel:*21%23".
                String encoded = Uri.encode(number);

                // ACTION_CALL starts the call directly instead of opening a dialer screen first.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(String.format("tel:%s", encoded)));
                startActivity(intent);
            }
        });

        // logic for * button click
        starButton.setTag("*");
        // Works like the digit handler, appending the "*" stored in the tag.
        starButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String starVal = "" + v.getTag();
                numberTextView.setText(numberTextView.getText() + starVal);
            }
        });

        // logic for # button click
        hashButton.setTag("#");
        // Appends the "#" stored in the tag, the same way as the star button.
        hashButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String number = "" + v.getTag();
                numberTextView.setText(numberTextView.getText() + number);
            }
        });

        // add contact button: opens the contacts app to add the typed number to a contact
        contactsAddButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // INSERT_OR_EDIT with the contact item type lets the user pick an existing contact
                // or create a new one. The PHONE extra pre-fills it with the current display text.
                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, numberTextView.getText().toString());
                startActivity(intent);
            }
        });

    }

    private void hideAddAndDeleteButtons() {
        // INVISIBLE keeps the buttons' layout space, so the keypad does not shift when they appear
        // or disappear.
        contactsAddButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);
    }

    private void showAddAndDeleteButtons() {
        contactsAddButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a two-state image for a button. A StateListDrawable uses the first entry whose state
     * set matches, so the pressed entry has to be added before the empty catch-all set; otherwise
     * the catch-all always matches and the pressed image never shows.
     */
    private void addStateToView(ImageView view, int pressedResourceId, int resourceId) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(pressedResourceId));

        states.addState(new int[] {}, getResources().getDrawable(resourceId));

        view.setImageDrawable(states);

    }

}
