/*
 * Applies a receipt copy to till count data whose current tender control transaction has the
 * mid-count type code, compared case-insensitively.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.till.count.TillCountReferenceData;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.tsn.ITenderControlTransaction;

public class MidCountRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof TillCountReferenceData) {
            ITenderControlTransaction trans = ((TillCountReferenceData) argSource).getCurrentTransaction();
            // A missing current transaction, like any other source type, means the rule does not
            // apply.
            if (trans != null && trans.getTypeCode().equalsIgnoreCase(TenderControlTransTypeCode.MIDCOUNT.getName())) {
                return true;
            }
        }
        return false;
    }
}
