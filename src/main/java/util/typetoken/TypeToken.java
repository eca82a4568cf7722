/*
 * Captures a full generic type, either from the type argument of a direct anonymous subclass or
 * from a given Type. Both constructors canonicalize the type with Gson's type utilities, derive
 * its raw class and cache its hash. Equality and hashing depend only on the canonical type.
 */
package util.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T>
{
    public final Class<? super T> rawType;
    public final Type type;
    public final int typeHash;

    public TypeToken()
    {
        // For new TypeToken<List<String>>() {}, this is TypeToken<List<String>>, whose first
        // argument becomes type and whose raw class List becomes rawType.
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) genericSuperclass;
            // Only a direct subclass qualifies; a deeper subclass sees its parent here, not
            // TypeToken, and reaches the second exception.
            if (parameterized.getRawType() == TypeToken.class) {
                type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
                this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
                this.typeHash = type.hashCode();
                return; // Early return if a valid TypeToken<T> is found.
            }
        }
        // If we reach here, no type argument of a direct TypeToken<T> subclass was found.
        if (genericSuperclass == TypeToken.class) {
            // The superclass is raw TypeToken when the subclass gave no type argument or its
            // generic signature is not available at runtime.
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        } else {
            throw new IllegalStateException("Must only create direct subclasses of TypeToken");
        }
    }

    public TypeToken(Type t)
    {
        // Throws NullPointerException on null before any other work.
        this.type = $Gson$Types.canonicalize(Objects.requireNonNull(t));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }

    @Override
    public final String toString()
    {
        return $Gson$Types.typeToString(type);
    }

    @Override
    public final int hashCode()
    {
        return typeHash;
    }

    @Override
    public final boolean equals(Object other)
    {
        // Compares full types, not rawType, so List<String> and List<Integer> tokens differ even
        // though both raw classes are List.
        return other instanceof TypeToken
                && $Gson$Types.equals(type, ((TypeToken<?>) other).type);
    }
}
