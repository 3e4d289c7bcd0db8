/*
 * Creates, reads, updates and deletes point records through the app's ContentResolver against the
 * pointerInfo content URI, never opening the database directly. Records go into ContentValues by
 * column name on write and come back from cursors by column position, so both sides depend on the
 * table layout. selectOptions builds a raw where-clause from an optional date range and a name
 * fragment, and addPointer(List) repeats single inserts for CSV import.
 */
package cn.jalritro.xsc.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.jalritro.xsc.entity.PointerInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * @Description:(对地点信息表的操作表，包括增加，删除，修改和查询一条或是多条数据)
 */
public class PointerInfoDatabaseHelper {

	private Uri uri = Uri.parse("content://" + "cn.jalritro.xsc" + "/" + "pointerInfo");

	private Context context;

	/**
	 * Milliseconds in a day: 1000*60*60*24 = 86,400,000, small enough for int arithmetic.
	 */
	static long ONEDAYTIME = 1000 * 60 * 60 * 24;

	public PointerInfoDatabaseHelper(Context context) {
		this.context = context;
	}

	/* 查询所有地点 */
	public List<PointerInfo> selectAllPointers() {
		List<PointerInfo> lists = new ArrayList<PointerInfo>();
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		// Positions 0 to 7 follow the column order created in DatabaseBulidHelper: name, date,
		// latitude, longitude, depth, tem, remarks, id.
		while (cursor.moveToNext()) {
			PointerInfo pointers = new PointerInfo();
			pointers.setPointerName(cursor.getString(0));
			pointers.setDate(new Date(cursor.getLong(1)));
			pointers.setLatitude(cursor.getDouble(2));
			pointers.setLongitude(cursor.getDouble(3));
			pointers.setDepth(cursor.getDouble(4));
			pointers.setTem(cursor.getDouble(5));
			pointers.setRemarkers(cursor.getString(6));
			pointers.setId(cursor.getInt(7));
			lists.add(pointers);
		}
		cursor.close();
		return lists;
	}

	/*
	 * 根据日期范围和地点名查询数据，日期范围不合法时只按地点名查询
	 */
	public List<PointerInfo> selectOptions(long beginTime, long endTime, String pointername) {
		List<PointerInfo> lists = new ArrayList<PointerInfo>();
		ContentResolver contentResolver = context.getContentResolver();
		String condition = null;
		boolean timeValid = testTime(beginTime, endTime);
		// The name is concatenated into the clause rather than bound, so single quotes are doubled
		// first: a'b becomes a''b.
		String escapedName = escapeQuotes(pointername);
		// A valid range with a name filters on both, an invalid range with a name filters by name,
		// a valid range with an empty name filters by date, and otherwise condition stays null and
		// every row returns. The range widens a day each side: begin 1,000,000,000 and end
		// 2,000,000,000 give date>=913,600,000 and date<=2,086,400,000.
		if (timeValid && !"".equals(pointername)) {
			condition = "date>=" + (beginTime - ONEDAYTIME) + " and date<=" + (ONEDAYTIME + endTime)
					+ " and pointername like '%" + escapedName + "%';";
		} else if (timeValid == false && !"".equals(pointername)) {
			condition = "pointername like '%" + escapedName + "%';";
		} else if (timeValid && "".equals(pointername)) {
			condition = "date>=" + (beginTime - ONEDAYTIME) + " and date<=" + (ONEDAYTIME + endTime);
		}
		Cursor cursor = contentResolver.query(uri, null, condition, null, null);
		System.out.println("cursor=======" + cursor.getCount());
		while (cursor.moveToNext()) {
			PointerInfo pointers = new PointerInfo();
			pointers.setPointerName(cursor.getString(0));
			pointers.setDate(new Date(cursor.getLong(1)));
			pointers.setLatitude(cursor.getDouble(2));
			pointers.setLongitude(cursor.getDouble(3));
			pointers.setDepth(cursor.getDouble(4));
			pointers.setTem(cursor.getDouble(5));
			pointers.setRemarkers(cursor.getString(6));
			pointers.setId(cursor.getInt(7));
			lists.add(pointers);
		}
		cursor.close();
		return lists;

	}

	// 转义单引号，防止拼接到SQL中出错
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// 增加数据
	public Uri addPointer(PointerInfo pointers) {
		ContentValues values = new ContentValues();
		values.put("pointername", pointers.getPointerName());
		values.put("date", pointers.getDate().getTime());
		values.put("latitude", pointers.getLatitude());
		values.put("longitude", pointers.getLongitude());
		values.put("depth", pointers.getDepth());
		values.put("tem", pointers.getTem());
		values.put("remarkers", pointers.getRemarkers());
		return context.getContentResolver().insert(uri, values);
	}

	// 删除某条数据
	public int deletePointer(PointerInfo pointers) {
		ContentResolver contentResolver = context.getContentResolver();
		// Matches by id alone, bound as an argument, and returns the row count the resolver
		// reports.
		return contentResolver.delete(uri, "id=?", new String[] { String.valueOf(pointers.getId()) });
	}

	// 删除所有地点
	public boolean deleteAllPointer() {
		try {
			ContentResolver contentResolver = context.getContentResolver();
			contentResolver.delete(uri, null, null);
		} catch (Exception e) {
			// 操作失败
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/* 修改某条地点的基本信息 */
	public int fixPointer(PointerInfo pointers) {
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues value = new ContentValues();
		value.put("pointername", pointers.getPointerName());
		value.put("date", pointers.getDate().getTime());
		value.put("latitude", pointers.getLatitude());
		value.put("longitude", pointers.getLongitude());
		value.put("depth", pointers.getDepth());
		value.put("tem", pointers.getTem());
		value.put("remarkers", pointers.getRemarkers());
		// Every column but id is overwritten from the object, so any field left unset replaces the
		// stored value.
		return contentResolver.update(uri, value, "id=?", new String[] { String.valueOf(pointers.getId()) });
	}

	/**
	 * 将CSV传过来的数据更新到数据库
	 * 
	 * @param lists
	 * @return 全部插入成功返回true
	 */
	public boolean addPointer(List<PointerInfo> lists) {
		// Stops at the first insert returning a null URI; earlier rows stay inserted, so false can
		// mean a partial import.
		for (PointerInfo pointers : lists) {
			Uri url = this.addPointer(pointers);
			if (url == null) {
				return false;
			}
		}
		return true;
	}

	// 测试日期范围是否合法
	private boolean testTime(long beginTime, long endTime) {
		// Valid only when begin is not after end and begin is not in the future; end may be later
		// than now.
		if (beginTime <= endTime) {
			return beginTime <= new Date().getTime() ? true : false;
		} else {
			return false;
		}
	}
}
