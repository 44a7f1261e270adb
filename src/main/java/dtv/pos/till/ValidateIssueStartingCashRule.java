package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;

import javax.inject.Inject;

@SuppressWarnings("serial")
public class ValidateIssueStartingCashRule extends AbstractValidationRule {

    @Inject
    private TillHelper _tillHelper;
    /**
     * Validate that the Starting Cash amount to be issued to the till is in range, does not exceed the safe's amount,
     * nor above the max cash allowed in a till
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        final BigDecimal startingCash = (BigDecimal) getScopedValue(ValueKeys.ENTERED_TILL_AMOUNT);
        // Starting cash is required; no range check runs without it.
        if (startingCash == null) {
            result = SimpleValidationResult.getFailed("_issueTillStartingCashRequired");
        }
        else {
            // We need to see how much cash is available in the bank (currently)
            final ISession storeSafeSession = _tillHelper.getStoreSafeSession(
                _stationState.getRetailLocationId());

            // Determine the store currency tender id
            final Tender cashTender = (Tender) getScopedValue(ValueKeys.CURRENT_TENDER);
            final String cashTenderId = cashTender.getTenderId();
            // Cash held in the store safe session for this tender id and workstation.
            final ISessionTender storeSafeCashTender = _tillHelper.getSessionTender(
                    storeSafeSession, cashTenderId,
                    Long.valueOf(_stationState.getWorkstationId()),
                    null);

            // Checks run in order and only the first failure is reported: safe balance, then
            // deposit threshold. Example: issuing 300 with 250 in the safe fails on the safe
            // amount even if the threshold is 500.
            if (NumberUtils.isGreaterThan(startingCash, storeSafeCashTender.getMediaAmount())) {
                result = SimpleValidationResult.getFailed("_issueTillStartingCashExceedsStoreSafeAmount");
            }
            else if (NumberUtils.isGreaterThan(startingCash,
                ((TenderOptions) cashTender.getTenderOptions().get(0)).getSuggestedDepositThreshold())) {
                result = SimpleValidationResult.getFailed("_issueTillStartingCashExceedsMaxCashAllowed");
            }
        }
        return result;
    }
}
