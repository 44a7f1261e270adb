package dtv.pos.ui.plaf;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Borders of the POS components.
 */
public final class PosBorders {

    private PosBorders() {
    }

    /** @return a thin line on the left and right sides only */
    public static Border getLeftAndRightBorder() {
        return BorderFactory.createMatteBorder(0, 1, 0, 1, Color.GRAY);
    }
}
