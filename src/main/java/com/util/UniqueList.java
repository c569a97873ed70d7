package com.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Class UniqueList.
 *
 * @param <E> the element type
 */
public class UniqueList<E> extends ArrayList<E> {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/*
	 * (non-Javadoc)
	 *
	 * @see java.util.ArrayList#add(java.lang.Object)
	 */
	@Override
	public boolean add(E e) {
		// Duplicates, judged by equals, are skipped, yet the call still returns true. contains is
		// a linear scan, so each add costs O(n).
		if (!contains(e))
			return super.add(e);

		return true;
	}

	/**
	 * Adds the list.
	 *
	 * @param list the list
	 */
	public void addList(List<E> list) {
		for (E index : list)
			this.add(index);

	}

	/**
	 * Adds the list.
	 *
	 * @param list the list
	 */
	public void addList(E[] list) {
		addList(Arrays.asList(list));

	}
}
