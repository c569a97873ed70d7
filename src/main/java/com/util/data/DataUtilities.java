package com.util.data;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.util.logging.LogManager;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The Class DataUtilities.
 */
public class DataUtilities {

	/**
	 * Instantiates a new data utilities.
	 */
	private DataUtilities() {

	}

	/**
	 * String to date.
	 *
	 * @param date   the date
	 * @param format the format
	 * @return the date
	 * @throws ParseException the parse exception
	 */
	public static Date stringToDate(String date, String format) throws ParseException {
		// A new SimpleDateFormat is made per call because instances are not thread-safe.
		return new SimpleDateFormat(format).parse(date);
	}

	/**
	 * Generate token.
	 *
	 * @param radix the radix used to render the random value
	 * @return the string
	 */
	public static String generateToken(int radix) {
		// The argument is used as the radix of Long.toString. Values outside 2 to 36 fall back to
		// 10. The result may start with '-'.
		long longToken = new SecureRandom().nextLong();
		return Long.toString(longToken, radix);
	}

	/**
	 * Fill left with.
	 *
	 * @param size      the size
	 * @param data      the data
	 * @param character the character
	 * @return the string
	 */
	public static String fillLeftWith(int size, String data, char character) {
		StringBuilder ret = new StringBuilder();

		ret.append(data);

		// Pads to size and leaves longer data unchanged, with no truncation. Example:
		// fillLeftWith(5, "42", '0') gives "00042".
		for (int i = 0; i < size - data.length(); i++)
			ret.insert(0, character);

		return ret.toString();
	}

	/**
	 * Fill right with.
	 *
	 * @param size      the size
	 * @param data      the data
	 * @param character the character
	 * @return the string
	 */
	public static String fillRightWith(int size, String data, char character) {
		StringBuilder ret = new StringBuilder();

		ret.append(data);

		// Same rule on the right. Example: fillRightWith(4, "ab", ' ') gives "ab  ".
		for (int i = 0; i < size - data.length(); i++)
			ret.append(character);

		return ret.toString();
	}

	/**
	 * Object to json.
	 *
	 * @param data the data
	 * @return the string
	 */
	public static String objectToJson(Object data) {
		try {
			return new ObjectMapper().writeValueAsString(data);
		} catch (JsonProcessingException e) {
			LogManager.error(e);
			// Callers get null when serialization fails.
			return null;
		}
	}

	/**
	 * To one line.
	 *
	 * @param data the data
	 * @return the string
	 */
	public static String toOneLine(String data) {
		// Line breaks (CRLF, lone \n or \r) and tabs are removed.
		return data.replaceAll("(\\r\\n|\\n|\\r)", "").replaceAll("(\\t)", "");
	}

	/**
	 * Json to object.
	 *
	 * @param <T>        the generic type
	 * @param jsonString the json string
	 * @param classes    the classes
	 * @return the t
	 * @throws JsonParseException   the json parse exception
	 * @throws JsonMappingException the json mapping exception
	 * @throws IOException          Signals that an I/O exception has occurred.
	 */
	public static <T> T jsonToObject(String jsonString, Class<T> classes)
			throws JsonParseException, JsonMappingException, IOException {
		return new ObjectMapper().readValue(jsonString, classes);
	}

	/**
	 * Json to object.
	 *
	 * @param <T>            the generic type
	 * @param fromValue      the json
	 * @param toValueTypeRef the type to convert to
	 * @return the t
	 * @throws JsonParseException       the json parse exception
	 * @throws JsonMappingException     the json mapping exception
	 * @throws IllegalArgumentException the illegal argument exception
	 * @throws IOException              Signals that an I/O exception has occurred.
	 */
	public static <T> T jsonToObject(String fromValue, TypeReference<T> toValueTypeRef)
			throws JsonParseException, JsonMappingException, IllegalArgumentException, IOException {
		// The JSON is first parsed to generic maps and lists, then converted to the requested
		// generic type.
		return new ObjectMapper().convertValue(jsonToObject(fromValue, Object.class), toValueTypeRef);
	}

