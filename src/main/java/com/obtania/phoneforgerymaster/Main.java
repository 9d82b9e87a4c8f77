/*
 * Builds fake call log entries: the user enters one or more phone numbers, a call type, a duration
 * and a date and time, and the confirm listener inserts one row per number through the
 * ContentResolver. The phone book button saves the typed numbers under SHARE_PRE_PHONE_NUMBER in
 * the SHARE_PRE_TITLE preferences before starting MutiPhoneNumber for a result, and on RESULT_OK
 * setPhoneNumber reads that same key back into the text field. The date and time buttons keep
 * their values only as text in yyyy-MM-dd and HH:mm, and both the pickers and the confirm listener
 * parse that text back, so all of them depend on those two patterns matching. A welcome dialog
 * appears on first launch.
 */
package com.obtania.phoneforgerymaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.obtania.util.ParametersFormat;
import com.obtania.util.view.MutiPhoneNumber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.youmi.android.AdManager;

public class Main extends CommonMenu
{
	/**
	 * onActivityResult checks this code, so only the phone book picker's result refills the number
	 * field.
	 */
	private static final int REQUEST_PHONEBOOK = 1;//调用通讯录的requestCode
	/**
	 * Index order matters: the spinner position is mapped to a call log type in the confirm
	 * listener, and position 2 is treated as missed by the selection listener.
	 */
	private static final String[] callTypes = new String[]{"呼入", "呼出", "未接"};

	public static final String SHARE_PRE_TITLE = "SHARE_PRE_TITLE";
	public static final String SHARE_PRE_WELCOME = "SHARE_PRE_WELCOME";
	public static final String SHARE_PRE_PHONE_NUMBER = "SHARE_PRE_PHONE_NUMBER";
	public static final String SHARE_PRE_FIRSTTIME_USE = "SHARE_PRE_FIRSTTIME_USE";

	static
	{
	    // Runs once when the class is loaded, before onCreate of any instance.
	    AdManager.init("YOUR_APP_ID", "YOUR_APP_SECRET", 30, false, "1.0");
	} 
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Main.this, android.R.layout.simple_spinner_item , callTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 下拉样式风格

		spinner = (Spinner)findViewById(R.id.sms_type);
		phoneNumber = (EditText)findViewById(R.id.phone_number);
		ImageButton buttonPhoneBook = (ImageButton) findViewById(R.id.phone_book);

