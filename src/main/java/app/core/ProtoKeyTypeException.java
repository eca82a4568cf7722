/*
 * Unchecked ProtoKeyException subtype built from a message alone, so callers can catch it
 * separately.
 */
package app.core;

public final class ProtoKeyTypeException extends ProtoKeyException {
    public ProtoKeyTypeException(String message) {
        super(message);
    }
}
