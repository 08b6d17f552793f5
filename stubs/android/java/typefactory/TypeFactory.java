// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: KotlinTypeFactory.flexibleType(lower, upper) and simpleType(attributes,
// constructor, arguments, nullable, refiner).
package typefactory;

import annotations.AnnotationSet;
import java.util.List;
import types.BasicType;
import types.RangeType;
import types.ResolvedType;
import types.TypeAttrs;
import types.TypeCtor;

public final class TypeFactory {
    private TypeFactory() {}

    public static ResolvedType flexibleType(BasicType lower, BasicType upper) {
        if (lower == upper) {
            return lower;
        }
        return new RangeType(lower, upper);
    }

    /**
     * The refiner argument is ignored here and the type gets no member scope, unlike
     * kotlin-reflect's factory, which uses the refiner when it computes the new type's member
     * scope.
     */
    public static BasicType simpleType(TypeAttrs attributes, TypeCtor ctor, List arguments, boolean nullable, Object refiner) {
        return new Simple(attributes, ctor, arguments, nullable);
    }

    private static final class Simple implements BasicType {
        private final TypeAttrs attributes;
        private final TypeCtor ctor;
        private final List arguments;
        private final boolean nullable;

        Simple(TypeAttrs attributes, TypeCtor ctor, List arguments, boolean nullable) {
            this.attributes = attributes;
            this.ctor = ctor;
            this.arguments = arguments;
            this.nullable = nullable;
        }

        @Override
        public List getArguments() {
            return arguments;
        }

        @Override
        public AnnotationSet getAnnotations() {
            return attributes == null ? null : attributes.annotations;
        }

        @Override
        public boolean isNullable() {
            return nullable;
        }

        @Override
        public BasicType withNullability(boolean nullable) {
            return nullable == this.nullable ? this : new Simple(attributes, ctor, arguments, nullable);
        }

        @Override
        public TypeCtor getTypeCtor() {
            return ctor;
        }

        @Override
        public ResolvedType unwrap() {
            return this;
        }
    }
}
