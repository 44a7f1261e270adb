/*
 * Fails a cash pickup when the declared amount for the selected tender would leave the till below
 * the configured minimum cash. It reads the selected tender, the current session and the current
 * count item from scoped values and looks up the session tender for this workstation. It then
 * compares the declared total with the till's media amount minus the minimum.
 */
package dtv.pos.till.count;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.till.TillHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Validation rule which checks if the amount entered for cash pickup would leave less than the
 * minimum cash amount in the till.
 * 
 */
@SuppressWarnings("serial")
public class ValidateCashPickupAmountRule extends AbstractValidationRule {

    @Inject
    private TillHelper _tillHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        BigDecimal minCashAmount = _sysConfig.getMinimumCashInTill();

        Tender tender = (Tender) getScopedValue(ValueKeys.SELECTED_TENDER);
        ISession session = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        CountSummaryItem countItem =
                (CountSummaryItem) getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);

        ISessionTender cashSessionTndr =
                _tillHelper.getSessionTender(session, tender.getTenderId(),
                        Long.valueOf(_stationState.getWorkstationId()),
                        getSourceDescription());

        // Example: a media amount of 500 and a minimum of 100 allow at most 400 to be picked up.
        BigDecimal maxPickupAllowed = cashSessionTndr.getMediaAmount().subtract(minCashAmount);

        // When the till already holds less than the minimum, the cap is set to zero, so no pickup
        // is allowed.
        if (NumberUtils.isNegative(maxPickupAllowed)) {
            maxPickupAllowed = BigDecimal.ZERO;
        }
        // A declared amount equal to the cap passes; only a strictly greater amount fails, with a
        // message naming the tender and the minimum.
        if (NumberUtils.isGreaterThan(countItem.getTotalDeclaredAmount(), maxPickupAllowed)) {
            IFormattable minAmountArg = FF.getSimpleFormattable(minCashAmount, FormatterType.MONEY);
            IFormattable tenderDesc = FF.getSimpleFormattable(tender.getDescription());
            IFormattable message = FF.getTranslatable("_promptmsg209",
                    new IFormattable[] {tenderDesc, minAmountArg});

            result = SimpleValidationResult.getFailed(message);
        }
        return result;
    }
}
