/*
 * Robolectric tests of the keypad on the main screen. Each test gets a freshly set-up
 * MainActivity, presses keys by view id, and checks the number text, the button and ad visibility,
 * the pressed image, and the intents started by the call and add buttons.
 */
package com.branonor.iosdialer.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance for each test, so each test starts from its own created,
     * started and resumed activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

    /**
     * Clicks the views in the given order, as a user typing.
     */
    private void press(int... ids) {
        for (int id : ids) {
            controller.get().findViewById(id).performClick();
        }
    }

    private String number() {
        return ((TextView) controller.get().findViewById(R.id.numberTextView)).getText().toString();
    }

    private int visibility(int id) {
        return controller.get().findViewById(id).getVisibility();
    }

    @Test
    public void startShowsEmptyKeypadWithoutAd() {
        assertEquals(View.VISIBLE, visibility(R.id.button5));
        assertEquals("", number());
        assertEquals(View.INVISIBLE, visibility(R.id.buttonAdd));
        assertEquals(View.INVISIBLE, visibility(R.id.buttonC));
        assertEquals(View.GONE, visibility(R.id.adView));
    }

    @Test
    public void pageMarkedVisibleBeforeAttachHidesAdOnceAttached() {
        // The ad is shown first, so the test can see the fragment hide it.
        controller.get().findViewById(R.id.adView).setVisibility(View.VISIBLE);
        KeyPadFragment fragment = KeyPadFragment.newInstance(1);
        // The hint is set before the fragment has an activity; the test checks that the ad is
        // still hidden once it attaches.
        fragment.setUserVisibleHint(true);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit at once, so the fragment is attached before the assertion.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.GONE, visibility(R.id.adView));
    }

    @Test
    public void fourKeyShowsItsOwnPressedImage() {
        Drawable drawable = ((ImageView) controller.get().findViewById(R.id.button4)).getDrawable();
        // With the pressed state set, getCurrent returns the state list's pressed drawable, whose
        // resource id is then compared.
        drawable.setState(new int[] { android.R.attr.state_pressed });
        assertEquals(R.drawable.d_4_s, shadowOf(drawable.getCurrent()).getCreatedFromResId());
    }

    @Test
    public void typingAppendsKeysAndLongPressOnZeroAppendsPlus() {
        press(R.id.button4, R.id.button2, R.id.buttonHash, R.id.buttonStar);
        controller.get().findViewById(R.id.button0).performLongClick();
        // Keys append in press order: 4, 2, #, *, then + from the long press.
        assertEquals("42#*+", number());
    }

    @Test
    public void clearRemovesLastCharacterAndHidesButtonsWhenEmpty() {
        press(R.id.button1, R.id.button2);
        assertEquals(View.VISIBLE, visibility(R.id.buttonAdd));
        press(R.id.buttonC);
        assertEquals("1", number());
        assertEquals(View.VISIBLE, visibility(R.id.buttonC));
        // From "1", the first press empties the number, and the second press clears an already
        // empty number, which must leave it empty.
        press(R.id.buttonC, R.id.buttonC);
        assertEquals("", number());
        assertEquals(View.INVISIBLE, visibility(R.id.buttonAdd));
        assertEquals(View.INVISIBLE, visibility(R.id.buttonC));
    }

    @Test
    public void callStartsEncodedCallIntent() {
        controller.get().findViewById(R.id.button0).performLongClick();
        press(R.id.button1, R.id.buttonHash, R.id.buttonCall);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        // The number "+1#" is URL-encoded in the URI, + as %2B and # as %23, so # is not read as a
        // fragment.
        assertEquals("tel:%2B1%23", intent.getDataString());
    }

    @Test
    public void addStartsInsertOrEditWithNumber() {
        press(R.id.button7, R.id.buttonAdd);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, intent.getType());
        assertEquals("7", intent.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void rotationKeepsWorkingKeypadAndSectionNumber() {
        controller.recreate();
        press(R.id.button9);
        assertEquals("9", number());
        KeyPadFragment fragment = (KeyPadFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        // Reads the private field by reflection. Position 0 maps to section 1, and that value must
        // survive recreation.
        assertEquals(1, (int) ReflectionHelpers.getField(fragment, "sectionNumber"));
    }
}
