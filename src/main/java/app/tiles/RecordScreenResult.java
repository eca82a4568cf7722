package app.tiles;

/**
 * Receives the outcome of a screen recording started from the record tile.
 */
public interface RecordScreenResult {
}
