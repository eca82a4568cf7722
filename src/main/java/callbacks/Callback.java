package callbacks;

/**
 * Told when a background download of content packs has finished.
 */
public interface Callback {
}
