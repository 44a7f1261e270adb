package dtv.pos.tender.change;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.security.StationState;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Run condition that determines if the current transaction has change due for the selected change
 * tender that does not round to zero in that tender.
 */
public class TransactionHasChangeDueCondition extends AbstractRunCondition {

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    protected TransactionScope _transactionScope;

    @Inject
    private StationState _stationState;

    /** {@inheritDoc} */
    @Override
    protected boolean shouldRunImpl() {
        boolean shouldRun = false;

        // first grab the selected tender ... which drives the logic for this condition
        Tender selectedChangeTender = (Tender) getScopedValue(ValueKeys.SELECTED_CHANGE_TENDER);

        // if the tender that the user selected is null, then return false
        if (selectedChangeTender != null) {
            final IPosTransaction transaction = _transactionScope.getTransaction();
            BigDecimal tranTotal = transaction.getTotal();
            BigDecimal amountTendered = transaction.getAmountTendered();
            BigDecimal roundingDiff = transaction.getRoundedAmount();

            // The sign is kept: the result is negative when the customer overtendered. E.g. total
            // 10.00, tendered 20.00, rounding 0.00 gives -10.00.
            BigDecimal changeAmount = tranTotal.subtract(amountTendered).add(roundingDiff);

            // if the request change tender is foreign currency, ensure to 
            // honor the exchange rate ... as well as determine if the amount
            // we are returning to the customer is significant.

            // if this is NOT local currency, but foreign
            if (!_tenderHelper.isLocalCurrency(selectedChangeTender)) {
                // then determine if the amount being returned back previously
                // would have translated to some significant amount

                BigDecimal exchangeRate =
                        _tenderHelper.getExchangeRate(_tenderHelper.getCurrencyId(selectedChangeTender),
                                _stationState.getRetailLocationId());
                changeAmount = changeAmount.multiply(exchangeRate);
            }

            // offer the abstract rounding check ... determine if the change amount is truly rounded to zero or something significant
            BigDecimal roundedChangeAmount = _tenderHelper.getRoundingAmountByTender(selectedChangeTender, changeAmount,
                Long.valueOf(_stationState.getWorkstationId()));
            
            // The condition runs only when the change survives the tender's rounding. E.g. a
            // change the tender rounds to 0.00 does not run.
            if (!NumberUtils.equivalent(roundedChangeAmount, BigDecimal.ZERO)) {
                shouldRun = true;
            }
        }

        return shouldRun;
    }
}
