package workspace;

/**
 * Result callback the home screen's owner hands to its workspace.
 */
public interface OrgResultListener {
}
