package com.util;

import com.util.logging.LogManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The Class FileUtilities.
 */
public class FileUtilities {

	/**
	 * Instantiates a new file utilities.
	 */
	private FileUtilities() {

	}

	/**
	 * Gets the file as array string.
	 *
	 * @param filePath the file path
	 * @return the file as array string
	 */
	public static String[] getFileAsArrayString(String filePath) {
		// getFile returns an empty list when the file cannot be read, so this yields an empty
		// array, not null.
		List<String> file = getFile(filePath);
		return file.toArray(new String[file.size()]);
	}

	/**
	 * Gets the file as string.
	 *
	 * @param filePath the file path
	 * @return the file as string
	 */
	public static String getFileAsString(String filePath) {
		BufferedReader bufferReader = null;
		FileReader fileReader = null;
		StringBuilder file = new StringBuilder();

		try {
			fileReader = new FileReader(filePath);
			bufferReader = new BufferedReader(fileReader);

			// Reads one character at a time, so line breaks are kept exactly as in the file. On an
			// I/O error the error is logged and whatever was read so far is returned.
			int nextChar = bufferReader.read();

			while (nextChar != -1) {
				file.append((char) nextChar);
				nextChar = bufferReader.read();
			}

		} catch (IOException e) {
			LogManager.error(e);
		} finally {

			try {
				if (bufferReader != null)
					bufferReader.close();

				if (fileReader != null)
					fileReader.close();

			} catch (IOException ex) {
				LogManager.error(ex);
			}

		}
		return file.toString();

	}

	/**
	 * Gets the file.
	 *
	 * @param pathFile the path file
	 * @return the file
	 */
	public static List<String> getFile(String pathFile) {
		BufferedReader bufferReader = null;
		FileReader fileReader = null;
		List<String> file = new LinkedList<>();

		try {
			fileReader = new FileReader(pathFile);
			bufferReader = new BufferedReader(fileReader);

			String currentLine;

			// readLine drops the line terminators. Each list entry is one line without its ending.
			while ((currentLine = bufferReader.readLine()) != null)
				file.add(currentLine);

		} catch (IOException e) {
			e.printStackTrace();

		} finally {

			try {
				if (bufferReader != null)
					bufferReader.close();

				if (fileReader != null)
					fileReader.close();

			} catch (IOException ex) {

				ex.printStackTrace();
			}

		}
		return file;
	}

	/**
	 * Save file.
	 *
	 * @param data the data
	 * @param path the path
	 * @throws IOException when the file cannot be written
	 */
	public static void saveFile(List<String> data, String path) throws IOException {
		// Create file
		BufferedWriter out = null;
		try {
			FileWriter fstream = new FileWriter(path);
			out = new BufferedWriter(fstream);
			// Every line, including the last, ends with CRLF whatever the platform.
			for (String line : data)
				out.write(line + "\r\n");

			// Close the output stream
			out.close();
		} catch (Exception e) {// Catch exception if any
			System.err.println("Error: " + e.getMessage());
			throw e;
		} finally {
			if (out != null)
				out.close();
		}
	}

	/**
	 * Save file.
	 *
	 * @param data the data
	 * @param path the path
	 * @throws IOException when the file cannot be written
	 */
	public static void saveFile(String data, String path) throws IOException {
		// Creates the missing parent folders first, because FileWriter cannot create them.
		createFolder(getParentPath(path));
		FileWriter fstream = null;
		BufferedWriter out = null;
		try {
			fstream = new FileWriter(path);
			out = new BufferedWriter(fstream);
			// A trailing CRLF is always appended to the data.
			out.write(data + "\r\n");
			out.close();
		} catch (Exception e) {
			LogManager.error("Error: " + e.getMessage());
			throw e;
		} finally {
			try {
				if (out != null)
					out.close();

				if (fstream != null)
					fstream.close();
			} catch (Exception e) {
				LogManager.error(e);
			}
		}
	}

	/**
	 * Creates the folder.
	 *
	 * @param path the path
	 */
	public static void createFolder(String path) {
		new File(path).mkdirs();
	}

	/**
	 * Gets the parent path.
	 *
	 * @param path the path
	 * @return the parent path
	 */
	public static String getParentPath(String path) {
		// A backslash separator must be escaped for the regex split. Example: "a/b/c.txt" gives
		// "a/b/". A path with no separator gives "".
		String folders[] = path.split(File.separator.equals("\\") ? "\\\\" : File.separator);
		StringBuilder ret = new StringBuilder();
		for (int i = 0; i < folders.length - 1; i++)
			ret.append(folders[i] + File.separator);

		return ret.toString();
	}

	/**
	 * Gets the file names into a folder.
	 *
	 * @param path the path
	 * @return the file names into a folder
	 * @throws Exception the exception
	 */
	public static List<String> getFileNamesIntoAFolder(String path) throws Exception {

		List<String> fileNameList = new ArrayList<>();
		try {

			File folder = new File(path);

			// listFiles returns null when the path is not a readable directory. The resulting
			// exception is wrapped and rethrown.
			for (File index : folder.listFiles())
				if (index.isFile())
					fileNameList.add(index.getName());

			return fileNameList;
		} catch (Exception e) {
			throw new Exception(e);
		}
	}
}
