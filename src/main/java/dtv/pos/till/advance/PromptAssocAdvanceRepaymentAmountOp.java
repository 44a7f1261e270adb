/*
 * Optionally prompts for an advance repayment amount and records it on the transaction's first
 * tender line. It is stored as a formatted money string under AssocAdvanceRepaymentAmt, not as a
 * number. System configuration decides whether the prompt applies.
 */
package dtv.pos.till.advance;

import dtv.i18n.formatter.output.MoneyFormatter;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class PromptAssocAdvanceRepaymentAmountOp extends AbstractPromptOp {
    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_ASSOCIATE_ADVANCE_REPAYMENT_AMOUNT";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ITenderControlTransaction line = (ITenderControlTransaction)
                _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
        List<? extends IRetailTransactionLineItem> lineItems =
                line.getLineItemsByTypeCode(LineItemType.TENDER.getName());
        // Needs an existing tender line; with none, get(0) throws IndexOutOfBoundsException.
        ITenderLineItem li = (ITenderLineItem) lineItems.get(0);
        BigDecimal amount = getBigDecimal(argEvent);
        // The amount is kept only as MoneyFormatter display text. It changes neither the tender
        // line amount nor the transaction amount, so the worker's session tender adjustment does
        // not see it.
        String displayAmount_ = new MoneyFormatter().format(amount, null);
        li.setStringProperty("AssocAdvanceRepaymentAmt", displayAmount_);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // A false setting skips the prompt and leaves the property unset.
        return _sysConfig.getAssocAdvanceRepaymentAmount();
    }
}
