package dtv.ui;

/**
 * Constants of the user interface.
 */
public final class UIConstants {

    private UIConstants() {
    }

    /** The color themes of the user interface. */
    public enum UiColorTheme {
        /** Colored backgrounds and images. */
        DEFAULT,
        /** Plain, low contrast colors. */
        MINIMAL;
    }
}
