package enums;

/**
 * ordinal() of an enum the shrinker turned into ints (constants 1..n, 0 for null): the
 * zero-based ordinal, and a NullPointerException for the null value as Enum.ordinal() would give.
 */
public final class IntEnums {

    private IntEnums() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("ordinal of a null enum value");
        }
        return value - 1;
    }
}
