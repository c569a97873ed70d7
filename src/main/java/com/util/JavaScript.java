package com.util;

import com.objects.JavaScriptObject;

import javax.script.ScriptException;

/**
 * The Class JavaScript.
 */
public class JavaScript {

	/**
	 * Instantiates a new java script.
	 */
	private JavaScript() {

	}

	/**
	 * Run script.
	 *
	 * @param script the script
	 * @throws ScriptException the script exception
	 */
	public static void runScript(String script) throws ScriptException {
		// Each call runs on its own new JavaScriptObject, so no state carries over between
		// scripts.
		JavaScriptObject js = new JavaScriptObject();
		js.setScript(script);
		js.run();
	}

	/**
	 * Run script from file.
	 *
	 * @param filePath the file path
	 * @throws ScriptException the script exception
	 */
	public static void runScriptFromFile(String filePath) throws ScriptException {
		// An unreadable file gives an empty or partial script, because getFileAsString logs the
		// error and returns what it read.
		String script = FileUtilities.getFileAsString(filePath);
		JavaScriptObject js = new JavaScriptObject();
		js.setScript(script);
		js.run();
	}
}
