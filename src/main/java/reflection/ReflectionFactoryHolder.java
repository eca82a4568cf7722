/*
 * Picks the reflection factory once in the static initializer and creates class references.
 */
package reflection;

import java.util.Objects;

public final class ReflectionFactoryHolder {
        public static final he.b_2[] EMPTY_REFLECTIONS = new he.b_2[0];

        public static final LoadCallback REFLECTION_FACTORY;

        static {
            // Prefer the full reflection implementation when it is on the classpath.
            LoadCallback cachedReflectionFactory = null;
            try {
                cachedReflectionFactory = (LoadCallback) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
                        .newInstance();
            } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            }

            // A missing or incompatible class leaves the local null, so REFLECTION_FACTORY is
            // never null once initialization completes.
            REFLECTION_FACTORY = cachedReflectionFactory != null ? cachedReflectionFactory : new LoadCallback();
        }

        /**
         * The factory is only checked for null; the ClassReference is built directly.
         */
        public static he.b_2 newClassReference(Class kClass) {
            Objects.requireNonNull(REFLECTION_FACTORY);
            return new ClassReference(kClass);
        }
}
