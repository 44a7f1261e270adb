/*
 * Applies a receipt copy only to a session control transaction whose type code matches the
 * remove-till type name, ignoring case; other session control types and other sources do not
 * apply.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.till.types.SessionControlTransTypeCode;
import dtv.xst.dao.tsn.ISessionControlTransaction;

public class RemoveDrawerRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof ISessionControlTransaction) {
            ISessionControlTransaction tran = (ISessionControlTransaction) argSource;
            if (tran.getTypeCode().equalsIgnoreCase(SessionControlTransTypeCode.REMOVE_TILL.getName())) {
                return true;
            }
        }
        return false;
    }

}
