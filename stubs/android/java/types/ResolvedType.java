// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: UnwrappedType (a SimpleType or a FlexibleType).
package types;

public interface ResolvedType extends TypeModel {
}
