// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: ClassifierDescriptor (getTypeConstructor -> getTypeCtor(), getOriginal()).
package descriptors;

import types.TypeCtor;

public interface Classifier {
    TypeCtor getTypeCtor();

    Classifier getOriginal();
}
