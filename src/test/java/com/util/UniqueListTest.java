/*
 * Checks that UniqueList drops repeated elements whether they are added singly, from a list or
 * from an array, keeping each element at the place where it first appeared.
 */
package com.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class UniqueListTest {

	@Test
	void skipsDuplicatesAndKeepsFirstOrder() {
		UniqueList<String> list = new UniqueList<>();
		list.add("b");
		list.add("a");
		list.add("b");
		list.addList(List.of("c", "a", "d"));
		list.addList(new String[] { "d", "e", "b" });
		assertEquals(List.of("b", "a", "c", "d", "e"), list);
	}
}
