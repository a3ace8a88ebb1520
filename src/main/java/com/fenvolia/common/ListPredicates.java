/*
 * Tests, searches, maps, filters and de-duplicates collections through AppFilter callbacks. The
 * core loops let whatever the callback throws propagate. Each wrapper around them catches any
 * Exception, reports it through Util.handleException with the given context or the application
 * instance, and returns a fallback instead: false, null or an empty list, depending on the
 * wrapper. findFirst and findLast build on filterSafe, and distinctBy uses containsMapped to check
 * whether an element's key is already present.
 */
package com.fenvolia.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ListPredicates {
    /**
     * Returns false both when some element fails the predicate and when the predicate throws, so
     * callers can't tell the two apart.
     */
    public static <TIn> boolean allMatchSafe(Context c, callbacks.AppFilter<TIn, Boolean> predicate, List<? extends TIn> els) {
        try {
            return allMatch(c, predicate, els);
        } catch (Exception e) {
            Util.handleException(c, e);
            return false;
        }
    }

    /**
     * Boxes each int so the Integer predicate can be applied; an empty array yields true.
     */
    public static <TIn> boolean allMatchInts(Context c, callbacks.AppFilter<Integer, Boolean> predicate, int[] els) {
        List<Integer> ins = new ArrayList<>();
        for (int el : els) {
            ins.add(el);
        }
        return allMatchSafe(c, predicate, ins);
    }

    /**
     * A null list gives false but an empty list gives true, and the scan stops at the first false.
     * A null Boolean from the predicate throws when unboxed.
     */
    public static <TIn> boolean allMatch(Context c, callbacks.AppFilter<TIn, Boolean> predicate, List<? extends TIn> els) throws Exception {
        if (els == null) {
            return false;
        }
        for (TIn el : els) {
            boolean ok = predicate.call(el);
            if (!ok) {
                return false;
            }
        }

        return true;
    }

    /**
     * Arrays.asList makes a fixed-size view of the varargs, so no elements are copied.
     */
    public static <TIn> boolean allMatchElements(Context c, callbacks.AppFilter<TIn, Boolean> predicate, TIn... els) {
        try {
            return allMatch(c, predicate, Arrays.asList(els));
        } catch (Exception e) {
            Util.handleException(c, e);
            return false;
        }
    }

    /**
     * Unlike allMatch, a null from the predicate counts as no match instead of throwing.
     */
    public static <TIn> boolean anyMatch(Context c, callbacks.AppFilter<TIn, Boolean> predicate, Collection<? extends TIn> els) throws Exception {
        if (els == null) {
            return false;
        }
        for (TIn el : els) {
            Boolean ok = predicate.call(el);
            if (ok != null && ok.booleanValue()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps each element and compares the result with target. A null target matches only elements
     * that map to null; otherwise target.equals decides. For example, source [a, b] with the
     * mapping a→1, b→null finds target null at b.
     */
    public static <TCompare, TOut> boolean containsMapped(List<? extends TOut> source, callbacks.AppFilter<TOut, TCompare> mapFunction, TCompare target) throws Exception {
        if (source == null) {
            return false;
        }
        for (TOut el : source) {
            TCompare element = mapFunction.call(el);
            if (target == null) {
                if (element == null) {
                    return true;
                }
                continue;
            }

            if (target.equals(element)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Filters the whole collection before taking the first hit, so the predicate runs on every
     * element even after a match. Returns null when nothing matches or on error.
     */
    public static <TIn> TIn findFirst(Context c, Collection<? extends TIn> els, callbacks.AppFilter<TIn, Boolean> predicate) {
        try {
            ArrayList<TIn> filtered = filterSafe(c, els, predicate);
            if (filtered == null || filtered.size() == 0) {
                return null;
            }

            return filtered.get(0);
        } catch (Exception e) {
            Util.handleException(c, e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as findFirst but returns the last matching element, keeping the original order of the
     * list.
     */
    public static <TIn> TIn findLast(Context c, List<? extends TIn> els, callbacks.AppFilter<TIn, Boolean> predicate) {
        try {
            ArrayList<TIn> filtered = filterSafe(c, els, predicate);
            if (filtered == null || filtered.size() == 0) {
                return null;
            }

            return filtered.get(filtered.size() - 1);
        } catch (Exception e) {
            Util.handleException(c, e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null results are skipped, and the result is null when no element gives a non-null value. For
     * example, results [3, null, 1] give 1. A null list throws inside the try, so it is reported
     * and null is returned.
     */
    public static <TIn> Integer minOrNull(List<? extends TIn> items, callbacks.AppFilter<TIn, Integer> selector) {
        try {
            Integer min = null;
            for (final TIn selection : items) {
                final Integer result = selector.call(selection);
                if (result != null) {
                    // The start value is set only on the first non-null result, which is what lets
                    // the all-null case stay null.
                    if (min == null) min = Integer.MAX_VALUE;
                    min = Math.min(min, result);
                }
            }

            return min;
        } catch (Exception e) {
            e.printStackTrace();
            Util.handleException(CommonApplication.getInstance(), e);
            return null;
        }
    }

    /**
     * On error this returns null, unlike filterSafe, which returns an empty list.
     */
    public static <TIn, TOut> ArrayList<TOut> mapSafe(Context c, Collection<? extends TIn> els, callbacks.AppFilter<TIn, TOut> map, boolean includeNulls) {
        try {
            return mapCollection(els, map, includeNulls);
        } catch (Exception e) {
            Util.handleException(c, e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null array maps to an empty list, and null mapping results are dropped.
     */
    public static <TIn, TOut> ArrayList<TOut> mapArray(Context c, TIn[] array, callbacks.AppFilter<TIn, TOut> map) {
        return mapSafe(c, array != null ? Arrays.asList(array) : new ArrayList<TIn>(), map, false);
    }

    /**
     * When includeNulls is false, null outputs are left out, so the result can be shorter than the
     * input. A null collection gives an empty list.
     */
    public static <TIn, TOut> ArrayList<TOut> mapCollection(Collection<? extends TIn> els, callbacks.AppFilter<TIn, TOut> map, boolean includeNulls) throws Exception {
        ArrayList<TOut> ret = new ArrayList<>();
        if (els == null) {
            return ret;
        }
        for (TIn el : els) {
            TOut outValue = map.call(el);
            if (includeNulls || outValue != null) {
                ret.add(outValue);
            }
        }

        return ret;
    }

    public static <TCompare, TOut> ArrayList<TOut> distinctBySafe(Context c, Iterable<? extends TOut> collection,  callbacks.AppFilter<TOut, TCompare> comparisonMapFunction) {
        try {
            return distinctBy(collection, comparisonMapFunction);
        } catch (Exception e) {
            e.printStackTrace();
            Util.handleException(c, e);
            return null;
        }
    }

    /**
     * Keeps the first element for each key and preserves input order. For example, keys a, b, a
     * keep the first two elements. Each check re-maps every element kept so far, so the mapper
     * runs roughly n²/2 times for n distinct keys.
     */
    public static <TCompare, TOut> ArrayList<TOut> distinctBy(Iterable<? extends TOut> collection,  callbacks.AppFilter<TOut, TCompare> comparisonMapFunction) throws Exception {
        ArrayList<TOut> newList = new ArrayList<>();
        if (collection != null) {
            for (TOut el : collection) {
                TCompare newValue = comparisonMapFunction.call(el);
                if (!containsMapped(newList, comparisonMapFunction, newValue)) {
                    newList.add(el);
                }
            }
        }

        return newList;
    }

    /**
     * Returns an empty list on any error, including a null collection, which makes filterList
     * throw.
     */
    public static <TIn> ArrayList<TIn> filterSafe(Context c, Collection<? extends TIn> els, callbacks.AppFilter<TIn, Boolean> predicate) {
        try {
            return filterList(els, predicate);
        } catch (Exception e) {
            Util.handleException(c, e);
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Same as filterSafe but reports through the application instance, so no context is needed.
     */
    public static <TIn> ArrayList<TIn> filterQuietly(Collection<? extends TIn> els, callbacks.AppFilter<TIn, Boolean> predicate) {
        try {
            return filterList(els, predicate);
        } catch (Exception e) {
            Util.handleException(CommonApplication.getInstance(), e);
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Expects a non-null collection; a null from the predicate throws when unboxed.
     */
    public static <TIn> ArrayList<TIn> filterList(Collection<? extends TIn> els, callbacks.AppFilter<TIn, Boolean> predicate) throws Exception {
        ArrayList<TIn> ret = new ArrayList<>();
        for (TIn el : els) {
            boolean include = predicate.call(el);
            if (include) {
                ret.add(el);
            }
        }

        return ret;
    }

    public static <TIn, TOut> ArrayList<TOut> mapWithoutNulls(Context c, Collection<? extends TIn> collection, callbacks.AppFilter<TIn, TOut> map) {
        return mapSafe(c, collection, map, false);
    }

    public static <TIn, TOut> ArrayList<TOut> mapWithoutNullsDefault(Collection<? extends TIn> collection, callbacks.AppFilter<TIn, TOut> map) {
        return mapWithoutNulls(CommonApplication.getInstance(), collection, map);
    }
}
