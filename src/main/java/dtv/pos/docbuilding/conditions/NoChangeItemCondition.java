/*
 * Scans a transaction's tender lines and is met only when at least one tender is not voided and
 * none of the non-voided tenders has the change status; any source that is not a transaction
 * fails.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

/**
 * Checks if the transaction contains at least one non-void tender and no change item
 */
public class NoChangeItemCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            IPosTransaction trans = (IPosTransaction) argSource;
            List<IRetailTransactionLineItem> lineItems =
                    trans.getLineItemsByTypeCode(LineItemType.TENDER.getName());
            boolean oneTenderFound = false;
            for (IRetailTransactionLineItem lineItem : lineItems) {
                ITenderLineItem t = (ITenderLineItem) lineItem;
                // Voided tenders are skipped entirely, so a voided change line does not block the
                // condition.
                if (!t.getVoid()) {
                    oneTenderFound = true;
                    if (TenderStatus.CHANGE.getName().equals(t.getTenderStatusCode())) {
                        return false;
                    }
                }
            }

            // An empty tender list, or one holding only voided tenders, leaves the flag false; for
            // example, a transaction with a single voided cash tender fails here.
            if (!oneTenderFound) {
                return false;
            }
            return true;
        }
        return false;
    }
}
