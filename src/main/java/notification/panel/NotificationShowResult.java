package notification.panel;

/**
 * What the lock screen hands its notification panel; LockScreenView.NotificationStackItem is the one in use.
 */
public interface NotificationShowResult {
}