		// The duration input reuses the message_content view id.
		duration = (EditText)findViewById(R.id.message_content);
		dateButton =  (Button) findViewById(R.id.date);
		timeButton = (Button) findViewById(R.id.time);
		confirmButton = (Button)findViewById(R.id.confirm);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
			{
				// Position 2 is the missed entry in callTypes, which has no duration, so the field
				// is disabled for it.
				if(position == 2)
				{
					duration.setEnabled(false);
				}
				else
				{
					duration.setEnabled(true);
				}
			}
			public void onNothingSelected(AdapterView<?> parent){}
		});
	
		buttonPhoneBook.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String p = phoneNumber.getText().toString();
				// Splitting on single spaces leaves empty pieces for repeated spaces, e.g. "123
				// 456" gives "123", "", "456"; the loop below drops the empty ones.
				String[] phones = p.split(" ");
				if(p.length() > 0)
				{
					sp = getSharedPreferences(SHARE_PRE_TITLE, Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					ArrayList<String> phonesText = new ArrayList<String>();
					for(int i = 0; i< phones.length; i++)
					{
						if(phones[i].length() !=0)
						{
							phonesText.add(phones[i]);
						}
					}
					// ArrayList.toString stores the numbers as bracketed text, e.g. "[123, 456]".
					editor.putString(SHARE_PRE_PHONE_NUMBER, phonesText.toString());
					editor.commit();
				}
				else
				{
					sp = getSharedPreferences(SHARE_PRE_TITLE, Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					// Empty input stores an empty string, replacing any list saved earlier.
					editor.putString(SHARE_PRE_PHONE_NUMBER, "");
					editor.commit();
				}
				Intent i  = new Intent();
				i.setClass(Main.this, MutiPhoneNumber.class);
				Main.this.startActivityForResult(i, REQUEST_PHONEBOOK);   
			}
		});
		
		// Both buttons start at the current date and time, and their text is the only place the
		// chosen values are kept.
		dateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		timeButton.setText(new SimpleDateFormat("HH:mm").format(new Date()));
		dateButton.setOnClickListener(new View.OnClickListener()
		{
				public void onClick(View v)
				{	 
					try 
					{
						Calendar initCalendar = Calendar.getInstance();
						// Seeds the picker with the date shown on the button; if parsing fails, no
						// dialog is shown and only the stack trace is printed.
						initCalendar.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(dateButton.getText().toString()));  
						DatePickerDialog d = new DatePickerDialog(Main.this,new DatePickerDialog.OnDateSetListener() 
						{      
							public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
							{
								Calendar calendar = Calendar.getInstance();
								// The picker's monthOfYear is zero based like Calendar.MONTH, so
								// it is passed through unchanged.
								calendar.set(year, monthOfYear, dayOfMonth);
								dateButton.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
							}
						},initCalendar.get(Calendar.YEAR),initCalendar.get(Calendar.MONTH),initCalendar.get(Calendar.DAY_OF_MONTH));
						d.show();
					}     
					catch (ParseException e) 
					{   
						e.printStackTrace();
					}  
				}
		});
		
		timeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try 
				{
					TimePickerDialog d= new TimePickerDialog(Main.this,new TimePickerDialog.OnTimeSetListener() 
					{
						public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute)
						{
							Calendar calendar = Calendar.getInstance();
							calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
							calendar.set(Calendar.MINUTE,minute);
							timeButton.setText(new SimpleDateFormat("HH:mm").format(calendar.getTime()));
						}
					},(new SimpleDateFormat("HH:mm").parse(timeButton.getText().toString())).getHours(),(new SimpleDateFormat("HH:mm").parse(timeButton.getText().toString())).getMinutes(), true);
					d.show(); 	
				} catch (ParseException e) {
						e.printStackTrace();
				}					
			}
		});
		
	
		confirmButton.setOnClickListener(confirmButtonClickListener );
	
		showWelcome();
	}
	
	private Spinner spinner;
	private EditText phoneNumber;
	private EditText duration;
	private Button dateButton;
	private Button timeButton;
	private Button confirmButton;
	
	private SharedPreferences sp;
	
	/**
	 * Spinner position maps to CallLog.Calls.TYPE: 0 incoming, 1 outgoing, 2 missed. This
	 * order must stay in step with callTypes.
	 */
	private View.OnClickListener confirmButtonClickListener = new View.OnClickListener()
	{
		public void onClick(View v) 
		{	
			// This default stays in effect when the selected position is outside 0 to 2, for
			// example -1 when nothing is selected.
			int type = CallLog.Calls.INCOMING_TYPE;
			switch(spinner.getSelectedItemPosition())
			{
				case 0:
					type = CallLog.Calls.INCOMING_TYPE;
					break;
				case 1:
					type = CallLog.Calls.OUTGOING_TYPE;
					break;
				case 2:
					type = CallLog.Calls.MISSED_TYPE;
					break;
			}
			String p = phoneNumber.getText().toString();
			String[] phones = p.split(" ");
			if(p.length() > 0)
			{
			
				ArrayList<String> parameter = new ArrayList<String>();
				for(int i = 0; i< phones.length; i++)
				{
					if(phones[i].length() !=0)
					{
						parameter.add(phones[i]);
					}
				}				
				
				// parameter.toString() produces the same bracketed form that the phone book button
				// stores.
				ArrayList<String> telephoneNumbers = ParametersFormat.getArrayParameter(parameter.toString());
				  
				String content = duration.getText().toString();
			    
				// A missed call needs no duration. Every other type is stopped here when
				// the field is empty.
				if(content.length() == 0 && type != CallLog.Calls.MISSED_TYPE)
				{
					Toast.makeText(Main.this, "请输入通话时长", Toast.LENGTH_SHORT).show();
					return;
				}
				
				
				Calendar calendar = Calendar.getInstance();
				try {
						// The calendar starts at the current time; if either parse fails, the
						// trace is printed and the fields set before the failure are kept.
						calendar.setTime((new SimpleDateFormat("yyyy-MM-dd")).parse(dateButton.getText().toString()));
						// Parsing the date yields midnight, so only the hour and minute are
						// replaced, and seconds and milliseconds remain zero.
						calendar.set(Calendar.HOUR_OF_DAY,(new SimpleDateFormat("HH:mm").parse(timeButton.getText().toString())).getHours());
						calendar.set(Calendar.MINUTE,(new SimpleDateFormat("HH:mm").parse(timeButton.getText().toString())).getMinutes());
					} 
				catch (ParseException e) {
						e.printStackTrace();
					}
				
				ContentValues values = new ContentValues();
				values.put(CallLog.Calls.TYPE, type);
				values.put(CallLog.Calls.DURATION, content);
				// Epoch milliseconds for the chosen date and time, read in the device's default
				// time zone.
				values.put(CallLog.Calls.DATE, calendar.getTimeInMillis());
				ContentResolver c = getContentResolver();	 
				//新建通话记录
				for(int i= 0; i< telephoneNumbers.size(); i++)
				{
					// The same ContentValues object is reused and only NUMBER changes, so every
					// inserted row shares the same type, duration and date.
					values.put(CallLog.Calls.NUMBER, telephoneNumbers.get(i));
					c.insert(CallLog.Calls.CONTENT_URI, values);
				}
				// Observers of the call log URI are notified once, after all inserts.
				c.notifyChange(CallLog.Calls.CONTENT_URI,null);
		
				new AlertDialog.Builder(Main.this)
				.setIcon(R.drawable.phonemaster)
				.setTitle("通话记录伪造专家")
				.setMessage("通话记录生成成功，请查看。 \n \t \t JUST FOR FUN")
				.setNegativeButton
				(
					"去通话记录查看",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,int whichButton)
						{
							Intent It=new Intent();
							It.setAction("android.intent.action.VIEW");
							// Opens the call list through the calls directory MIME type instead of
							// naming a specific activity.
							It.setType("vnd.android.cursor.dir/calls");
							startActivity(It);
						}
					}
				)
				.setPositiveButton
				(
					"继续伪造", 
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
						}
					}
						
				)
				.show();
			}
			else
			{
				Toast.makeText(Main.this, "请至少输入一个电话号码", Toast.LENGTH_SHORT).show();
			}			
		}
	};
	
	/**
	 * Any other request code or a cancelled result leaves the field unchanged.
	 */
	protected void onActivityResult(int requestCode,int resultCode,Intent data) 
	{
		if(requestCode == REQUEST_PHONEBOOK && resultCode == Activity.RESULT_OK)
		{
			setPhoneNumber();
		}
	}

	/**
	 * Clears the field, then appends each stored number with commas between them; if
	 * ParametersFormat returns 123 and 456, the field becomes "123,456".
	 */
	private void setPhoneNumber()
	{
		//填充电话号码到文本框
		String phoneAddition = "";
		phoneNumber.setText(phoneAddition);
		sp = getSharedPreferences(SHARE_PRE_TITLE, Activity.MODE_PRIVATE);
		// The default is null when nothing has been stored yet, and the null check below handles
		// that result.
		ArrayList<String> phones = ParametersFormat.getArrayParameter(sp.getString(SHARE_PRE_PHONE_NUMBER, null));
		// A null or empty list leaves the field blank.
		if(phones == null || phones.size() ==0 )
		{
			return;
		}
		for(int i = 0; i< phones.size(); i++)
		{

			phoneNumber.setText(phoneNumber.getText() + phones.get(i));
			if(i != phones.size() -1)
			{
				phoneNumber.setText(phoneNumber.getText() + ",");
			}

		}
	
	}

	/**
	 * Uses its own preferences file, separate from the phone number store.
	 */
	private void showWelcome()
	{
		SharedPreferences sp = getSharedPreferences(SHARE_PRE_WELCOME, Activity.MODE_PRIVATE);
		// A missing key counts as first use because the default is true.
		Boolean firstTime = sp.getBoolean(SHARE_PRE_FIRSTTIME_USE, true);
		if(firstTime)
		{
			new AlertDialog.Builder(Main.this)
			.setIcon(R.drawable.phonemaster)
			.setTitle("通话记录伪造专家")
			.setMessage("\t本程序超级简单实用，伪造通话记录功夫一流，" +
					"通话时间任你定，呼入呼出还是未接都随意，伪造通话记录瞬间完成，拿着自己的小成果去娱乐一下朋友吧。" +
					"\n" +
					"\t本程序仅仅在通话记录中增加虚假的通话记录，" +
					"并不会真正的拨打电话，请放心使用。" +
					"\n" +
					"\t由伪造带来的任何后果自行承担，JUST FOR FUN，恶搞无极限。" +
					"\n" +
					" \t\t\t \t funworks")
			.setPositiveButton
			(
				"开始伪造", 
				new DialogInterface.OnClickListener() 
				{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							
						}
				}
					
			)
			.show();
			// The flag is cleared right after show() returns, so the dialog appears only once,
			// however it is dismissed.
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(SHARE_PRE_FIRSTTIME_USE, false);
			editor.commit();
		}
	}
	
	
}
