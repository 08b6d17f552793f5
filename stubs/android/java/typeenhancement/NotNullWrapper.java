// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: NotNullTypeParameterImpl (a definitely-not-null wrapper around a simple type;
// everything else passes to the wrapped type).
package typeenhancement;

import annotations.AnnotationSet;
import java.util.List;
import types.BasicType;
import types.ResolvedType;
import types.TypeCtor;

public final class NotNullWrapper implements BasicType {
    public final BasicType delegate;

    public NotNullWrapper(BasicType delegate) {
        this.delegate = delegate;
    }

    @Override
    public List getArguments() {
        return delegate.getArguments();
    }

    @Override
    public AnnotationSet getAnnotations() {
        return delegate.getAnnotations();
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public BasicType withNullability(boolean nullable) {
        return nullable ? delegate.withNullability(true) : this;
    }

    @Override
    public TypeCtor getTypeCtor() {
        return delegate.getTypeCtor();
    }

    @Override
    public ResolvedType unwrap() {
        return this;
    }
}
