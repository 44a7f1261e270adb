/*
 * Applies a receipt copy when till-count reference data carries a current tender control
 * transaction whose type code matches the bank deposit type name, ignoring case.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.till.count.TillCountReferenceData;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.tsn.ITenderControlTransaction;

/**
 * A copy rule which evaluates true if we are preparing a deposit slip
 */
public class DepositSlipCopyRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof TillCountReferenceData) {
            ITenderControlTransaction trans = ((TillCountReferenceData) argSource)
                    .getCurrentTransaction();
            // A missing current transaction yields false instead of a call on null.
            if (trans != null && trans.getTypeCode().equalsIgnoreCase(TenderControlTransTypeCode.BANK_DEPOSIT.getName())) {
                return true;
            }
        }
        return false;
    }
}
