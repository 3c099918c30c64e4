/*
 * Replacement for the maker's shared utility library (com.cynoro.util), which no registry serves:
 * written from its callers in this project.
 * Cuts one page out of a collection held in memory.
 */
package com.cynoro.util.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ChunkUtils {

    private ChunkUtils() {
    }

    /**
     * The page of at most count objects that starts at the 1-based startIndex (a start below 1
     * reads as 1), in the collection's iteration order. existsMore tells whether objects follow
     * the page; countTotal is the size of the collection.
     */
    public static <T> ChunkTO<T> getChunk(Collection<T> objects, int startIndex, int count) {
        int start = Math.max(startIndex, 1);
        return new ChunkTO<T>(page(objects, start, count), hasMore(objects, start, count),
                objects.size());
    }

    /**
     * As getChunk, and the page also keeps its start (below 1 read as 1).
     */
    public static <T> ExtendedChunkTO<T> getExtendedChunk(Collection<T> objects, int startIndex,
            int count) {
        int start = Math.max(startIndex, 1);
        return new ExtendedChunkTO<T>(page(objects, start, count), hasMore(objects, start, count),
                objects.size(), start);
    }

    private static <T> List<T> page(Collection<T> objects, int start, int count) {
        List<T> result = new ArrayList<T>();
        Iterator<T> iterator = objects.iterator();
        for (int position = 1; iterator.hasNext() && result.size() < count; position++) {
            T object = iterator.next();
            if (position >= start) {
                result.add(object);
            }
        }
        return result;
    }

    private static boolean hasMore(Collection<?> objects, int start, int count) {
        return (long) start - 1 + Math.max(count, 0) < objects.size();
    }
}
