package dtv.ui;

/**
 * A corner or side of a component, where a small text (e.g. a hot key) is painted.
 */
public enum RelativePosition {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER;
}
