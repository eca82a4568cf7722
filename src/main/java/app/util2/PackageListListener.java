/*
 * Receives package names as string arrays, plus a separate completion notification.
 */
package app.util2;

public interface PackageListListener {

	void onPackagesFound(String[] pkgs);
	
	void onComplete();
	
}
