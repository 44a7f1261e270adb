package dtv.pos.shared.listview;

import dtv.pos.framework.ui.listview.DefaultViewElement;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.component.PosTableRowHeader;

/**
 * A view element for drawing row headers on list/tables
 */
public class TableViewRowHeader extends DefaultViewElement {
    /**
     * Supplies the table row header component in place of the default list cell.
     */
    protected PosPrettyListCell createPrettyListCell() {
        return new PosTableRowHeader();
    }
}
