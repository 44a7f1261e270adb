package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyListCell;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Paints a drill down report cell: lines between the columns, which can be touched one by one.
 */
public class DrillDownListCellUI extends PosPrettyListCellUI {

    private static final DrillDownListCellUI INSTANCE = new DrillDownListCellUI();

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
        if (argCell.getCellData().getRowCount() == 0) {
            return;
        }
        argG.setColor(java.awt.Color.LIGHT_GRAY);
        for (int c = 1; c < argCell.getCellData().getCellRow(0).getColumnCount(); c++) {
            int x = argCell.getPositionData().getCellRow(0).getCellColumn(c).getColumnRect().x;
            argG.drawLine(x, 0, x, argCell.getHeight());
        }
    }
}
