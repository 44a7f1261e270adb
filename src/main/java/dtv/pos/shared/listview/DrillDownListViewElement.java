/*
 * Drill-down list element that supplies a DrillDownListCell as its cell.
 */
package dtv.pos.shared.listview;

import dtv.pos.ui.component.DrillDownListCell;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.plaf.component.DrillDownListCellUI;
import dtv.pos.ui.plaf.component.PosComponentUIType;

import javax.swing.UIManager;

/**
 * A list view element that displays a drill down cell.
 */
public class DrillDownListViewElement extends InteractiveListViewElement {
    @Override
    protected PosPrettyListCell createPrettyListCell() {
        // Maps the drill-down cell UI key to DrillDownListCellUI in UIManager on every call,
        // before the cell is constructed.
        UIManager.put(PosComponentUIType.DRILL_DOWN_LIST_CELL.toString(), DrillDownListCellUI.class.getName());
        return new DrillDownListCell();
    }

}
