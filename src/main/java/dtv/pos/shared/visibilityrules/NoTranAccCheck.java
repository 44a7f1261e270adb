package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Grants access only when the current session has no current transaction.
 * 
 */

public class NoTranAccCheck extends AbstractVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {

        // Any open transaction denies access, whether it is retail or not.
        if (getCurrentPosTransaction() == null) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }

    }
}
