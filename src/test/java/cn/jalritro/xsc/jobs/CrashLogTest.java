/*
 * Checks CrashHandler. The app must already have installed it as the default handler. After init
 * over a recording handler, an uncaught exception on a worker thread must be written to one file
 * in the crash folder under the external files dir, naming the thread and the exception, and then
 * handed on to that previous handler exactly once.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.jalritro.xsc.util.CrashHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void uncaughtExceptionIsLoggedThenPassedOn() throws Exception {
		CrashHandler ch = CrashHandler.getInstance();
		assertSame(ch, Thread.getDefaultUncaughtExceptionHandler()); // installed by the app
		// defaultHandler is the handler that CrashHandler passes exceptions on to; it is kept so
		// it can be restored afterwards.
		Thread.UncaughtExceptionHandler before = ReflectionHelpers.getField(ch, "defaultHandler");
		List<Throwable> passed = new ArrayList<Throwable>();
		// This recording handler becomes the previous handler, so the init below takes it as
		// defaultHandler.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed.add(e));
		try {
			ch.init(host.app); // as the app starts, over this previous handler
			Thread t = new Thread(() -> {
				throw new IllegalStateException("boat lost");
			}, "worker");
			t.start();
			t.join();
		} finally {
			// Restores the saved handler and runs init again, so later tests find CrashHandler
			// installed over the original handler.
			Thread.setDefaultUncaughtExceptionHandler(before);
			ch.init(host.app);
		}
		assertEquals(1, passed.size());
		assertEquals("boat lost", passed.get(0).getMessage());
		File dir = new File(host.app.getExternalFilesDir(null), "crash");
		File[] logs = dir.listFiles();
		// Exactly one log file must exist, so the crash folder must hold no earlier logs.
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()));
		assertTrue(log.contains("worker") && log.contains("IllegalStateException: boat lost"));
	}
}
