package dtv.pos.ui.status;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * The frame of a status bar cell, in a color that can change.
 */
public class StatusCellBorder extends AbstractBorder {
    private static final long serialVersionUID = 1L;

    private Color _borderColor = Color.GRAY;

    /** @param argColor the color of the frame */
    public void setBorderColor(Color argColor) {
        _borderColor = argColor;
    }

    @Override
    public void paintBorder(Component argC, Graphics argG, int argX, int argY, int argWidth, int argHeight) {
        argG.setColor(_borderColor);
        argG.drawRect(argX, argY, argWidth - 1, argHeight - 1);
    }

    @Override
    public Insets getBorderInsets(Component argC) {
        return new Insets(1, 1, 1, 1);
    }
}
