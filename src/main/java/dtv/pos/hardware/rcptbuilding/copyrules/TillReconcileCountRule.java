/*
 * Returns true only when the source is till count reference data whose current tender control
 * transaction has the reconcile type code, matched ignoring case.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.till.count.TillCountReferenceData;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.tsn.ITenderControlTransaction;

public class TillReconcileCountRule extends AbstractRcptCopyRule {
    @Override
    protected boolean doesRuleApply(Object argSource) {

        if (argSource instanceof TillCountReferenceData) {
            TillCountReferenceData refData = (TillCountReferenceData)argSource;
            ITenderControlTransaction transaction = refData.getCurrentTransaction();

            // The null check comes first, so a missing current transaction gives false.
            if (transaction != null && transaction.getTypeCode().equalsIgnoreCase(TenderControlTransTypeCode.RECONCILE.getName())) {
                return true;
            }
        }
        return false;
    }
}
