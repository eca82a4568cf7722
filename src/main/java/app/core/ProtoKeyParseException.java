/*
 * Unchecked ProtoKeyException subtype built from a message alone, so callers can catch it
 * separately.
 */
package app.core;

public final class ProtoKeyParseException extends ProtoKeyException {
    public ProtoKeyParseException(String message) {
        super(message);
    }
}
