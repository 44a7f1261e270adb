package dtv.pos.framework.touch;

import dtv.pos.ui.component.PosTransactionListCell;

/**
 * A transaction list cell made for touch; it is painted by the transaction list cell UI registered
 * under "PosTransactionListCellUI".
 */
public class TouchTransactionListCell extends PosTransactionListCell {

    private static final long serialVersionUID = 1L;

    @Override
    public String getUIClassID() {
        return "PosTransactionListCellUI";
    }
}
