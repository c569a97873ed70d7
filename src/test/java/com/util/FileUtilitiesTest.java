/*
 * Exercises FileUtilities against a JUnit temporary folder: writing a string or a list of lines
 * and reading them back as a string, a list or an array, failed saves, missing files, parent-path
 * splitting and folder listing.
 */
package com.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilitiesTest {

	@Test
	void savesAndReadsFiles(@TempDir Path dir) throws Exception {
		String nested = dir.resolve("a/b/one.txt").toString();
		FileUtilities.saveFile("x\ny", nested);
		// saveFile creates the missing a/b folders and ends the text with CRLF, so "x\ny" comes
		// back as "x\ny\r\n"; the inner LF is left as it is.
		assertEquals("x\ny\r\n", Files.readString(Path.of(nested)));
		assertEquals("x\ny\r\n", FileUtilities.getFileAsString(nested));

		String lines = dir.resolve("two.txt").toString();
		FileUtilities.saveFile(List.of("l1", "l2"), lines);
		// Each list element becomes one CRLF-terminated line, and reading splits them back into
		// the same two elements.
		assertEquals("l1\r\nl2\r\n", Files.readString(Path.of(lines)));
		assertEquals(List.of("l1", "l2"), FileUtilities.getFile(lines));
		assertArrayEquals(new String[] { "l1", "l2" }, FileUtilities.getFileAsArrayString(lines));
	}

	@Test
	void failedSavesThrow(@TempDir Path dir) {
		// Passing the temporary folder itself as the target makes the write fail, and both
		// overloads report that as IOException.
		assertThrows(IOException.class, () -> FileUtilities.saveFile("x", dir.toString()));
		assertThrows(IOException.class, () -> FileUtilities.saveFile(List.of("x"), dir.toString()));
	}

	@Test
	void missingFilesGiveEmptyResults(@TempDir Path dir) {
		String missing = dir.resolve("none.txt").toString();
		// For a missing file all three readers give an empty result instead of throwing.
		assertTrue(FileUtilities.getFile(missing).isEmpty());
		assertEquals(0, FileUtilities.getFileAsArrayString(missing).length);
		assertEquals("", FileUtilities.getFileAsString(missing));
	}

	@Test
	void parentPath() {
		String sep = File.separator;
		// The parent keeps its trailing separator, and a bare file name has an empty parent.
		assertEquals("a" + sep + "b" + sep, FileUtilities.getParentPath("a" + sep + "b" + sep + "c.txt"));
		assertEquals("", FileUtilities.getParentPath("c.txt"));
	}

	@Test
	void listsOnlyFilesOfAnExistingFolder(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("f.txt"), "f");
		Files.createDirectory(dir.resolve("sub"));
		// The sub folder is left out, so only regular files are listed; a folder that does not
		// exist throws.
		assertEquals(List.of("f.txt"), FileUtilities.getFileNamesIntoAFolder(dir.toString()));
		assertThrows(Exception.class, () -> FileUtilities.getFileNamesIntoAFolder(dir.resolve("no").toString()));
	}
}
