/*
 * Fails validation when the declared count total for the selected tender is larger than that
 * tender's media amount in the store safe session for this retail location. The rule reads the
 * selected tender and the current count item from scope, looks up the safe's session tender
 * through the till helper, and compares the two amounts.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.ITillHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Verifies that the amount to transfer does not exceed the selected tender's amount in the store safe.
 */
public class ValidateCashTransferAmountRule extends AbstractValidationRule {

    @Inject private ITillHelper _tillHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
        Tender tender = getScopedValue(ValueKeys.SELECTED_TENDER);
        CountSummaryItem countItem = getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
        BigDecimal transferAmount = countItem.getTotalDeclaredAmount();

        ISessionTender storeSafeCash = _tillHelper.getSessionTender(storeSafeSession, tender.getTenderId(),
                                                                    (long) _stationState.getWorkstationId(), null);

        // A transfer equal to the safe amount leaves zero, which is not negative, so it passes;
        // for example, safe 100.00 minus transfer 100.01 gives -0.01 and fails.
        if (NumberUtils.isNegative(storeSafeCash.getMediaAmount().subtract(transferAmount))) {
            result = SimpleValidationResult
                    .getFailed("_cashTransferMoreThanStoreSafe");
        }

        return result;
    }
}
