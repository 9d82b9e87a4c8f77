/*
 * Tests the contact picker that Main's phone_book button opens. setUp registers ContactsProvider
 * under the contacts authority, then launches Main and inserts three contacts. openPicker types
 * into Main's number field, clicks phone_book, and builds MutiPhoneNumber from the intent Main
 * started for a result. returnToMain clicks a picker button and hands the result back to Main, so
 * each test follows the round trip from typed text through selection to the field's final text.
 */
package com.obtania.util.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obtania.phoneforgerymaster.Main;
import com.obtania.phoneforgerymaster.R;

import contacts.ContactsProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MutiPhoneNumberTest {
	private Main main;
	private EditText phoneNumber;
	private MutiPhoneNumber picker;
	private ListView list;

	@Before
	public void setUp() {
		// The provider is registered before Main launches so that every contacts query in the test
		// reaches this in-memory table.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		main = Robolectric.buildActivity(Main.class).setup().get();
		phoneNumber = main.findViewById(R.id.phone_number);
		// Inserted out of order: the picker sorts them by name.
		addContact("Lee Chen", "138-0013-0000");
		addContact("Anna Lee", "139-1380-0000");
		addContact("Bob", "150-0000-0000");
	}

	private void addContact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, name);
		values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
		main.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
	}

	private void openPicker(String typed) {
		phoneNumber.setText(typed);
		main.findViewById(R.id.phone_book).performClick();
		// The picker is built from the exact intent Main started for a result, so it sees the
		// number Main passed along.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		picker = Robolectric.buildActivity(MutiPhoneNumber.class, intent).setup().get();
		list = picker.findViewById(R.id.mutiphonenumber_list);
	}

	private CheckBox box(int row) {
		// Idling lets the list finish updating after a click or search before a row's child view
		// is read.
		shadowOf(picker.getMainLooper()).idle();
		return list.getChildAt(row).findViewById(R.id.phone_number_muti_chose);
	}

	/** A finger's tap on the middle of the view, through the picker's window. */
	private void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// These are window coordinates of the view's centre; a view at (10, 200) that is 100 wide
		// and 40 high is tapped at (60, 220).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = picker.getWindow().getDecorView();
		// The down event at time 0 and the up event at 50 ms make a short tap; idling for a second
		// then lets any delayed click handling run.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(picker.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Presses the picker's button, checks that it finishes with the result, and hands that to Main. */
	private void returnToMain(int button, int result) {
		picker.findViewById(button).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(result, shadowOf(picker).getResultCode());
		// No result data is passed, yet the tests expect Main's field to change, so the selection
		// does not reach Main through the result intent's extras.
		shadowOf(main).receiveResult(new Intent(picker.getIntent()), result, null);
	}

	private void assertAllChecked(boolean checked) {
		for (int i = 0; i < 3; i++) {
			assertEquals(checked, box(i).isChecked());
			// A row's checkbox and the ListView's checked state must agree.
			assertEquals(checked, list.isItemChecked(i));
		}
	}

	@Test
	public void picksContactsAndFillsMainField() {
		// The typed number matches Bob, so his row, row 1 after sorting, opens already checked.
		openPicker("150-0000-0000");
		String[] names = {"Anna Lee", "Bob", "Lee Chen"};
		for (int i = 0; i < names.length; i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.contact_name);
			assertEquals(names[i], name.getText().toString());
		}
		assertEquals("150-0000-0000",
				((TextView) list.getChildAt(1).findViewById(R.id.contact_phone_number)).getText().toString());
		assertFalse(box(0).isChecked());
		assertTrue(box(1).isChecked());

		// Tapping a row's name text toggles its check as well as tapping the box does.
		tap(list.getChildAt(0).findViewById(R.id.contact_name));
		assertTrue(box(0).isChecked());
		tap(box(2));
		assertTrue(box(2).isChecked());
		tap(box(2));
		assertFalse(box(2).isChecked());

		returnToMain(R.id.mutiphonenumber_buttonConfirm, Activity.RESULT_OK);
		// Checked numbers are joined with commas in list order: rows 0 and 1 give
		// "139-1380-0000,150-0000-0000".
		assertEquals("139-1380-0000,150-0000-0000", phoneNumber.getText().toString());
	}

	@Test
	public void backLeavesMainFieldAsItWas() {
		openPicker("123");
		tap(list.getChildAt(0));
		// Back cancels and the typed "123" is kept even though a row was ticked.
		returnToMain(R.id.mutiphonenumber_buttonBack, Activity.RESULT_CANCELED);
		assertEquals("123", phoneNumber.getText().toString());
	}

	@Test
	public void selectAllAndNone() {
		openPicker("");
		picker.findViewById(R.id.mutiphonenumber_buttonSelectAll).performClick();
		assertAllChecked(true);
		picker.findViewById(R.id.mutiphonenumber_buttonDisSelectAll).performClick();
		assertAllChecked(false);
	}

	@Test
	public void contactWithNoNameAndSpacedNumberIsSearchedAndKeptChecked() {
		// A null name and a number with spaces test sorting, search and number matching on rows
		// like these.
		addContact(null, "186 0000 0000");
		openPicker("");
		tap(list.getChildAt(0));
		// The nameless row sorts first; searching by name passes over it.
		assertEquals(3, search("Lee"));
		returnToMain(R.id.mutiphonenumber_buttonConfirm, Activity.RESULT_OK);
		// The returned number has its spaces removed.
		assertEquals("18600000000", phoneNumber.getText().toString());
		openPicker(phoneNumber.getText().toString());
		// Reopening with "18600000000" still checks the stored "186 0000 0000", so matching
		// ignores the spaces.
		assertTrue(box(0).isChecked());
	}

	private int search(String text) {
		((EditText) picker.findViewById(R.id.mutiphonenumber_search_area)).setText(text);
		shadowOf(picker.getMainLooper()).idle();
		// The search result is the row the list selects, that is, the one it scrolled to.
		return list.getSelectedItemPosition();
	}

	@Test
	public void searchScrollsToNumberOrNamePrefixBeforeSubstring() {
		openPicker("");
		// Digits: "Lee Chen" starts with 1380 once dashes are dropped; "Anna Lee" only contains it.
		assertEquals(2, search("1380"));
		// With dashes dropped, "91380" appears only inside Anna Lee's "13913800000", at row 0.
		assertEquals(0, search("91380"));
		// Text: "Lee Chen" starts with Lee; "Anna Lee" only contains it.
		assertEquals(2, search("Lee"));
		assertEquals(1, search("ob"));
		// "nobody" matches no row, so the selection stays at row 1 from the previous search.
		assertEquals(1, search("nobody"));
	}
}
