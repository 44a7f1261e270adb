/*
 * A list cell that reports its own UI class ID and carries a flag marking it as a first row. The
 * matching cell UI reads that flag to decide whether to paint the row separator.
 */
package dtv.pos.customer.activitystream.ui;

import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.plaf.component.PosComponentUIType;

public class ActivityStreamListCell extends PosPrettyListCell {

    private static final long serialVersionUID = 1L;

    @Override
    public String getUIClassID() {
        return PosComponentUIType.ACTIVITY_STREAM_LIST_CELL.toString();
    }

    private boolean isFirst_;

    public boolean isFirst() {
        return isFirst_;
    }

    public void setIsFirst(boolean argIsFirst) {
        isFirst_ = argIsFirst;
    }
}
