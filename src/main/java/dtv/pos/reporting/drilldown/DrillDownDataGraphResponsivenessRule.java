/*
 * Lets a touch through only when it lands on the configured column of a drill-down list row.
 * setParameter stores the "column" setting. isResponsiveImpl turns away swipes still in progress
 * and events not from a DtvList. It then finds the row under the point and asks the list's
 * renderer for that row's PosPrettyListHeader. It scans the column rectangles of cell row 0 for
 * the one containing the touch x and compares that column number with the setting.
 */
package dtv.pos.reporting.drilldown;

import dtv.pos.framework.touch.rules.AbstractTouchResponsivenessRule;
import dtv.pos.ui.component.PosPrettyListHeader;
import dtv.ui.layout.ViewCellData;
import dtv.ui.layout.ViewCellPositionData;
import dtv.ui.swing.DtvList;
import dtv.ui.touch.SwipeEvent;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Responsiveness rule that only responds to touches on the configured column of a drill down list row.
 */
@SuppressWarnings("serial")
public class DrillDownDataGraphResponsivenessRule extends AbstractTouchResponsivenessRule {

    /**
     * Column numbers start at 1; 0 (the default) matches a touch outside every column rectangle.
     */
    private int column_;

    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        if ("column".equalsIgnoreCase(argName)) {
            column_ = ConfigUtils.toInt(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    protected boolean isResponsiveImpl(MouseEvent argE) {
        if (argE instanceof SwipeEvent && ((SwipeEvent)argE).isStillSwiping()) {
            // smudging with finger so won't trigger button action
            return false;
        }
        if (!(argE.getSource() instanceof DtvList)) {
            return false;
        }
        DtvList list = (DtvList)argE.getSource();
        int index = list.locationToIndex(argE.getPoint());
        if (index < 0) {
            return false;
        }

        // The cast fails with ClassCastException if the renderer returns anything other than a
        // PosPrettyListHeader.
        PosPrettyListHeader cell = (PosPrettyListHeader)list.getCellRenderer().getListCellRendererComponent(list,
                list.getModel().getElementAt(index), -1, true, true);
        Point p = argE.getPoint();
        ViewCellPositionData positionData = cell.getPositionData();
        ViewCellData data = cell.getCellData();
        int column = 0;
        for (int j = 0; j < data.getRow(0).getColumnCount(); j++) {
            Rectangle columnRect = positionData.getCellRow(0).getCellColumn(j).getColumnRect();
            // Both edges count, and the break hands a shared edge to the left column: with rects
            // 0–100 and 100–200, x=100 gives column 1.
            if (columnRect.x <= p.x && (columnRect.x + columnRect.width) >= p.x) {
                // column is one off from index in ViewCellPositionData
                column = j + 1;
                break;
            }
        }

        if (column_ == column) {
            return true;
        }
        return false;
    }

}
