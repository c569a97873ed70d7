/*
 * Runs a small demo in which a two-worker WorkManager takes one job that saves a file and one that
 * runs a script. The main thread polls until both jobs are done, then stops the manager and prints
 * the file, a padded number and the file's lines as JSON.
 */
package example;

import com.rentatro.Work;
import com.rentatro.WorkManager;
import com.util.FileUtilities;
import com.util.JavaScript;
import com.util.data.DataUtilities;
import com.util.logging.LogManager;

/**
 * A short use of the library: two workers run a file job and a script job.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		WorkManager manager = new WorkManager(2);
		Work save = new Work() {
			@Override
			public void work() {
				try {
					FileUtilities.saveFile("hello from a worker", "target/example/hello.txt");
				} catch (Exception e) {
					// work declares no checked exceptions, so failures are caught and logged here.
					LogManager.error(e);
				}
			}
		};
		Work script = new Work() {
			@Override
			public void work() {
				try {
					JavaScript.runScript("print('script says ' + (6 * 7))");
				} catch (Exception e) {
					LogManager.error(e);
				}
			}
		};
		manager.addWork(save);
		manager.addWork(script);
		// Waits by polling isDone every 100 ms, so stop is called only after both jobs have
		// finished.
		while (!save.isDone() || !script.isDone())
			Thread.sleep(100);
		manager.stop();

		// print, not println, because saveFile already ended the text with a line break.
		System.out.print("file: " + FileUtilities.getFileAsString("target/example/hello.txt"));
		System.out.println("padded: " + DataUtilities.fillLeftWith(6, "42", '0'));
		System.out.println("json: " + DataUtilities.objectToJson(FileUtilities.getFile("target/example/hello.txt")));
		LogManager.info("example done");
	}
}
