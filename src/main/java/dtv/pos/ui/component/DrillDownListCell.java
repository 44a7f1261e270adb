package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;

/**
 * A cell of a drill down report list.
 */
public class DrillDownListCell extends PosPrettyListHeader {
    private static final long serialVersionUID = 1L;

    @Override
    public String getUIClassID() {
        return PosComponentUIType.DRILL_DOWN_LIST_CELL.toString();
    }
}
