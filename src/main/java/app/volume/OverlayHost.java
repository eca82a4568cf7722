package app.volume;

/**
 * The window owner of the volume view; FloatingOverlay.VolumeHost is the one in use.
 */
public interface OverlayHost {
}
