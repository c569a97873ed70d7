package com.objects;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * The Class JavaScriptObject.
 */
public class JavaScriptObject {

	/** The engine, one for each object, so no state carries over between scripts. */
	private final ScriptEngine engine = new ScriptEngineManager().getEngineByName("nashorn");

	/** The script. */
	private String script;

	/**
	 * Sets the script.
	 *
	 * @param script the script
	 */
	public void setScript(String script) {
		this.script = script;
	}

	/**
	 * Runs the script.
	 *
	 * @throws ScriptException the script exception
	 */
	public void run() throws ScriptException {
		engine.eval(script);
	}
}
