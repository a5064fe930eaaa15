/*
 * Forwards set creation and set arithmetic to SetsKt__SetsKt, SetsKt__SetsJVMKt and
 * SetsKt___SetsKt, returning each result as given, with no state or checks of its own.
 */
package kotlin.collections;

import java.util.Set;

public abstract class SetsKt extends SetsKt___SetsKt {
    public static <T> Set<T> emptySet() {
        Set<T> set;
        set = SetsKt__SetsKt.emptySet();
        return set;
    }

    /**
     * Java prefers this overload over the varargs one for a single non-array argument. So setOf(x)
     * goes to SetsKt__SetsJVMKt, while setOf() and setOf(a, b) go to SetsKt__SetsKt.
     */
    public static <T> Set<T> setOf(T element) {
        Set<T> set;
        set = SetsKt__SetsJVMKt.setOf(element);
        return set;
    }

    public static <T> Set<T> setOf(T... elements) {
        Set<T> set;
        set = SetsKt__SetsKt.setOf(elements);
        return set;
    }

    public static <T> Set<T> plus(Set<? extends T> set, T element) {
        Set<T> plus;
        plus = SetsKt___SetsKt.plus(set, element);
        return plus;
    }

    public static <T> Set<T> plus(Set<? extends T> set, Iterable<? extends T> iterable) {
        Set<T> plus;
        plus = SetsKt___SetsKt.plus((Set) set, (Iterable) iterable);
        return plus;
    }

    public static <T> Set<T> minus(Set<? extends T> set, T element) {
        Set<T> minus;
        minus = SetsKt___SetsKt.minus((Set) set, (Object) element);
        return minus;
    }
}
