/*
 * One cell UI instance serves every activity stream list cell, because createUI creates it lazily
 * and returns it for each component. The row separator is painted only for cells flagged as first.
 */
package dtv.pos.customer.activitystream.ui;

import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.plaf.component.PosPrettyListCellUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class ActivityStreamListCellUI extends PosPrettyListCellUI {

    private static ActivityStreamListCellUI INSTANCE;

    public static ComponentUI createUI(JComponent c) {
        if (INSTANCE == null) {
            INSTANCE = new ActivityStreamListCellUI();
        }
        return INSTANCE;
    }

    /*
     * Hide the row separator if it's not the first
     */
    @Override
    protected void paintRowSeparator(PosPrettyListCell argCell, Graphics argG) {
        // The cast means this UI works only with ActivityStreamListCell components.
        final ActivityStreamListCell cell = (ActivityStreamListCell) argCell;
        if (cell.isFirst()) {
            super.paintRowSeparator(argCell, argG);
        }
    }
}
