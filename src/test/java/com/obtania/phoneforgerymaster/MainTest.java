/*
 * Robolectric tests of Main's call-log form. Before each test, launch starts a fresh Main and
 * looks up its spinner, number field, duration field, and date and time buttons. The choose and
 * press helpers idle the main looper so listeners posted by a selection or a dialog click have run
 * before anything is asserted. The confirm helper clicks confirm and returns every insert the
 * shadow content resolver has recorded, which the tests compare with the form's input.
 */
package com.obtania.phoneforgerymaster;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CallLog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Main main;
	private Spinner type;
	private EditText number;
	private EditText duration;
	private Button date;
	private Button time;

	@Before
	public void launch() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		type = main.findViewById(R.id.sms_type);
		number = main.findViewById(R.id.phone_number);
		// The duration field is the view with id message_content.
		duration = main.findViewById(R.id.message_content);
		date = main.findViewById(R.id.date);
		time = main.findViewById(R.id.time);
	}

	/**
	 * Without idling, the spinner's selection listener would not yet have run when the test reads
	 * the fields.
	 */
	private void choose(int position) {
		type.setSelection(position);
		shadowOf(main.getMainLooper()).idle();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(main.getMainLooper()).idle();
	}

	private List<ShadowContentResolver.InsertStatement> confirm() {
		main.findViewById(R.id.confirm).performClick();
		// The recorded inserts build up over the whole test, so a confirm that was refused adds
		// nothing to what later calls return.
		return shadowOf(main.getContentResolver()).getInsertStatements();
	}

	@Test
	public void startShowsFormAndWelcomeOnFirstLaunchOnly() {
		assertEquals(3, type.getCount());
		assertEquals("呼入", type.getItemAtPosition(0));
		assertEquals("呼出", type.getItemAtPosition(1));
		assertEquals("未接", type.getItemAtPosition(2));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
		// The welcome alert shows on the first launch.
		assertEquals("通话记录伪造专家", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		Robolectric.buildActivity(Main.class).setup();
		// Launching a second Main adds no dialog and the shown count stays at 1, so the
		// first-launch state outlives a single activity.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void missedCallDisablesDuration() {
		choose(2);
		assertFalse(duration.isEnabled());
		choose(0);
		assertTrue(duration.isEnabled());
	}

	@Test
	public void datePickerStartsAtButtonTextAndWritesChoiceBack() {
		date.setText("2019-03-07");
		date.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(2019, picker.getDatePicker().getYear());
		// DatePicker months count from zero, so the text "2019-03-07" opens the picker at month 2.
		assertEquals(2, picker.getDatePicker().getMonth());
		assertEquals(7, picker.getDatePicker().getDayOfMonth());

		// Month 0 is January, which the button writes back as "01", giving "2020-01-15".
		picker.updateDate(2020, 0, 15);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("2020-01-15", date.getText().toString());
	}

	@Test
	public void timePickerStartsAtButtonTextIn24HoursAndWritesChoiceBack() {
		time.setText("21:05");
		time.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(21, shadowOf(picker).getHourOfDay());
		assertEquals(5, shadowOf(picker).getMinute());
		assertTrue(shadowOf(picker).getIs24HourView());

		picker.updateTime(9, 30);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("09:30", time.getText().toString());
	}

	@Test
	public void confirmAddsOneRowPerNumberThenOpensCallLog() throws Exception {
		choose(1);
		// Two spaces between the numbers still give exactly two rows, so a run of whitespace
		// splits numbers without leaving an empty entry.
		number.setText("123  456");
		duration.setText("75");
		date.setText("2020-01-15");
		time.setText("09:30");
		List<ShadowContentResolver.InsertStatement> rows = confirm();

		// The expected date is the epoch millis of date plus time, parsed in the default time zone
		// just as the form's text is.
		long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2020-01-15 09:30").getTime();
		assertEquals(2, rows.size());
		for (int i = 0; i < 2; i++) {
			ContentValues row = rows.get(i).getContentValues();
			assertEquals(CallLog.Calls.CONTENT_URI, rows.get(i).getUri());
			assertEquals(i == 0 ? "123" : "456", row.getAsString(CallLog.Calls.NUMBER));
			// Spinner position 1 ("呼出") is stored as type 2, the platform's outgoing type, and the
			// expected type is the position plus one.
			assertEquals(2, (int) row.getAsInteger(CallLog.Calls.TYPE));
			assertEquals("75", row.getAsString(CallLog.Calls.DURATION));
			assertEquals(millis, (long) row.getAsLong(CallLog.Calls.DATE));
		}
		// One change notification covers the whole batch, not one per row.
		assertEquals(1, shadowOf(main.getContentResolver()).getNotifiedUris().size());

		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("通话记录伪造专家", shadowOf(done).getTitle());
		// The negative button of the done dialog opens the system call list through ACTION_VIEW
		// with the calls directory type.
		press(done, DialogInterface.BUTTON_NEGATIVE);
		Intent callLog = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, callLog.getAction());
		assertEquals("vnd.android.cursor.dir/calls", callLog.getType());
	}

	@Test
	public void confirmRefusesMissingNumberOrDurationButMissedNeedsNone() {
		duration.setText("30");
		// With no number entered, nothing is inserted and a toast asks for one.
		assertTrue(confirm().isEmpty());
		assertEquals("请至少输入一个电话号码", ShadowToast.getTextOfLatestToast());

		number.setText("123");
		duration.setText("");
		assertTrue(confirm().isEmpty());
		assertEquals("请输入通话时长", ShadowToast.getTextOfLatestToast());

		// The missed type (position 2) skips the duration check, so the empty duration left from
		// the last step is accepted and stored as type 3.
		choose(2);
		List<ShadowContentResolver.InsertStatement> rows = confirm();
		assertEquals(1, rows.size());
		assertEquals(3, (int) rows.get(0).getContentValues().getAsInteger(CallLog.Calls.TYPE));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button only closes the dialog.
		press(done, DialogInterface.BUTTON_POSITIVE);
		assertFalse(done.isShowing());
	}
}
