package dtv.pos.tender.exchange;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.till.count.TillCountReferenceData;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Tender exchange is not allowed if another tender exchange or counting
 * transaction is in progress.
 * This rule will check whether tender exchange transaction or tender count reference data is in
 * progress.
 *
 */
@SuppressWarnings("serial")
public class OnGoingTenderExchangeVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    /**
     * Checks if the button should be dimmed or hidden on the current screen.
     *
     *
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IPosTransaction trans = getCurrentPosTransaction();
        TillCountReferenceData countRefData =
            (TillCountReferenceData)_defaultScope.getValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA);
        // Because && binds tighter than ||, access is denied when the current transaction is a
        // tender exchange, or when till count reference data is in scope whatever the transaction.
        if (trans != null && TransactionType.TENDER_EXCHANGE.getInterfaceClass().isAssignableFrom(trans.getClass())
            || countRefData != null) {
            return AccessLevel.DENIED;
        } else {
            return AccessLevel.GRANTED;
        }
    }
}
