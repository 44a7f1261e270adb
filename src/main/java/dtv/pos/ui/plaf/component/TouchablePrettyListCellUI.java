package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyListCell;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Paints a list cell that reacts to touch: the row under the finger is framed.
 */
public class TouchablePrettyListCellUI extends PosPrettyListCellUI {

    private static final TouchablePrettyListCellUI INSTANCE = new TouchablePrettyListCellUI();

    /**
     * @param argComponent the cell
     * @return the shared delegate
     */
    public static ComponentUI createUI(JComponent argComponent) {
        return INSTANCE;
    }

    @Override
    protected void paintRowSeparator(PosPrettyListCell argCell, Graphics argG) {
        super.paintRowSeparator(argCell, argG);
        if (argCell.isHovering() || argCell.isPressing()) {
            argG.setColor(argCell.getForeground());
            argG.drawRect(1, 1, argCell.getWidth() - 3, argCell.getHeight() - 3);
        }
    }
}
