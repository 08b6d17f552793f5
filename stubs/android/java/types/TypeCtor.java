// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: TypeConstructor (supertypes, declaration descriptor -> getClassifier(), parameters).
package types;

import descriptors.Classifier;
import java.util.Collection;
import java.util.List;

public interface TypeCtor {
    Collection getSupertypes();

    Classifier getClassifier();

    List getParameters();
}
