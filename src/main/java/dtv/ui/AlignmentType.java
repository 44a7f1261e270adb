package dtv.ui;

import javax.swing.SwingConstants;

/**
 * Horizontal alignment of text.
 */
public enum AlignmentType {
    DEFAULT(SwingConstants.LEADING), LEFT(SwingConstants.LEFT), CENTER(SwingConstants.CENTER),
    RIGHT(SwingConstants.RIGHT);

    private final int _swing;

    AlignmentType(int argSwing) {
        _swing = argSwing;
    }

    /** @return the Swing alignment constant */
    public int getSwingAlignment() {
        return _swing;
    }
}
