package enums;

/**
 * values() of an enum the shrinker turned into ints: its constants are 1..count (0 stands for
 * null), so values(count) is {1, 2, ..., count}.
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
