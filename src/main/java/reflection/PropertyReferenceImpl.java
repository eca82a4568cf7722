/*
 * Property reference whose reflected form is itself and whose value a() is the owner's simple
 * class name.
 */
package reflection;

import java.util.Objects;

import extensions.DisplayUtils;

import references.ClassNameProperty;

public class PropertyReferenceImpl extends PropertyReferenceBase implements ce.a_2 {
    @Override
    public final he.a_2 computeReflection() {
        Objects.requireNonNull(ReflectionFactoryHolder.REFLECTION_FACTORY);
        return this;
    }

    public PropertyReferenceImpl(Object owner) {
        super(owner);
    }

    @Override
    public final Object a() {
        // Assumes this object is a ClassNameProperty; otherwise the cast fails.
        return DisplayUtils.getClassSimpleName(((ClassNameProperty) this).owner);
    }
}
