package dtv.pos.workorder;

import dtv.pos.register.AbstractCheckItemNotOnFileOp;

/**
 * Checks for the usage of an item not on file. Prevents the usage of an item not on file for work orders.
 */
public class CheckItemNotOnFileOp
    extends AbstractCheckItemNotOnFileOp {

    @Override
    protected boolean getAllowItemNotOnFile() {
        // Work orders never accept an item not on file, so no default item ID or notification
        // applies; the message key below is shown instead.
        return false;
    }

    @Override
    protected String getItemNotOnFileDefaultID() {
        return null;
    }

    @Override
    protected boolean getNotifyForItemNotOnFile() {
        return false;
    }
    
    @Override
    protected String getNotOnFileNotAllowedKey() {
        return "_workOrderItemNotFoundMessage";
    }
}
