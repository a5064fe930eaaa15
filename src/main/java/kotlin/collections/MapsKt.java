/*
 * Exposes one set of static map helpers. Each method forwards its arguments to one of three helper
 * classes (MapsKt__MapsKt, MapsKt__MapsJVMKt or MapsKt___MapsKt) and returns that result
 * unchanged. No method keeps state or adds checks of its own, so behavior on empty, null or
 * duplicate input is whatever the target method does.
 */
package kotlin.collections;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Pair;
import kotlin.sequences.Sequence;

/**
 * Extends MapsKt___MapsKt, so its accessible static members can be reached through this class as
 * well as through the forwarding methods below.
 */
public abstract class MapsKt extends MapsKt___MapsKt {
    public static <K, V> Map<K, V> emptyMap() {
        Map<K, V> map2;
        map2 = MapsKt__MapsKt.emptyMap();
        return map2;
    }

    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        Map<K, V> map2;
        map2 = MapsKt__MapsKt.mapOf(pairs);
        return map2;
    }

    public static <K, V> V getValue(Map<K, ? extends V> map, K key) {
        Object value;
        value = MapsKt__MapsKt.getValue(map, key);
        // The result is held as Object here, so the cast back to V is unchecked at runtime, and a
        // wrongly typed value would only fail where the caller uses it.
        return (V) value;
    }

    public static int mapCapacity(int expectedSize) {
        int mapCapacity;
        mapCapacity = MapsKt__MapsJVMKt.mapCapacity(expectedSize);
        return mapCapacity;
    }

    public static <K, V> SortedMap<K, V> toSortedMap(Map<? extends K, ? extends V> map) {
        SortedMap<K, V> sortedMap;
        // The raw Map cast drops the wildcard bounds so the argument fits the target's parameter
        // type; nothing is converted at runtime.
        sortedMap = MapsKt__MapsJVMKt.toSortedMap((Map) map);
        return sortedMap;
    }

    public static <K, V> Map<K, V> toMap(Iterable<? extends Pair<? extends K, ? extends V>> iterable) {
        Map<K, V> map;
        map = MapsKt__MapsKt.toMap(iterable);
        return map;
    }

    public static <K, V> Map<K, V> toMap(Map<? extends K, ? extends V> map) {
        Map<K, V> map2;
        map2 = MapsKt__MapsKt.toMap(map);
        return map2;
    }

    public static <K, V> Map<K, V> toMutableMap(Map<? extends K, ? extends V> map) {
        Map<K, V> map2;
        map2 = MapsKt__MapsKt.toMutableMap(map);
        return map2;
    }

    public static <K, V> List<Pair<K, V>> toList(Map<? extends K, ? extends V> map) {
        List<Pair<K, V>> list;
        list = MapsKt___MapsKt.toList(map);
        return list;
    }

    public static <K, V> Sequence<Map.Entry<K, V>> asSequence(Map<? extends K, ? extends V> map) {
        Sequence<Map.Entry<K, V>> asSequence;
        asSequence = MapsKt___MapsKt.asSequence(map);
        return asSequence;
    }
}
