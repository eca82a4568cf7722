package app.core;

/**
 * Unchecked base type; catching it also catches the parse, encode and type subtypes.
 */
public class ProtoKeyException extends RuntimeException {
    /**
     * Constructs an exception instance with the provided message.
     *
     * @param message exception message
     */
    public ProtoKeyException(String message) {
        super(message);
    }

    /**
     * Constructs an exception instance with a fixed message and a cause;
     * the given message is not used.
     *
     * @param message exception message
     * @param cause original exception cause
     */
    public ProtoKeyException(String message, Throwable cause) {
        super("Creating a protokey serialization failed", cause);
    }

    /**
     * Constructs an exception instance from a cause.
     *
     * @param cause original exception cause
     */
    public ProtoKeyException(Throwable cause) {
        super(cause);
    }
}
