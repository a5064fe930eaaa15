/*
 * Gathers integer range builders and value clamping helpers behind one class. Each method passes
 * its arguments straight to RangesKt___RangesKt and returns the result. It holds no state and adds
 * no argument checks of its own, so invalid bounds or step sizes are handled, if at all, by the
 * target.
 */
package kotlin.ranges;

public abstract class RangesKt extends RangesKt___RangesKt {
    public static IntRange until(int start, int end) {
        IntRange until;
        until = RangesKt___RangesKt.until(start, end);
        return until;
    }

    public static IntProgression downTo(int start, int end) {
        IntProgression downTo;
        downTo = RangesKt___RangesKt.downTo(start, end);
        return downTo;
    }

    public static IntProgression step(IntProgression intProgression, int stepSize) {
        IntProgression step;
        step = RangesKt___RangesKt.step(intProgression, stepSize);
        return step;
    }

    /**
     * The int and long overloads are chosen by the static argument types. coerceAtLeast(3, 5) uses
     * the int version, while coerceAtLeast(3L, 5) widens 5 to long and uses the long version.
     */
    public static int coerceAtLeast(int value, int minimumValue) {
        int coerceAtLeast;
        coerceAtLeast = RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
        return coerceAtLeast;
    }

    public static long coerceAtLeast(long value, long minimumValue) {
        long coerceAtLeast;
        coerceAtLeast = RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
        return coerceAtLeast;
    }

    /**
     * With int, long and float overloads, mixed arguments resolve to the most specific one they
     * can all widen to. coerceIn(1, 0L, 2) picks long, and coerceIn(1, 0f, 2f) picks float,
     * because 0f cannot narrow to long.
     */
    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        int coerceIn;
        coerceIn = RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
        return coerceIn;
    }

    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        long coerceIn;
        coerceIn = RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
        return coerceIn;
    }

    public static int coerceAtMost(int value, int maximumValue) {
        int coerceAtMost;
        coerceAtMost = RangesKt___RangesKt.coerceAtMost(value, maximumValue);
        return coerceAtMost;
    }

    public static long coerceAtMost(long value, long maximumValue) {
        long coerceAtMost;
        coerceAtMost = RangesKt___RangesKt.coerceAtMost(value, maximumValue);
        return coerceAtMost;
    }

    public static IntProgression reversed(IntProgression intProgression) {
        IntProgression reversed;
        reversed = RangesKt___RangesKt.reversed(intProgression);
        return reversed;
    }

    public static float coerceIn(float value, float minimumValue, float maximumValue) {
        float coerceIn;
        coerceIn = RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
        return coerceIn;
    }
}
