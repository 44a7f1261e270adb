package dtv.pos.tender.exchange;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.SessionManager;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Validates that the outgoing currency tender does not exceed the amount available in the till.
 */
public class OutNotGreaterThanAvailableRule extends AbstractValidationRule {
    /**
     * Validates that the entered outgoing currency amount, plus what is already going out in this
     * tender, fits within the till's media amount.
     */
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private ITillHelper _tillHelper;
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * Validates tender amount
     */
    @Override
    public IValidationResult validate() {
        // Data we are operating on
        TenderAmountData data = (TenderAmountData) this.<TenderAmountData>getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE)
;
        // The tender definition is resolved for this workstation, because the currency check needs
        // its type code.
        Tender tender = this._tenderHelper.getTenderByLine(tenderLine, Long.valueOf(_stationState.getWorkstationId()), "");

        // Can only validate currencies
        if (!TenderCategory.CURRENCY.matches(tender.getTenderTypecode())) {
            return SimpleValidationResult.getPassed();
        }

        // The media amount is taken as is, so a negative session balance leaves nothing available.
        BigDecimal available = getAvailableAmountForTender(tenderLine);
        // Example: if 30 is already pledged, 80 is entered and 100 is available, 110 exceeds 100
        // and the rule fails. A total equal to the available amount passes.
        BigDecimal pledged = data.getEnteredAmount().add(getAmountPledgedForTender(tenderLine));

        if (pledged.compareTo(available) > 0) {
            return SimpleValidationResult.getFailed("_outgoingTenderExchangeLargerThanAvailable");
        }

        return SimpleValidationResult.getPassed();
    }

    /**
     * Gets amount 'pledged' for a particular tender line item
     *
     * @param argTenderLine
     *            The tender line item in question
     * @return The sum of the negative amounts with the same tender id
     */
    protected BigDecimal getAmountPledgedForTender(ITenderLineItem argTenderLine) {
        String tenderId = argTenderLine.getTenderId();
        IPosTransaction transaction = this._transactionScope.getTransaction();
        List<IRetailTransactionLineItem> lineItems = transaction.getRetailTransactionLineItems();

        ITenderLineItem lineItem = null;

        BigDecimal total = NumberUtils.ZERO;
        for (IRetailTransactionLineItem iRetailTransactionLineItem : lineItems) {
            if (!(iRetailTransactionLineItem instanceof ITenderLineItem)) {
                continue;
            }
            lineItem = (ITenderLineItem) iRetailTransactionLineItem;
            if (lineItem.getTenderId().equalsIgnoreCase(tenderId) && (lineItem.getAmount().signum() == -1)) {
                total = total.add(lineItem.getAmount().abs());
            }
        }

        return total;
    }

    /**
     * Get amount available to 'pledge'
     *
     * @param argTenderLine
     *            The tender line item we need amounts for
     * @return The current till balance
     */
    protected BigDecimal getAvailableAmountForTender(ITenderLineItem argTenderLine) {
        // The available amount is the current session's tender record for this tender id on this
        // workstation.
        ISession session = this._sessionManager.getSession();
        ISessionTender sessionTender = this._tillHelper.getSessionTender(session, argTenderLine.getTenderId(), Long.valueOf(_stationState.getWorkstationId()), this.getSourceDescription());

        return sessionTender.getMediaAmount();
    }
}
