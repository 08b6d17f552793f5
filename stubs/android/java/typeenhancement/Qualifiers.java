// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: JavaTypeQualifiers (nullability, mutability, definitelyNotNull -> notNullWrap,
// isNullabilityQualifierForWarning inverted -> definite).
package typeenhancement;

public final class Qualifiers {
    public final NullabilityQualifier nullability;
    public final MutabilityQualifier mutability;
    public final boolean notNullWrap;
    public final boolean definite;

    public Qualifiers(NullabilityQualifier nullability, MutabilityQualifier mutability, boolean notNullWrap, boolean definite) {
        this.nullability = nullability;
        this.mutability = mutability;
        this.notNullWrap = notNullWrap;
        this.definite = definite;
    }
}
