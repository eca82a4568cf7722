/*
 * Gives property references value semantics: equal when class reference, simple name, signature
 * and owner all match. hashCode uses all but the owner, so equal instances still hash alike.
 * Comparison with other he.d_2 values and toString use the reflected form, computed once by
 * computeReflection and cached in the inherited reflected field.
 */
package reflection;

import common.ViewUtils;

public abstract class PropertyReferenceBase extends ReflectiveReference implements he.d_2 {

    public PropertyReferenceBase() {
    }

    public PropertyReferenceBase(Object owner) {
        super(owner, true);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof PropertyReferenceBase) {
            PropertyReferenceBase that = (PropertyReferenceBase) other;

            return (this.kotlinClass().equals(that.kotlinClass())) &&
                    classSimpleName.equals(that.classSimpleName) && signature.equals(that.signature) &&
                    CommonUtils.equalObjects(this.owner, that.owner);
        } else if (other instanceof he.d_2) {
            // Compare against the lazily computed reflected form.
            he.a_2 reflected = this.reflected;
            if (reflected == null) {
                reflected = computeReflection();
                this.reflected = reflected;
            }
            return other.equals(reflected);
        } else return false;
    }

    @Override public final int hashCode() {
        int result = kotlinClass().hashCode() * 31;
        int combined = ViewUtils.hashCombine(classSimpleName, result, 31);
        return signature.hashCode() + combined;
    }

    @Override public final String toString() {
        he.a_2 reflected = this.reflected;
        if (reflected == null) {
            reflected = computeReflection();
            this.reflected = reflected;
        }
        // computeReflection may return this, as PropertyReferenceImpl does; the fixed text then
        // avoids calling toString on itself.
        if (reflected != this) {
            return reflected.toString();
        }
        else {
            return "property " + classSimpleName + " (Kotlin reflection is not available)";
        }
    }
}
