/*
 * Unchecked ProtoKeyException subtype built from a message alone, so callers can catch it
 * separately.
 */
package app.core;

public final class ProtoKeyEncodeException extends ProtoKeyException {
    public ProtoKeyEncodeException(String message) {
        super(message);
    }
}
