/*
 * Lists saved pointers filtered by name and a begin/end date range. Single entries can be opened,
 * updated or deleted through a long-press menu; entries can also be checked all at once, the
 * checked ones deleted, and all pointers exported or imported through ieHelper. Every query builds
 * a new PointerAdapter, which does the per-row work. The date fields hold year-month-day text that
 * queryDatas turns into times for dbHelper.selectOptions. onStart reruns the query, so the list
 * refreshes whenever the screen becomes visible again.
 */
package cn.jalritro.xsc;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalritro.xsc.adapter.PointerAdapter;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.util.DateUtil;

import java.util.Calendar;
import java.util.List;

public class ManagerPointerActivity extends SuperActivity {
	/**
	 * Context-menu item ids, matched again in onContextItemSelected.
	 */
	final static int DETAIL = Menu.FIRST;
	final static int UPDATE = Menu.FIRST + 1;
	final static int DELETE = Menu.FIRST + 2;

	TextView textSatellite;
	EditText queryName;
	ListView listViewPointer;
	TextView textBegionTime;
	TextView textEndTime;
	CheckBox checkBox;

	private Calendar calendar = null;

	PointerAdapter adapter = null;

	/**
	 * Row of the last long-pressed item; set in onCreateContextMenu and read in
	 * onContextItemSelected.
	 */
	int longPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager);
		calendar = Calendar.getInstance();
		textSatellite = (TextView) findViewById(R.id.satellite);
		queryName = (EditText) findViewById(R.id.query_by_name);
		listViewPointer = (ListView) findViewById(R.id.list_view_pointer);
		registerForContextMenu(listViewPointer);
		//the time in query
		textBegionTime = (TextView) findViewById(R.id.begion_time);
		textBegionTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				beginTime(v);
			}
		});
		textEndTime = (TextView) findViewById(R.id.end_time);
		textEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				endTime(v);
			}
		});
		//the checkBox
		checkBox = (CheckBox) findViewById(R.id.select_all);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				allSelect(buttonView);
			}
		});
		//button to query
		Button buttonQuery = (Button) findViewById(R.id.button_query);
		buttonQuery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query();
			}
		});
		// button to delete checked item
		Button buttonDeleteChecked = (Button) findViewById(R.id.delete_pointers);
		buttonDeleteChecked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteChecked();
			}
		});
		// button to export the db
		Button buttonExport = (Button) findViewById(R.id.export_pointers);
		buttonExport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exportPointers();
			}
		});
		Button buttonImport = (Button) findViewById(R.id.import_pointers);
		buttonImport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				importPointers();
			}
		});
		//set TextView time
		setTextViewTime(textBegionTime, calendar.get(Calendar.YEAR),
				(calendar.get(Calendar.MONTH)), calendar.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH is zero-based, so the end date gets +1 and shows today. The begin date,
		// set just above without +1, defaults to one month earlier. In January the begin month is
		// 0, which setTextViewTime turns into December of the previous year.
		setTextViewTime(textEndTime, calendar.get(Calendar.YEAR),
				(calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onStart() {
		// 查询All数据，并显示
		query();
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 开始时间Caleander
	 * 
	 * @param view
	 */
	public void beginTime(View view) {
		// The dialog opens on the previous month. The listener adds 1 to the dialog's zero-based
		// month before writing the text.
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month,
					int day) {
				setTextViewTime(textBegionTime, year, month + 1, day);
			}
		}, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) - 1),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * 结束时间Caleander
	 * 
	 * @param view
	 */
	public void endTime(View view) {
		// Opens on today's date; the chosen zero-based month is shifted by 1, as in beginTime.
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month,
					int day) {
				setTextViewTime(textEndTime, year, month + 1, day);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
				.show();
	}

	/**
	 * 全选
	 */
	public void allSelect(CompoundButton view) {
		// Does nothing until the first query has created an adapter.
		if (view.isChecked() && adapter != null) {
			adapter.allChecked();
		} else if (!view.isChecked() && adapter!=null) {
			adapter.cancelChecked();
		}
	}

	/**
	 * 通过time开始和结束和queryName来查询
	 */
	public void query() {
		// If the box was checked, this fires allSelect, which cancels the checks on the adapter
		// about to be replaced.
		checkBox.setChecked(false);
		final List<PointerInfo> lists = queryDatas();
		adapter = new PointerAdapter(this, lists);
		listViewPointer.setAdapter(adapter);
		// The listener captures lists, so a tap opens PointerShowActivity with the PointerInfo at
		// that row under the "pointerInfo" key.
		listViewPointer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View parentView,
					int position, long id) {
				Intent intent = new Intent(ManagerPointerActivity.this,
						PointerShowActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("pointerInfo", lists.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * 方法作用:删除选中的数据
	 */
	public void deleteChecked() {
		if (adapter != null)
			adapter.deleteMore();
	}

	/**
	 * 方法作用:通过名称和起止时间查询
	 * 
	 * @return List<PointerInfo>
	 */
	private List<PointerInfo> queryDatas() {
		String name = queryName.getText().toString();
		// Both dates are read back from the text written by setTextViewTime, so the query uses
		// whatever the dialogs or onCreate last set.
		long beginTime = DateUtil.stringToDate(textBegionTime.getText()
				.toString());
		long endTime = DateUtil
				.stringToDate(((textEndTime.getText()).toString()));
		return dbHelper.selectOptions(beginTime,
				endTime, name);
	}

	/**
	 * 设置textView的time
	 * 
	 * @param tv
	 * @param year
	 * @param month
	 * @param day
	 */
	public void setTextViewTime(TextView tv, int year, int month, int day) {
		// Maps month 0 to December of the year before, so (Y, 0, d) becomes "(Y-1)-12-d". Other
		// months are written as given without zero padding, e.g. month 3 and day 5 give "Y-3-5".
		if (month == 0) {
			year = year - 1;
			month = 12;
		}
		tv.setText(year + "-" + month + "-" + day);
	}

	/**
	 * 导出数据
	 */
	public void exportPointers() {
		try {
			List<PointerInfo> lists = dbHelper.selectAllPointers();
			// An empty table only shows a notice. Any exception from reading or writing shows the
			// export failure toast instead of propagating.
			if (lists.size() == 0) {
				Toast.makeText(ManagerPointerActivity.this, R.string.no_data_db,
						Toast.LENGTH_LONG).show();
			} else {
				ieHelper.writeSD(lists);
				Toast.makeText(ManagerPointerActivity.this,
						R.string.export_success, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(ManagerPointerActivity.this, R.string.export_fail,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 导入数据
	 */
	public void importPointers() {
		try {
			List<PointerInfo> lists = ieHelper.readSD();
			// An empty file list adds nothing. Any exception from reading the file or inserting
			// rows shows the import failure toast.
			if (lists.size() == 0) {
				Toast.makeText(ManagerPointerActivity.this,
						R.string.no_data_file, Toast.LENGTH_LONG).show();
			} else {
				dbHelper.addPointer(lists);
				Toast.makeText(ManagerPointerActivity.this,
						R.string.import_success, Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(ManagerPointerActivity.this, R.string.import_fail,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.title_operate);
		menu.add(0, DETAIL, 0, R.string.detail);
		menu.add(0, UPDATE, 0, R.string.update);
		menu.add(0, DELETE, 0, R.string.delete);
		AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The menu is registered for the list view, so menuInfo carries the position of the
		// pressed row.
		longPosition = mi.position;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Each action works on longPosition through the adapter, which holds the rows of the last
		// query.
		case DETAIL: {
			Intent intent = new Intent(ManagerPointerActivity.this,
					PointerShowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("pointerInfo",
					adapter.getPointerInfo(longPosition));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		case UPDATE: {
			adapter.updatePositon(longPosition);
			break;
		}
		case DELETE: {
			adapter.deletePosition(longPosition);
			break;
		}
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}
}
