package com.cynoro.tahiti.model.util.collection;

import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Type-safe collection util.
 */
public class CollectionUtil {

	/*-- PUBLIC STATIC METHODS ------------------------------------------------------*/
	
	/**
	 * Generate a String with the contents of the Collection.
	 * @param collection the collection to show.
	 * @return the content of the collection using toString() method for each element.
	 * @throws InternalErrorException if there is an internal error.
	 */
	public static<T> String toString(Collection<T> collection) throws InternalErrorException {
		// Null or empty input gives an empty string. Elements are joined with ", ", so elements 1
		// and 2 give "1, 2".
		String text = "";

		if (collection == null)
			return text;

		Iterator<T> iter = collection.iterator();
		while (iter.hasNext()) {
			// A null element throws NullPointerException here.
			text = text.concat(iter.next().toString());
			if (iter.hasNext())
				text = text.concat(", ");
		}
		return text;
	}
}
