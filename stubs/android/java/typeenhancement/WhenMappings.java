// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: the compiler's when-mapping table over NullabilityQualifier that
// enhanceSimpleType reads (NULLABLE -> 1, NOT_NULL -> 2, others 0).
package typeenhancement;

public final class WhenMappings {
    public static final int[] $SwitchMap$typeenhancement$NullabilityQualifier = new int[NullabilityQualifier.values().length];

    static {
        $SwitchMap$typeenhancement$NullabilityQualifier[NullabilityQualifier.NULLABLE.ordinal()] = 1;
        $SwitchMap$typeenhancement$NullabilityQualifier[NullabilityQualifier.NOT_NULL.ordinal()] = 2;
    }

    private WhenMappings() {}
}
