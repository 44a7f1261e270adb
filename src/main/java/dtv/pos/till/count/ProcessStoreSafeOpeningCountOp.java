/*
 * Store safe opening count over every scoped till count item, applicable only when the current
 * store uses till accountability.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.ILocationFactory;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class ProcessStoreSafeOpeningCountOp extends AbstractProcessStoreSafeCashCountOp {

    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public boolean isOperationApplicable() {
        return _locationFactory.getStoreById(_stationState.getRetailLocationId())
            .getUseTillAccountability();
    }

    @Override
    protected void adjustStoreSafeCash(ISessionTender argStoreSafeCash,
            CountSummaryItem argCountItem) {
        // Replaces the safe's cash rather than adding to it. For example, 300 counted and 150
        // declared in bags sets 450.
        BigDecimal totalAmount = argCountItem.getTotalDeclaredAmount().add(
                argCountItem.getDeclaredSafeBagAmount());
        argStoreSafeCash.setMediaAmount(totalAmount);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<CountSummaryItem> getTenderCountItems() {
        return (List<CountSummaryItem>) getScopedValue(ValueKeys.CURRENT_TILL_COUNT_ITEMS);
    }

}
