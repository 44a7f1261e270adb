package dtv.pos.framework;

import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.NameConstraint;
import dtv.event.constraint.PayloadConstraint;
import dtv.pos.framework.scope.TransactionScope;

/**
 * Constraints on the flow events of the op chains.
 */
public final class OpChainEventHelper {

    private static final IEventConstraint TRANS_LIFETIME =
            Constraints.and(new NameConstraint(TransactionScope.CURRENT_TRANSACTION), new PayloadConstraint(null));

    private OpChainEventHelper() {
    }

    /** @return the constraint met when the current transaction ends (is cleared from its scope) */
    public static IEventConstraint getTransLifetimeConstraint() {
        return TRANS_LIFETIME;
    }
}
