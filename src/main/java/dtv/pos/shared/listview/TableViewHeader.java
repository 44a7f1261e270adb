/*
 * Header element whose createPrettyListCell returns a new PosTableHeader for each call.
 */
package dtv.pos.shared.listview;

import dtv.pos.framework.ui.listview.DefaultHeaderElement;
import dtv.pos.ui.component.PosPrettyListHeader;
import dtv.pos.ui.component.PosTableHeader;

public class TableViewHeader extends DefaultHeaderElement {
    protected PosPrettyListHeader createPrettyListCell() {
        return new PosTableHeader();
    }
}
