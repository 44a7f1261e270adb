/*
 * Prompts for the advance amount and turns it into a local-currency tender line on the scoped
 * tender control transaction. handlePromptEvent stores the entered number under
 * ENTERED_TILL_AMOUNT before the base handling runs, and handlePromptResponse reads that scoped
 * value back. The same amount is therefore set on both the new tender line and the transaction
 * itself.
 */
package dtv.pos.till.advance;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PromptAssocAdvanceAmountOp extends AbstractPromptOp {
    @Inject private TenderHelper _tenderHelper;

    /**
     * Constructor
     */
    public PromptAssocAdvanceAmountOp() {
        super();
    }

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_ASSOCIATE_ADVANCE_AMOUNT";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        BigDecimal amount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_TILL_AMOUNT);
        // The tender is always the local currency tender for this workstation.
        Tender tender = _tenderHelper.getTender(
                _tenderHelper.getLocalCurrencyTenderId(),
                (long) _stationState.getWorkstationId(), "");
        ITenderLineItem lineItem = _tenderHelper.createTenderLineItem(tender, TenderStatus.TENDER, argEvent);
        // The amount is not checked here; ValidateAssocAdvanceAmountRule reads the same scoped
        // value to enforce its limits.
        lineItem.setAmount(amount);

        ITenderControlTransaction trans = (ITenderControlTransaction)
                _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
        trans.setAmount(amount);
        // The authorization-number and repayment prompts read the tender line at index 0, and the
        // completion worker subtracts each tender line's amount from the session tender.
        trans.addRetailTransactionLineItem(lineItem);
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Saved before delegating so handlePromptResponse can read it back from scope.
        setScopedValue(ValueKeys.ENTERED_TILL_AMOUNT, getBigDecimal(argEvent));
		return super.handlePromptEvent(argEvent);
    }

}
