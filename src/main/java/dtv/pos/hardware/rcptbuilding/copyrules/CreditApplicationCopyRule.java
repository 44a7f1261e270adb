package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.tenderauth.IAccountInformation;
import dtv.tenderauth.event.IAuthResponse;

/**
 * <p>
 * CreditApplicationCopyRule checking to see whether a credit application was approved. If the
 * credit application was approved, the second portion of their receipt should be printed
 * immediately.
 * </p>
 */
public class CreditApplicationCopyRule extends AbstractRcptCopyRule {

    protected boolean doesRuleApply(Object argSource) {
        // The source must implement both interfaces. A response that is not successful never
        // applies.
        if (argSource instanceof IAccountInformation && argSource instanceof IAuthResponse) {
            if (((IAuthResponse) argSource).isSuccess()) {
                return true;
            }
        }
        return false;
    }
}
