/*
 * Binds a caller-owned list of maps to rows of muti_phone_number_item, showing each map's "name"
 * and "number" text and ticking its checkbox from "checked". The constructor keeps the list itself
 * rather than a copy, so count, items and rows always read its current contents; an item's id is
 * just its position.
 */
package com.obtania.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtania.phoneforgerymaster.R;

import java.util.List;
import java.util.Map;

/**
 * 联系人列表的适配器：每行显示姓名、电话号码和是否选中（"checked"）。
 */
public class MutiPhoneNumberAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, Object>> mData;

	public MutiPhoneNumberAdapter(Context context, List<Map<String, Object>> data) {
		inflater = LayoutInflater.from(context);
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, which is safe only because all three views are set again
		// below, so no text or check mark from an earlier position stays behind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.muti_phone_number_item, parent, false);
		}
		// Each map needs String values for "name" and "number" and a non-null Boolean for
		// "checked": a missing "checked" unboxes null and throws.
		Map<String, Object> item = mData.get(position);
		((TextView) convertView.findViewById(R.id.contact_name)).setText((String) item.get("name"));
		((TextView) convertView.findViewById(R.id.contact_phone_number)).setText((String) item.get("number"));
		((CheckBox) convertView.findViewById(R.id.phone_number_muti_chose)).setChecked((Boolean) item.get("checked"));
		return convertView;
	}
}
