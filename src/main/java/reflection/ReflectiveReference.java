/*
 * Holds a reference's owner and a fixed member descriptor, and lets subclasses supply the
 * reflected form, cached lazily in the transient reflected field, which serialization skips.
 */
package reflection;

import java.io.Serializable;
import java.util.Objects;

import extensions.DisplayUtils;

/**
 * Base class for callable references whose reflected form is computed lazily.
 */
public abstract class ReflectiveReference implements he.a_2, Serializable {

    public final Object owner;

    public final Class ownerClass;
    public final String classSimpleName;
    public final String signature;
    public final boolean useKotlinReflection;

    public ReflectiveReference() {
        // With no owner, ownerClass is null, so kotlinClass returns null.
        this.owner = NoReceiver.NO_RECEIVER;
        this.ownerClass = null;
        this.classSimpleName = null;
        this.signature = null;
        this.useKotlinReflection = false;
    }

    /**
     * Whatever the owner, class, simple name and signature always describe
     * DisplayUtils.getClassSimpleName.
     */
    public ReflectiveReference(Object owner, boolean useKotlinReflection) {
        this.owner = owner;
        this.ownerClass = DisplayUtils.class;
        this.classSimpleName = "classSimpleName";
        this.signature = "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;";
        this.useKotlinReflection = useKotlinReflection;
    }

    public transient he.a_2 reflected;

    public abstract he.a_2 computeReflection();

    public final he.c_2 kotlinClass() {
        if (ownerClass == null) return null;

        // The flag picks a LayoutMode wrapper or a ClassReference built through the holder; both
        // wrap ownerClass.
        if (useKotlinReflection) {
            Objects.requireNonNull(ReflectionFactoryHolder.REFLECTION_FACTORY);
            return new LayoutMode(ownerClass);
        } else {
            return ReflectionFactoryHolder.newClassReference(ownerClass);
        }
    }

    public static final class NoReceiver implements Serializable {
        public static final NoReceiver NO_RECEIVER = new NoReceiver();
    }
}
