/*
 * Covers DataUtilities date parsing and formatting, padding and string cleanup, JSON conversion
 * with Jackson, and splitting a list into parts.
 */
package com.util.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.core.type.TypeReference;

class DataUtilitiesTest {

	public static class Item {
		public String name;
		public int count;
	}

	@Test
	void dates() throws Exception {
		assertEquals("17/12/2026", DataUtilities.formatDate("yyyy-MM-dd", "dd/MM/yyyy", "2026-12-17"));
		// Input that cannot be parsed yields null instead of an exception.
		assertNull(DataUtilities.formatDate("yyyy-MM-dd", "dd/MM/yyyy", "not a date"));
		// With the zone given as UTC, the parsed time is midnight UTC, which equals the epoch day
		// times 86,400,000 ms.
		assertEquals(LocalDate.of(2026, 12, 17).toEpochDay() * 86400000L,
				DataUtilities.stringToDate("2026-12-17 UTC", "yyyy-MM-dd z").getTime());
		assertEquals(LocalDate.now().toString(), DataUtilities.getCurrentDate("yyyy-MM-dd"));
	}

	@Test
	void strings() {
		assertEquals("00042", DataUtilities.fillLeftWith(5, "42", '0'));
		assertEquals("ab  ", DataUtilities.fillRightWith(4, "ab", ' '));
		// When the text is already longer than the width, both fillers return it unchanged instead
		// of cutting it.
		assertEquals("123456", DataUtilities.fillLeftWith(3, "123456", '0'));
		assertEquals("123456", DataUtilities.fillRightWith(3, "123456", '0'));
		// Carriage returns, line feeds and tabs are removed with nothing put in their place.
		assertEquals("abc", DataUtilities.toOneLine("a\r\n\tb\nc"));
		// Leading zeros are stripped, and an empty string stays empty.
		assertEquals("123", DataUtilities.FixStringNumer("00123"));
		assertEquals("", DataUtilities.FixStringNumer(""));
		// The token is checked only against this pattern: an optional minus sign followed by one
		// to 64 binary digits.
		assertTrue(DataUtilities.generateToken(2).matches("-?[01]{1,64}"));
	}

	@Test
	void json() throws Exception {
		assertEquals("{\n  \"a\": 1\n}", DataUtilities.prettyJson("{\"a\":1}"));
		Item item = DataUtilities.jsonToObject("{\"name\":\"n\",\"count\":3}", Item.class);
		assertEquals("{\"name\":\"n\",\"count\":3}", DataUtilities.objectToJson(item));
		List<Item> items = DataUtilities.jsonToObject("[{\"name\":\"m\",\"count\":2}]",
				new TypeReference<List<Item>>() {
				});
		assertEquals("m", items.get(0).name);
		assertEquals(2, items.get(0).count);
	}

	@Test
	void divideLists() {
		List<Integer> seven = List.of(1, 2, 3, 4, 5, 6, 7);
		// Deals the elements round-robin into three lists: 1, 4 and 7 go to the first, 2 and 5 to
		// the second, 3 and 6 to the third.
		assertEquals(List.of(List.of(1, 4, 7), List.of(2, 5), List.of(3, 6)), DataUtilities.divideList(seven, 3));
		List<List<Integer>> byLot = List.of(List.of(1, 2, 3), List.of(4, 5, 6), List.of(7));
		// Cuts consecutive runs of three, so the leftover 7 sits alone in the last lot.
		assertEquals(byLot, DataUtilities.divideListByLot(seven, 3));
		assertEquals(byLot, DataUtilities.divideList(seven, 2, 3));
		// On the same list, arguments 2 and 3 give consecutive lots of three, while 2 and 4 give a
		// round-robin split into odd and even values.
		assertEquals(List.of(List.of(1, 3, 5, 7), List.of(2, 4, 6)), DataUtilities.divideList(seven, 2, 4));
	}
}
