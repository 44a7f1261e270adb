package dtv.pos.register;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Uses the current sale phase to determine an {@link IAccessLevel access level}. If the current
 * sale phase {@link RegisterConstants.SalePhase#TENDERING is tendering} the access level will be
 * {@link AccessLevel#GRANTED} otherwise the access level will be {@link AccessLevel#DENIED}.
 * 
 */
public class InTenderingPhaseVisibilityRule extends AbstractVisibilityRule {

    @Inject private DefaultScope _defaultScope;

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // The scoped value must be a SalePhase or null. Any other type fails the cast.
        RegisterConstants.SalePhase phase =
                (RegisterConstants.SalePhase) _defaultScope.getValue(ValueKeys.CURRENT_SALE_PHASE);

        // A missing phase, or any phase other than TENDERING, denies access.
        return (RegisterConstants.SalePhase.TENDERING == phase) ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
