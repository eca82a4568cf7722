package app.home;

/**
 * Link from a home page or editor back to the home screen.
 */
public interface HomeListener {
}
