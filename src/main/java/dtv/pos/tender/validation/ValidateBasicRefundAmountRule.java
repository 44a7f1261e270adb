/*
 * Validates refund tender lines in the local currency, using the current tender line and
 * TenderAmountData from scope. A zero entry is refused unless rounding the balance by this tender
 * gives zero. The helper method then refuses an over-tendered refund outside tender-exchange
 * transactions. When system configuration enables it, it also refuses a refund that exceeds the
 * till's media amount for this tender. The helper returns null to mean pass, and validate turns
 * that into SUCCESS.
 */
package dtv.pos.tender.validation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.SessionManager;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A validation rule that validates the amount of a refund tender to ensure it is valid.
 */
public class ValidateBasicRefundAmountRule extends AbstractValidationRule {

    private static final Logger logger_ = LogManager.getLogger(ValidateBasicRefundAmountRule.class);
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private ITillHelper _tillHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderAmountData amountData = (TenderAmountData) getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, (long) _stationState.getWorkstationId(), "");
        // A missing tender line passes without checks.
        if (tenderLine == null) {
            return IValidationResult.SUCCESS;
        }
        String mode = tenderLine.getTenderStatusCode();

        // Only local-currency lines whose status equals the refund status name, ignoring case, are
        // checked; all others pass.
        if (_tenderHelper.isLocalCurrency(tender) && mode.equalsIgnoreCase(TenderStatus.REFUND.getName())) {
            IPosTransaction transaction = _transactionScope.getTransaction();

            // Without amount data every check is skipped and the rule passes.
            if (amountData != null) {

                BigDecimal enteredAmount = NumberUtils.nonNull(amountData.getEnteredAmount());

                // A zero or null entry is accepted only when getRoundingAmountByTender returns
                // zero for the balance due.
                if (NumberUtils.isZeroOrNull(enteredAmount) && ((tender == null
                        || !_tenderHelper.isLocalCurrency(tender)
                        || !NumberUtils.isZero(_tenderHelper.getRoundingAmountByTender(tender,
                        amountData.getBalanceDue(), (long) _stationState.getWorkstationId()))))) {
                    return SimpleValidationResult.getFailed("_invalidTenderAmount");
                }

                // A null result means every refund check passed.
                IValidationResult result = validateRefundTenderAmount(tenderLine, amountData.getBalanceDue(),
                        enteredAmount, transaction);

                if (result != null) {
                    return result;
                }
            }
        }
        return IValidationResult.SUCCESS;
    }

    /**
     * If validation failed, return a result that contains the appropriate error information, otherwise return
     * <code>null</code>.
     * 
     * @param argTndrLineItem
     * @param argBalanceDue
     * @param argEnteredAmt
     * @param argTrans
     * @return
     */
    protected IValidationResult validateRefundTenderAmount(
            ITenderLineItem argTndrLineItem, BigDecimal argBalanceDue,
            BigDecimal argEnteredAmt, IPosTransaction argTrans) {
        BigDecimal newAmtDue = argBalanceDue;
        Tender tender = _tenderHelper.getTenderByLine(argTndrLineItem, (long) _stationState.getWorkstationId(), "");
        // The balance due is replaced by the amount rounded for this tender before the over-tender
        // test.
        newAmtDue = _tenderHelper.getRoundingAmountByTender(tender, newAmtDue, (long) _stationState.getWorkstationId());

        if (logger_.isDebugEnabled()) {
            logger_.debug("newAmtDue: " + newAmtDue + ";argEnteredAmt: " + argEnteredAmt);
        }

        // refund amount should not be over tender
        if (NumberUtils.isPositive(newAmtDue.add(argEnteredAmt))
                && !argTrans.getTransactionTypeCode().equalsIgnoreCase(TenderControlTransTypeCode.TENDER_EXCHANGE.getName())) {
            // Reached when the rounded due plus the entry is positive. For example, a due of
            // -20.00 and an entry of 25.00 give 5.00 and fail, while an entry of 20.00 gives zero
            // and goes on. Tender-exchange transactions skip this test.
            return SimpleValidationResult.getFailed("_invalidReturnOverTender");

        } else if (_tenderHelper.isLocalCurrency(tender)) {
            // Runs only when the over-tender test did not fail and the tender is local currency.
            ISession session = _sessionManager.getSession();
            ISessionTender sessionTndr = _tillHelper.getSessionTender(
                    session, tender.getTenderId(), (long) _stationState.getWorkstationId(), getSourceDescription());
            // Without a session tender or media amount, the till check cannot be made and the
            // refund passes.
            if (sessionTndr == null || sessionTndr.getMediaAmount() == null) {
                return null;
            }

            BigDecimal currentCashAmount = sessionTndr.getMediaAmount();
            BigDecimal totalLocalCurrencyTenderAmt =
                    _tenderHelper.getTotalForTender(tender, argTrans);
            // Fails only when system configuration enables the check and the entry plus the
            // absolute transaction total for this tender exceeds the till amount. For example, a
            // till of 50.00, an entry of 30.00 and a total of -25.00 give 55.00 and fail; an exact
            // match passes.
            if (currentCashAmount.compareTo(argEnteredAmt.add(totalLocalCurrencyTenderAmt.abs())) < 0
                    && _sysConfig.getValidateCashTenderGoNegative()) {
                return SimpleValidationResult.getFailed("_validatemessage29");
            }
        }
        return null;
    }
}
