/*
 * Defines the SQLite schema for database.db: on creation it builds one pointerInfo table holding
 * each point's name, time, coordinates, depth, tem value and remarks, keyed by an auto-increment
 * id.
 */
package cn.jalritro.xsc.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * @Description:数据库创建的表的构建
 */
public class DatabaseBulidHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "database.db";
	private static final int DB_VERSION = 1;

	public DatabaseBulidHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("CREATE TABLE ");
		strBuffer.append("[" + "pointerInfo" + "]");
		strBuffer.append("(");
		// 列名和数据类型
		strBuffer.append("[" + "pointername" + "] " + "varchar(" + 20 + ")");
		strBuffer.append("," + "[" + "date" + "] " + "Long");
		strBuffer.append("," + "[" + "latitude" + "] " + "double");
		strBuffer.append("," + "[" + "longitude" + "] " + "double");
		strBuffer.append("," + "[" + "depth" + "] " + "double");
		strBuffer.append("," + "[" + "tem" + "] " + "double");
		strBuffer.append("," + "[" + "remarkers" + "] " + "varchar(" + 150 + ")");
		// Column order matters: PointerInfoDatabaseHelper reads cursor columns by position 0 to 7
		// in exactly this order, with id last.
		strBuffer.append("," + "[" + "id" + "] integer PRIMARY KEY AUTOINCREMENT");
		strBuffer.append(");");
		// The drop lets the create succeed even if a pointerInfo table is already present.
		db.execSQL("Drop Table If Exists [pointerInfo];");
		db.execSQL(strBuffer.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
