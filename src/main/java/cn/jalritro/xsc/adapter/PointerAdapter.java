/*
 * Lists stored marker records with a checkbox per row and keeps the check states in mapChecked,
 * keyed by the records themselves, so they survive row recycling. Edits and deletions go through
 * DialogBulider, to which this adapter passes itself as ButtonEvent. The dialog's confirm
 * callbacks then update the list, the check map and the database through the shared helper from
 * MyApplication, and refresh the view. The context must be an Activity whose application object is
 * a MyApplication.
 */
package cn.jalritro.xsc.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.helper.PointerInfoDatabaseHelper;
import cn.jalritro.xsc.util.DateUtil;
import cn.jalritro.xsc.view.DialogBulider;
import cn.jalritro.xsc.view.DialogBulider.ButtonEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PointerAdapter extends BaseAdapter implements ButtonEvent
{

	private Context context;

	private List<PointerInfo> list;

	/** 用来存储所有被选中的 checkbox，初始全部都是没有被选中的*/
	private Map<PointerInfo, Boolean> mapChecked = null;

	DialogBulider dialogBulider = null;
	
	PointerInfoDatabaseHelper dpHelper = null;

	public PointerAdapter(Context context, List<PointerInfo> list)
	{
		super();
		this.context = context;
		this.list = list;

		dpHelper = ((MyApplication) context.getApplicationContext()).dbHelper;
		
		dialogBulider = new DialogBulider(context, this);

		initChecked();
	}

	/**
	 * Rebuilds the map with every current item unchecked; items added to the list later have no
	 * entry until this runs again.
	 */
	public void initChecked()
	{
		mapChecked = new HashMap<PointerInfo, Boolean>();
		for (int i = 0; i < list.size(); i++)
			mapChecked.put(list.get(i), false);
	}

	public PointerInfo getPointerInfo(int position)
	{
		return list.get(position);
	}
	
	public void deletePosition(int position)
	{
		dialogBulider.bulidDeletePointer(list.get(position));
	}
	
	public void updatePositon(int position)
	{
		dialogBulider.bulidModifyPointer(list.get(position));
	}

	public void deleteMore()
	{
		dialogBulider.bulidDeletePointer();
	}

	/**
	 * Replaces the map rather than updating it, so every item currently in the list is marked
	 * true, then redraws so the checkboxes follow.
	 */
	public void allChecked()
	{
		mapChecked = new HashMap<PointerInfo, Boolean>();
		for (int i = 0; i < list.size(); i++)
		{
			mapChecked.put(list.get(i), true);
		}
		this.notifyDataSetChanged();
	}

	public void cancelChecked()
	{
		this.initChecked();
		this.notifyDataSetChanged();
	}

	public int getCheckedLen()
	{
		int len = 0;
		for (Boolean checked : mapChecked.values())
			if (checked)
				len++;
		return len;
	}

	/**
	 * Checked records are first copied to a separate list, because removing keys from the map
	 * while iterating its key set would throw ConcurrentModificationException; each one is then
	 * dropped from the list, the map and the database.
	 */
	public void deleteCheckedValues()
	{
		Set<PointerInfo> sets = mapChecked.keySet();
		// With no entries there is nothing to check, so the method returns early.
		if (sets.size() == 0)
			return;
		Log.i("长度", String.valueOf(sets.size()));
		List<PointerInfo> lists = new ArrayList<PointerInfo>();

		for (PointerInfo pointerInfo : sets)
		{
			if (mapChecked.get(pointerInfo))
			{
				Log.i("选中了", "...");
				lists.add(pointerInfo);

			}
		}

		for (PointerInfo pointer : lists)
		{
			list.remove(pointer);
			mapChecked.remove(pointer);
			dpHelper.deletePointer(pointer);
		}

		this.notifyDataSetChanged();
	}

	static class ViewHolder
	{
		TextView textDate;
		TextView textName;
		TextView textLat;
		TextView textLon;
		CheckBox checkBox;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (v == null)
		{
			v = ((Activity) context).getLayoutInflater().inflate(R.layout.list_pointer_adapter, null);
			holder = new ViewHolder();
			holder.textDate = (TextView) v.findViewById(R.id.pointer_date);
			holder.textName = (TextView) v.findViewById(R.id.pointer_name);
			holder.textLat = (TextView) v.findViewById(R.id.pointer_latitude);
			holder.textLon = (TextView) v.findViewById(R.id.pointer_longitude);
			holder.checkBox = (CheckBox) v.findViewById(R.id.is_checked);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();
		final PointerInfo pointerInfo = list.get(position);
		holder.textDate.setText(DateUtil.dateToString(pointerInfo.getDate()));
		holder.textName.setText(pointerInfo.getPointerName());
		holder.textLat.setText(pointerInfo.getLatitudeStr());
		holder.textLon.setText(pointerInfo.getLongitudeStr());
		CheckBox checkBox = holder.checkBox;
		// a recycled row still carries the previous item's listener
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(mapChecked.get(pointerInfo));
		// Rows are numbered from 1, so position 0 shows 1.
		checkBox.setText(String.valueOf(position + 1));
		// The listener writes the new state back into the map, which is what getView,
		// getCheckedLen and deleteCheckedValues read.
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
					mapChecked.put(pointerInfo, true);
				else
					mapChecked.put(pointerInfo, false);
			}
		});

		return v;
	}

	@Override
	public void doModifyButtonEvent(PointerInfo pointerInfo)
	{
		// The list itself is not touched here; redrawing shows whatever the record object now
		// holds.
		dpHelper.fixPointer(pointerInfo);
		this.notifyDataSetChanged();
	}

	@Override
	public void doDeleteButtonEvent()
	{
		deleteCheckedValues();
	}

	@Override
	public void doLongDeleteButtonEvent(PointerInfo pointer)
	{
		// Removes one record from the list, the check map and the database, in the same order
		// deleteCheckedValues uses.
		list.remove(pointer);
		mapChecked.remove(pointer);
		dpHelper.deletePointer(pointer);
		this.notifyDataSetChanged();
	}

}
