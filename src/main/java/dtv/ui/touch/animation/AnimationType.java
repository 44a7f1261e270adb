package dtv.ui.touch.animation;

/**
 * How the new contents of an animated panel come in.
 */
public enum AnimationType {
    /** The new contents slide in from the right. */
    RIGHT_TO_LEFT,
    /** The new contents slide in from the left. */
    LEFT_TO_RIGHT;
}
