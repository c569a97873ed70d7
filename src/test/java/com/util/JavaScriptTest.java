/*
 * Runs scripts through JavaScript from a string and from a saved file, capturing System.out to
 * compare what print writes. It also checks that bad syntax throws and that a variable set by one
 * script is not visible to the next one.
 */
package com.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import javax.script.ScriptException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaScriptTest {

	/** Runs the action with System.out captured and returns what it printed. */
	private static String printed(ScriptAction action) throws ScriptException {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush is on so text printed by the script reaches the buffer before the buffer is
		// read.
		System.setOut(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			// Restored in finally so a failing script does not leave System.out pointing at the
			// buffer for later tests.
			System.setOut(out);
		}
		// Trimming drops the line ending that print adds.
		return buffer.toString().trim();
	}

	interface ScriptAction {
		void run() throws ScriptException;
	}

	@Test
	void runsScriptsFromStringAndFile(@TempDir Path dir) throws Exception {
		assertEquals("a1", printed(() -> JavaScript.runScript("print('a' + 1)")));
		String file = dir.resolve("script.js").toString();
		FileUtilities.saveFile("var n = 6 * 7;\nprint('n=' + n);", file);
		assertEquals("n=42", printed(() -> JavaScript.runScriptFromFile(file)));
	}

	@Test
	void syntaxErrorsAndStateFromEarlierScriptsThrow() throws ScriptException {
		assertThrows(ScriptException.class, () -> JavaScript.runScript("print('a' +"));
		JavaScript.runScript("var kept = 1;");
		// kept is undefined here, so the reference throws ScriptException; this shows that each
		// runScript call starts without the earlier script's variables.
		assertThrows(ScriptException.class, () -> JavaScript.runScript("print(kept)"));
	}
}
