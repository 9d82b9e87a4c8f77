/*
 * Shows the phone's contacts in a multi-choice list, jumps to a match as the user types a name or
 * number, and saves the checked numbers to shared preferences on confirm. onCreate picks the
 * contacts URI and column names by SDK level and copies every cursor row into mData as a map with
 * a "checked" flag. It then re-checks rows whose numbers match the saved list string. Each check
 * change goes through changeChecked or checkAllButton, which keep the ListView's checked positions
 * and mData's flags in step. Confirm re-queries each checked row by id, stores the numbers and
 * ends with RESULT_OK; Back ends with RESULT_CANCELED.
 */
package com.obtania.util.view;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.obtania.phoneforgerymaster.CommonMenu;
import com.obtania.phoneforgerymaster.R;
import com.obtania.util.ParametersFormat;
import com.obtania.util.PhoneNumberFormat;
import com.obtania.util.StringType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutiPhoneNumber extends CommonMenu {
	protected ListView listView;
	protected Button buttonConfirm;
	protected Button buttonBack;
	protected Button buttonSelectAll;
	protected Button buttonDisSelect;
	protected EditText searchTextArea;
	/**
	 * One map per contact row in cursor order, so a list position indexes it directly; keys are
	 * id, name, number and checked.
	 */
	private List<Map<String, Object>> mData;
	private MutiPhoneNumberAdapter adapter;
	ContentResolver resolver;
	private Uri uri;
	private String columnNameId;
	private String columnNameNumber;
	private String columnNameName;
	private int sdkVersion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mutiphonenumber);
		setTitle("选择联系人");
		buttonConfirm = (Button) findViewById(R.id.mutiphonenumber_buttonConfirm);
		buttonBack = (Button) findViewById(R.id.mutiphonenumber_buttonBack);
		buttonSelectAll = (Button) findViewById(R.id.mutiphonenumber_buttonSelectAll);
		buttonDisSelect = (Button) findViewById(R.id.mutiphonenumber_buttonDisSelectAll);
		searchTextArea = (EditText) findViewById(R.id.mutiphonenumber_search_area);
		// /定义数据
		resolver = getContentResolver();
		try {
            // Build.VERSION.SDK is a string; if it does not parse, the value 8 sends control to
            // the newer branch below.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 8;
        }
		// Level 4 and below use the Contacts.People table with fixed column names; later levels
		// read the Phone constants by reflection, so the class still loads where ContactsContract
		// is absent.
		if (sdkVersion <= 4) {
			uri = Contacts.People.CONTENT_URI;
			columnNameId = "_id";
			columnNameName = "name";
			columnNameNumber = "number";
		} else {
			// 通过反射获取 ContactsContract 的列名，兼容旧版本 SDK
			Class<?> clazz;
			try {
				clazz = Class.forName("android.provider.ContactsContract$CommonDataKinds$Phone");
				uri = (Uri) clazz.getField("CONTENT_URI").get(clazz);
				columnNameId = (String)clazz.getField("_ID").get(clazz);
				columnNameName = (String)clazz.getField("DISPLAY_NAME").get(clazz);
				columnNameNumber = (String)clazz.getField("NUMBER").get(clazz);
				Log.e("columnName", columnNameId+" "+columnNameName+" "+columnNameNumber);
			} catch (Throwable t) {
				Log.e("reflection", "Exception when determining CONTENT_URI", t);
			}
		}
		
		// Sorted ascending by display name, so both the list order and the search order follow
		// names.
		Cursor phoneCursor = resolver.query(uri, null, null, null, columnNameName + " asc");
		int idIndex = phoneCursor.getColumnIndex(columnNameId);
		int phoneNumberIndex = phoneCursor.getColumnIndex(columnNameNumber);
		int displayNameIndex = phoneCursor.getColumnIndex(columnNameName);

		phoneCursor.moveToFirst();
		mData = new ArrayList<Map<String, Object>>();
		// 构建数据，如可拥有姓名，电话，是否选中
		while (!phoneCursor.isAfterLast()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", phoneCursor.getString(idIndex));
			map.put("name", phoneCursor.getString(displayNameIndex));
			map.put("number", phoneCursor.getString(phoneNumberIndex));
			// Every row starts unchecked; setInitialChecked sets the saved choices once the
			// ListView exists.
			map.put("checked", false);
			mData.add(map);
			phoneCursor.moveToNext();
		}
		phoneCursor.close();
		// 构建适配器
		adapter = new MutiPhoneNumberAdapter(this, mData);
		// 获取listview
		listView = (ListView) findViewById(R.id.mutiphonenumber_list);
		// 连接
		listView.setAdapter(adapter);
		// 使Item支持点击
		listView.setItemsCanFocus(false);
		// 使ListView成为多选模式
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// 默认选择
		setInitialChecked();

		// 添加文本框事件
		searchTextArea.addTextChangedListener(searchTextWatcher);
		// 设定响应时的响应程序
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.e("clicked", "clicked");
				// The new state is taken from mData's flag, not the ListView; changeChecked then
				// sets both to the flipped value.
				Boolean flag = (Boolean) mData.get(position).get("checked");
				changeChecked(position, !flag);
			}
		});

		// 按钮添加事件
		buttonConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取选择列表
				SharedPreferences sp = getSharedPreferences("SHARE_PRE_TITLE",
						MODE_PRIVATE);
				// Positions missing from the array read as false, so unchecked rows are skipped.
				SparseBooleanArray items = listView.getCheckedItemPositions();
				List<String> phoneList = new ArrayList<String>();
				for (int i = 0; i < mData.size(); i++) {
					if (items.get(i) == true) {
						// Appending the row id to the table URI limits the query to that row, so
						// the number is read fresh from the provider rather than from mData.
						Cursor singlePhoneCursor = resolver.query(Uri
								.withAppendedPath(uri, "/"
										+ mData.get(i).get("id")), null, null,
								null, null);
						singlePhoneCursor.moveToFirst();
						// A row deleted since the list was built gives an empty cursor and is left
						// out.
						if (singlePhoneCursor.getCount() != 0) {
							String phoneNumber = singlePhoneCursor
									.getString(singlePhoneCursor
											.getColumnIndex(columnNameNumber));
							phoneList.add(phoneNumber);
						}
						singlePhoneCursor.close();
					}
				}
				// 数据记录
				SharedPreferences.Editor editor;
				editor = sp.edit();
				// Saved as the list's toString, e.g. ["138 0000", "139"] becomes "[138 0000,
				// 139]"; setInitialChecked reads it back through ParametersFormat, which also
				// removes the spaces.
				editor.putString("SHARE_PRE_PHONE_NUMBER", phoneList.toString());
				editor.commit();
				setResult(RESULT_OK);
				finish();
			}
		});

		// 按钮退出事件
		buttonBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		// 按钮全选
		buttonSelectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkAllButton(true);
			}
		});

		// 按钮全不选
		buttonDisSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkAllButton(false);
			}
		});
	}

	// 文本搜索框
	private TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// -1 means no match, and the list position is then left where it is.
			int position = -1, i;
			// 获取搜索框中的内容
			String searchContent = searchTextArea.getText().toString();

			// Numeric text is matched against hyphen-stripped numbers, first as a prefix and only
			// then anywhere, so typing 139 jumps to the first number starting with 139 before one
			// merely containing it.
			if (StringType.isNumeric(searchContent)) {// 如果是数字
				for (i = 0; i < mData.size(); i++) {
					String tempNumber = (String) mData.get(i).get("number");
					if (PhoneNumberFormat.GetNormalNumber(tempNumber)
							.startsWith(searchContent)) {
						position = i;
						break;
					}
				}
				if (position == -1) {
					for (i = 0; i < mData.size(); i++) {
						String tempNumber = (String) mData.get(i).get("number");
						if (PhoneNumberFormat.GetNormalNumber(tempNumber)
								.contains(searchContent)) {
							position = i;
							break;
						}
					}
				}
			} else {
				// Otherwise names are searched the same two ways, skipping rows with no name.
				for (i = 0; i < mData.size(); i++) {
					String tempName = (String) mData.get(i).get("name");
					if (tempName != null && tempName.startsWith(searchContent)) {
						position = i;
						break;
					}
				}
				if (position == -1) {
					for (i = 0; i < mData.size(); i++) {
						String tempName = (String) mData.get(i).get("name");
						if (tempName != null && tempName.contains(searchContent)) {
							position = i;
							break;
						}
					}
				}
			}
			if (position != -1) {
				// Only scrolls to the match; the row's checked state is not changed.
				listView.setSelection(position);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// 设置默认选择的项
	private void setInitialChecked() {
		// Reads the same preference file and key that the confirm handler writes.
		SharedPreferences sp = getSharedPreferences("SHARE_PRE_TITLE",
				MODE_PRIVATE);
		String phoneNumberPreference = sp.getString("SHARE_PRE_PHONE_NUMBER",
				null);
		// 首先判断是否是空的
		ArrayList<String> parameters = ParametersFormat
				.getArrayParameter(phoneNumberPreference);
		// 在判断是否是没有数据
		if (parameters == null) {
			return;
		}
		if (parameters.size() == 0) {
			return;
		}
		// 勾选之前记录的电话号码
		for (int i = 0; i < parameters.size(); i++) {
			for (int j = 0; j < mData.size(); j++) {
				// Every row carrying a saved number is checked, so duplicate numbers are all
				// checked. Saved numbers have lost their spaces, so the row's number drops them too.
				if (((String) mData.get(j).get("number")).replace(" ", "").equals(parameters.get(i))) {
					changeChecked(j, true);
				}
			}
		}
	}

	// 按钮实现全选，全不选
	protected void checkAllButton(boolean flag) {
		// Each row gets both the ListView check and the map flag, and the adapter is refreshed
		// once after the loop instead of per row.
		for (int i = 0; i < listView.getCount(); i++) {
			listView.setItemChecked(i, flag);
			mData.get(i).put("checked", flag);
		}
		adapter.notifyDataSetChanged();
	}

	// click action to do sth
	protected void changeChecked(int position, boolean flag) {
		// The confirm handler reads the ListView's checked positions while the item click reads
		// mData's flag, so both are set here before the adapter redraws.
		listView.setItemChecked(position, flag);
		mData.get(position).put("checked", flag);
		adapter.notifyDataSetChanged();
	}
}
