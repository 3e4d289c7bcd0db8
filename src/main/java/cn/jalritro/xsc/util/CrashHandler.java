/*
 * Process-wide crash logger. init records the current default uncaught-exception handler and
 * installs this singleton in its place. On a crash it writes the thread name and stack trace to a
 * timestamped file, then passes the exception on to the recorded handler.
 */
package cn.jalritro.xsc.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to files/crash/crash-<time>.log, then hands it to the handler that
 * was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created eagerly, so every getInstance call returns this same object.
	 */
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// The application context is kept, so a handler that lives as long as the process holds no
		// activity.
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
		// a second init must not make this its own previous handler
		if (h != this) {
			defaultHandler = h;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// External storage may be unavailable, which gives null; internal storage is used
			// then.
			File dir = context.getExternalFilesDir(null);
			if (dir == null)
				dir = context.getFilesDir();
			dir = new File(dir, "crash");
			// A failure here shows up as an exception from FileWriter, which the catch below
			// handles.
			dir.mkdirs();
			String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
			PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
			pw.println(time + " " + thread.getName());
			ex.printStackTrace(pw);
			// close flushes the trace to the file.
			pw.close();
		} catch (Exception e) {
			// A failed write is only logged, so the exception still reaches the previous handler.
			Log.e("CrashHandler", "crash log not written", e);
		}
		// If no handler was installed before init, the exception ends here.
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
