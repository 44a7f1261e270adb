/*
 * Applies a receipt copy when the transaction behind the source is not suspended and holds at
 * least one non-voided return line. The transaction comes from a POS transaction directly, from
 * the current transaction of a customer item account maintenance model, or from the parent
 * transaction of the retail line item on a customer item account's first detail.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.TransactionStatus;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

/**
 * Determines whether the current receipt should print with return information
 * 
 */
public class ReturnRule extends AbstractRcptCopyRule {
    @Override
    protected boolean doesRuleApply(Object argSource) {
        IPosTransaction tran = null;
        if (argSource instanceof IPosTransaction) {
            tran = (IPosTransaction) argSource;
        } else if (argSource instanceof ICustomerItemAccountMaintModel) {
            tran = ((ICustomerItemAccountMaintModel) argSource).getCurrentTransaction();
        } else if (argSource instanceof ICustomerItemAccount) {
            // Only the first account detail is used; with a null or empty detail list no
            // transaction is found and the rule does not apply.
            List<ICustomerItemAccountDetail> details = ((ICustomerItemAccount) argSource).getCustItemAccountDetails();
            if (details != null && !details.isEmpty()) {
                tran = details.get(0).getRetailLineItem().getParentTransaction();
            }
        }

        if (tran != null) {
            TransactionStatus statCode = TransactionStatus.forName(tran.getTransactionStatusCode());
            // A suspended transaction never gets return information, whatever its lines hold.
            if (!TransactionStatus.SUSPEND.equals(statCode)) {
                List<ISaleReturnLineItem> saleLineItems = tran.getLineItems(ISaleReturnLineItem.class);
                if (saleLineItems != null && !saleLineItems.isEmpty()) {
                    for (ISaleReturnLineItem lineItem : saleLineItems) {
                        // A line must be both not voided and flagged as a return.
                        if (!lineItem.getVoid() && lineItem.getReturn()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
