/*
 * Customer edit operation whose first call to handleInitialState shows the customer form opened on
 * the CUSTOMERHISTORY tab and moves to AFTER_REQUEST. Later calls use the inherited initial
 * handling.
 */
package dtv.pos.customer.blackbookcustomer.op;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.customer.EditCustomerOp;
import dtv.pos.iframework.action.FormTabKey;
import dtv.pos.iframework.op.IOpResponse;

/**
 * EditBlackBookCustomerOp Operation. On first entry the customer form is shown on the customer history tab.
 */
public class EditBlackBookCustomerOp extends EditCustomerOp {

    /**
     * The flag is per instance, so the history-tab entry happens once for the life of this
     * operation object.
     */
    private boolean initial = true;

    @Override
    protected IOpResponse handleInitialState() {
        if (initial) {
            initial = false;
            CustomerMaintenanceModel model = (CustomerMaintenanceModel) getModel();
            setOpState(AFTER_REQUEST);
            return HELPER.getShowFormResponse(getFormKey(), model, getActionGroupKey(), isEditable(), FormTabKey.forName("CUSTOMERHISTORY"));
        }
        return super.handleInitialState();
    }
}
