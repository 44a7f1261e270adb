/*
 * Compares the status code of the transaction held by the current ejournal edit model with the
 * configured status, ignoring case, and grants on a match. Any edit model that is not an
 * EjournalEditModel denies.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.ejournal.EjournalEditModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * 
 * Checks that the transaction being viewed has the given status code.
 */

public class CurrentEjournalTranIsStatusCode
    extends AbstractFormVisibilityRule {
    private String statusCode_;

    /**
     * 'status=<status code>' or 'statusCode=<status code>'.
     */
    @Override
    public void setParameter(String argName,
                                String argValue) {
        // Both parameter names set the same field and are matched case-insensitively, so a later
        // setting overrides an earlier one.
        if ("statusCode".equalsIgnoreCase(argName) || "status".equalsIgnoreCase(argName)) {
            statusCode_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IEditModel m = getCurrentEditModel();
        if (m instanceof EjournalEditModel) {
            EjournalEditModel model = (EjournalEditModel) m;
            IPosTransaction tran = model.getTransaction();
            // The comparison is called on the transaction's own code, so the model must hold a
            // transaction with a status code.
            if (tran.getTransactionStatusCode().equalsIgnoreCase(statusCode_)) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }
}
