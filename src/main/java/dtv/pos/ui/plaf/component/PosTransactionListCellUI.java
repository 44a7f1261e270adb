package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.component.PosTransactionListCell;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Paints a transaction list cell: a selected line gets a frame; a touch ready sale line gets a
 * mark at its right edge.
 */
public class PosTransactionListCellUI extends PosPrettyListCellUI {

    private static final PosTransactionListCellUI INSTANCE = new PosTransactionListCellUI();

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
        PosTransactionListCell cell = (PosTransactionListCell) argCell;
        if (cell.isSelected()) {
            argG.setColor(cell.getForeground());
            argG.drawRect(0, 0, cell.getWidth() - 1, cell.getHeight() - 1);
        }
        if (cell.isColumnTouchReadyItem() && cell.isSaleReturnLineItem()) {
            argG.setColor(Color.GRAY);
            argG.fillRect(cell.getWidth() - 4, 2, 2, cell.getHeight() - 4);
        }
    }
}
