/*
 * Writes a list of point records to one CSV file and reads them back, so data can be moved out of
 * and into the app. The constructor fixes the file path once, on external storage when mounted or
 * else in the app's files directory. writeSD replaces that file with a header row and one row per
 * record, and readSD parses rows by header name into new PointerInfo objects. The tem value is
 * neither written nor read.
 */
package cn.jalritro.xsc.helper;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.util.DateUtil;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Exports and imports point records as gps.csv, on external storage when it is mounted, otherwise
 * in the app's own files directory.
 */
public class ImportExportHelper {

	private File sdDir = null;
	private static String NAME = "gps.csv";
	private String url = null;
	private Context context;

	public ImportExportHelper(Context context) {
		super();
		this.context = context;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		} else {
			sdDir = context.getFilesDir();
		}
		// The path is computed once, so storage that is mounted or unmounted later does not move
		// the file.
		url = sdDir.toString() + "/" + NAME;
	}

	public boolean writeSD(List<PointerInfo> lists) throws IOException {
		boolean result = false;
		if (sdDir == null) {
			Toast.makeText(context, context.getString(R.string.no_sd), Toast.LENGTH_SHORT).show();
		} else {
			CsvWriter wr = null;
			try {
				File file = new File(url);
				// The old file is deleted and the writer is opened in non-append mode, so each
				// export fully replaces the previous one.
				if (file.exists()) {
					file.delete();
				}
				wr = new CsvWriter(new FileWriter(url, false), ',');
				// 存储数据
				wr.write("id");
				wr.write("latitude");
				wr.write("longitude");
				wr.write("date");
				wr.write("pointername");
				wr.write("depth");
				wr.write("remarkers");
				wr.endRecord();

				for (PointerInfo pointers : lists) {
					wr.write(String.valueOf(pointers.getId()));
					wr.write(String.valueOf(pointers.getLatitude()));
					wr.write(String.valueOf(pointers.getLongitude()));
					wr.write(DateUtil.getDateTimeString(pointers.getDate()));
					// An unset name or remark is written as an empty field, not as "null".
					wr.write(pointers.getPointerName());
					wr.write(String.valueOf(pointers.getDepth()));
					wr.write(pointers.getRemarkers());
					wr.endRecord();
					System.out.println("data" + DateUtil.getDateTimeString(pointers.getDate()));
				}
				Log.i("data", "writeSD()" + lists.size());
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (wr != null) {
					wr.close();
				}
			}
		}
		return result;
	}

	public List<PointerInfo> readSD() throws Exception {
		List<PointerInfo> lists = new ArrayList<PointerInfo>();
		if (sdDir == null) {
			Toast.makeText(context, context.getString(R.string.no_sd), Toast.LENGTH_SHORT).show();
		} else {
			CsvReader re = null;
			try {
				re = new CsvReader(new FileReader(url));
				// Fields are fetched by header name, so column order in the file may vary; a
				// non-numeric id, latitude, longitude or depth throws NumberFormatException, which
				// is rethrown, so no partial list is returned.
				re.readHeaders();
				while (re.readRecord()) {
					PointerInfo pointers = new PointerInfo();
					pointers.setId(Integer.parseInt(re.get("id")));
					pointers.setLatitude(Double.parseDouble(re.get("latitude")));
					pointers.setLongitude(Double.parseDouble(re.get("longitude")));
					pointers.setDate(DateUtil.getDateTime(re.get("date")));
					pointers.setPointerName(re.get("pointername"));
					pointers.setDepth(Double.parseDouble(re.get("depth")));
					pointers.setRemarkers(re.get("remarkers"));

					lists.add(pointers);
				}
				re.close();
				Log.i("data", "readSD()" + lists.size());
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				if (re != null) {
					re.close();
				}
			}
		}
		return lists;
	}

}
