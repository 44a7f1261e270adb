package dtv.pos.register.returns.verification.condition;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;

import javax.inject.Inject;

/**
 * Returns {@code true} if the {@link #_returnMgr return manager} has a current return type of
 * {@link dtv.pos.register.returns.ReturnType#BLIND blind return} or
 * {@link dtv.pos.register.returns.ReturnType#UNVERIFIED unverified return}.
 *
 */
public class IsBlindOrUnverifiedReturnCondition extends AbstractRunCondition {

    @Inject private ReturnManager _returnMgr;

    @Override
    protected boolean shouldRunImpl() {
        // Stays false when there is no current return type, so a return manager with no return in
        // progress never runs the guarded step.
        boolean result = false;
        // Only BLIND and UNVERIFIED qualify. VERIFIED and any other type fall through to false.
        if (_returnMgr.getCurrentReturnType() != null &&
            (_returnMgr.getCurrentReturnType() == ReturnType.BLIND ||
             _returnMgr.getCurrentReturnType() == ReturnType.UNVERIFIED)) {
            result = true;
        }
        return result;
    }
}
