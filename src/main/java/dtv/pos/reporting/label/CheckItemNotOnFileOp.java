package dtv.pos.reporting.label;

import dtv.pos.register.AbstractCheckItemNotOnFileOp;

/**
 * Action to handle Item not on file defined for the label station
 */
public class CheckItemNotOnFileOp extends AbstractCheckItemNotOnFileOp {

    @Override
    protected boolean getAllowItemNotOnFile() {
        return false;
    }

    @Override
    protected String getItemNotOnFileDefaultID() {
        return null;
    }

    @Override
    protected boolean getNotifyForItemNotOnFile() {
        return true;
    }

    @Override
    protected String getNotOnFileNotAllowedKey() {
        return "_shelfLabelItemNotFoundMessage";
    }
}
