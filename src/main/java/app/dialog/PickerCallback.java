package app.dialog;

/**
 * The owner of an app picker; MenuPickerDialog hands it the picked app.
 */
public interface PickerCallback {
}
