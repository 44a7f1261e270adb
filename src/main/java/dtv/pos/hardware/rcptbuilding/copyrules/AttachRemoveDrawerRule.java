/*
 * Copy rule that applies only to session control transactions whose type code matches either the
 * attach-till or the remove-till code, ignoring case. Any other source, or any other type code,
 * gives false.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.till.types.SessionControlTransTypeCode;
import dtv.xst.dao.tsn.ISessionControlTransaction;

public class AttachRemoveDrawerRule extends AbstractRcptCopyRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof ISessionControlTransaction) {
            ISessionControlTransaction tran = (ISessionControlTransaction) argSource;
            if (tran.getTypeCode().equalsIgnoreCase(SessionControlTransTypeCode.ATTACH_TILL.getName())
                    || tran.getTypeCode().equalsIgnoreCase(SessionControlTransTypeCode.REMOVE_TILL.getName())) {
                return true;
            }
        }
        return false;
    }
}
