package com.util.logging;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LogManagerTest {

	@Test
	void eachLevelWritesALineWithTheCallingClass() throws Exception {
		String id = Long.toString(System.nanoTime());
		LogManager.error("e" + id);
		LogManager.info("i" + id);
		LogManager.debug("d" + id);
		LogManager.warning("w" + id);
		LogManager.error(new IllegalStateException("x" + id));
		String log = Files.readString(Path.of("application.log"));
		String caller = "[" + LogManagerTest.class.getName() + ":";
		for (String line : new String[] { "[ERROR] - e", "[INFO] - i", "[DEBUG] - d", "[WARNING] - w" })
			assertTrue(log.lines().anyMatch(l -> l.contains(caller) && l.endsWith(line + id)), line);
		assertTrue(log.contains("[ERROR] - java.lang.IllegalStateException: x" + id));
	}
}