	/**
	 * Format date.
	 *
	 * @param dateInputFormat  the date input format
	 * @param dateOutputFormat the date output format
	 * @param date             the date
	 * @return the string
	 */
	public static String formatDate(String dateInputFormat, String dateOutputFormat, String date) {
		SimpleDateFormat formatterIn = new SimpleDateFormat(dateInputFormat);
		SimpleDateFormat formatterOut = new SimpleDateFormat(dateOutputFormat);

		try {
			return formatterOut.format(formatterIn.parse(date));
		} catch (ParseException e) {
			// Unparseable input gives null. The input formatter is lenient by default, so
			// out-of-range fields roll over instead of failing.
			return null;
		}
	}

	/**
	 * Gets the current date.
	 *
	 * @param format the format
	 * @return the current date
	 */
	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * Pretty json.
	 *
	 * @param json the json
	 * @return the string
	 */
	public static String prettyJson(String json) {
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		JsonParser jp = new JsonParser();
		JsonElement je = jp.parse(json);
		return gson.toJson(je);
	}

	/**
	 * Fix string numer.
	 *
	 * @param number the number
	 * @return the string
	 */
	public static String FixStringNumer(String number) {
		// Parsing drops leading zeros: "00123" gives "123". Null or "" gives "". A non-numeric
		// value throws NumberFormatException.
		if (number != null && !number.equals(""))
			return Long.parseLong(number) + "";

		return "";
	}

	/**
	 * Divide a list in serval lists and also say the size of each sublist.
	 *
	 * @param <T>        the generic type
	 * @param itemList   the item list
	 * @param divNumber  the divide number
	 * @param maxLotSize the max lot size
	 * @return the list
	 */
	public static <T> List<List<T>> divideList(List<T> itemList, int divNumber, int maxLotSize) {

		// Decides by the average lot size. Example: 100 items over 4 is 25; with a max of 20 this
		// gives chunks of 20 (5 lists), otherwise 4 round-robin lists.
		if (((double) itemList.size() / divNumber) > maxLotSize)
			return divideListByLot(itemList, maxLotSize);
		else
			return divideList(itemList, divNumber);

	}

	/**
	 * Divide a list in serval lists and also say the size of each sublist.
	 *
	 * @param <T>        the generic type
	 * @param itemList   the item list
	 * @param maxLotSize the max lot size
	 * @return the list
	 */
	public static <T> List<List<T>> divideListByLot(List<T> itemList, int maxLotSize) {
		List<List<T>> ret = new LinkedList<>();
		List<T> listIndex = new LinkedList<>();

		for (T index : itemList) {
			listIndex.add(index);

			// Each chunk holds exactly maxLotSize items, and the last chunk holds the remainder.
			// Example: 7 items with a lot of 3 give 3, 3, 1.
			if (listIndex.size() == maxLotSize) {
				ret.add(new LinkedList<>(listIndex));
				listIndex.clear();
			}

		}

		if (!listIndex.isEmpty())
			ret.add(new LinkedList<>(listIndex));

		return ret;

	}

	/**
	 * Divide a list in serval lists by a number.
	 *
	 * @param <T>       the generic type
	 * @param itemList  the item list
	 * @param divNumber the div number
	 * @return the list
	 */
	public static <T> List<List<T>> divideList(List<T> itemList, int divNumber) {
		List<List<T>> retList = new ArrayList<>();

		// Items are dealt round-robin, so the order is interleaved. Example: 7 items into 3 give
		// sizes 3, 2, 2. With fewer items than divNumber, some lists stay empty.
		for (int i = 0; i < divNumber; i++)
			retList.add(new LinkedList<>());

		int iterator = 0;

		for (T index : itemList) {
			retList.get(iterator).add(index);

			if (++iterator >= divNumber)
				iterator = 0;

		}

		return retList;
	}

}
