/*
 * Applies a receipt copy only to a tender control transaction whose type code matches the paid-in
 * type name, ignoring case; every other source, including other tender control types, gets false.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.xst.dao.tsn.ITenderControlTransaction;

public class PaidInRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof ITenderControlTransaction) {
            ITenderControlTransaction tran = (ITenderControlTransaction) argSource;
            if (tran.getTypeCode().equalsIgnoreCase(TenderControlTransTypeCode.PAID_IN.getName())) {
                return true;
            }
        }
        return false;
    }
}
