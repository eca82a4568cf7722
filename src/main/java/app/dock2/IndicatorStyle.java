/*
 * Lists the two indicator styles, DEFAULT and RING.
 */
package app.dock2;

public enum IndicatorStyle { DEFAULT, RING }
