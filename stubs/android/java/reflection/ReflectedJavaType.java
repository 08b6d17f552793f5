// Stand-in for kotlin-reflect's Java class resolution (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name ApiRequestHandler's merged resolveClassDescriptor case (JavaDescriptorResolver.resolveClass) uses: ReflectJavaClass (a JavaClass over a java.lang.Class: type = klass,
// getFqName() -> getQualifiedName()).
package reflection;

import javamodel.JavaTypeModel;
import naming.QualifiedName;

public final class ReflectedJavaType implements JavaTypeModel {
    public final Class type;

    public ReflectedJavaType(Class type) {
        this.type = type;
    }

    public QualifiedName getQualifiedName() {
        return new QualifiedName(type.getName().replace('$', '.'));
    }
}
