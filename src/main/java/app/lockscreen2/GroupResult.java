package app.lockscreen2;

/**
 * What the notification panel hands its groups for their actions; OverlayController.ItemBinder is the one in use.
 */
public interface GroupResult {
}
