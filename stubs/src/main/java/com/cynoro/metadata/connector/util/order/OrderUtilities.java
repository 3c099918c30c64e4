/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * Sorts lists of assets by title, date, creation date or id, ascending or descending. Assets
 * without the sorted value go last.
 */
package com.cynoro.metadata.connector.util.order;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class OrderUtilities {

    /**
     * The order code of a descending sort; any other code sorts ascending.
     */
    private static final int DESCENDING = 2;

    private OrderUtilities() {
    }

    /**
     * Sorts the list in place by title, compared as the locale compares words, and returns it.
     */
    public static <T extends MinimalAssetTO> List<T> orderAssetsByTitle(List<T> assets, int order,
            Locale locale) {
        final Collator collator = Collator.getInstance(locale);
        return sort(assets, new Comparator<T>() {
            public int compare(T first, T second) {
                return compareValues(first.getTitle(), second.getTitle(), collator, order);
            }
        });
    }

    /**
     * Sorts the list in place by the date text of the assets and returns it.
     */
    public static <T extends MinimalAssetTO> List<T> orderAssetsByDate(List<T> assets, int order) {
        return sort(assets, new Comparator<T>() {
            public int compare(T first, T second) {
                return compareValues(first.getDate(), second.getDate(), null, order);
            }
        });
    }

    /**
     * Sorts the list in place by creation date and returns it.
     */
    public static <T extends MinimalAssetTO> List<T> orderAssetsByCreationDate(List<T> assets,
            int order) {
        return sort(assets, new Comparator<T>() {
            public int compare(T first, T second) {
                return compareValues(first.getCreationDate(), second.getCreationDate(), null,
                        order);
            }
        });
    }

    /**
     * Sorts the list in place by asset id, compared as the locale compares words, and returns it.
     */
    public static <T extends MinimalAssetTO> List<T> orderAssetsById(List<T> assets, int order,
            Locale locale) {
        final Collator collator = Collator.getInstance(locale);
        return sort(assets, new Comparator<T>() {
            public int compare(T first, T second) {
                return compareValues(first.getAssetId(), second.getAssetId(), collator, order);
            }
        });
    }

    private static <T> List<T> sort(List<T> assets, Comparator<T> comparator) {
        Collections.sort(assets, comparator);
        return assets;
    }

    /**
     * Compares two values in the given order; nulls compare after every value in both orders.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compareValues(Comparable first, Comparable second, Collator collator,
            int order) {
        if (first == null || second == null) {
            return (first == null ? 1 : 0) - (second == null ? 1 : 0);
        }
        int result = (collator != null) ? collator.compare(first, second)
                : first.compareTo(second);
        return (order == DESCENDING) ? -result : result;
    }
}
