/*
 * Checks that each LogManager level writes a line naming the calling class to application.log,
 * that an exception is logged with its class and message, and that DEFAULT_FORMAT prints times on
 * the 24-hour clock.
 */
package com.util.logging;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LogManagerTest {

	@Test
	void eachLevelWritesALineWithTheCallingClass() throws Exception {
		// A nanosecond stamp makes the messages unique, so lines left in the file by earlier runs
		// cannot satisfy the checks.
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

	@Test
	void afternoonTimesUseTheTwentyFourHourClock() {
		LogRecord record = new LogRecord(Level.INFO, "m");
		// 14:05 on the second of January, set in the local zone so the formatter shows the same
		// clock time; the expected text puts the day before the month and the hour as 14.
		record.setMillis(LocalDateTime.of(2026, 1, 2, 14, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		assertTrue(LogManager.DEFAULT_FORMAT.format(record).startsWith("02/01/2026 14:05:00.000 - "));
	}
}
