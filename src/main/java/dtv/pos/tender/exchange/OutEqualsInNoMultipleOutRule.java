package dtv.pos.tender.exchange;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.util.NumberUtils;

import javax.inject.Inject;

/**
 * Validation Rule for Tender Exchange that determines if tendered in is sufficient to meet tendered
 * out when multiple tenders out are not allowed.
 */
@SuppressWarnings("serial")
public class OutEqualsInNoMultipleOutRule extends AbstractValidationRule {

    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        // Outside this setting the rule always passes.
        if (!_sysConfig.allowMultipleOutgoingTendersForExchange()) { //only relevant when not allowed
            //Check:
            //Tendered in must equal tendered out, otherwise there's a balance due
            TenderAmountData data = getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
            // The entered amount minus the rounding amount must equal the balance due. For
            // example, entering 50.00 with 0.00 rounding against 50.00 due passes, while entering
            // 40.00 fails.
            if (!NumberUtils.equivalent(
                data.getEnteredAmount().subtract(data.getAmountRounded()),
                data.getBalanceDue())) {
                return SimpleValidationResult.getFailed("_tenderExchangeNoMultipleOutMustEqualIn");
            }
        }
        return SimpleValidationResult.getPassed();
    }

}
