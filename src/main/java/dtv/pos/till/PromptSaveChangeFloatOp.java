/*
 * Confirms a new default cash float entered earlier in the chain and shows the formatted amount in
 * the prompt. On YES the amount from ENTERED_FLOAT_AMOUNT is written into every detail of the
 * current till-control transaction, and the simple-complete-transaction chain starts. On NO the
 * change-float chain starts again so the amount can be re-entered. Any other action just
 * completes.
 */
package dtv.pos.till;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.PosConstants;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.Money;
import dtv.xst.dao.tsn.ITillControlTransaction;
import dtv.xst.dao.tsn.ITillControlTransactionDetail;

import java.util.List;

import javax.inject.Inject;

/**
 * An operation that applies the entered float amount and completes the transaction when YES is
 * selected. On NO, the change till float chain is started again; otherwise the operation simply
 * completes.
 */
public class PromptSaveChangeFloatOp extends AbstractPromptOp {
    @Inject private FormatterFactory _formatterFactory;

    @Override
    public String getDefaultPromptKey() {
        return "CHANGE_FLOAT_SAVE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IXstActionKey key = ((XstDataAction) argEvent).getActionKey();

        if (XstDataActionKey.YES.equals(key)) {
            Money newAmount = (Money) getScopedValue(ValueKeys.ENTERED_FLOAT_AMOUNT);
            ITillControlTransaction trans = (ITillControlTransaction) _transactionScope
                    .getTransaction(TransactionType.TILL_CONTROL);
            List<ITillControlTransactionDetail> details = trans.getTillControlTransactionDetails();
            // The currency of the entered amount selects which float on each repository is
            // updated, and it is also recorded on each detail.
            String currencyCode = newAmount.getCurrency().getCurrencyCode();

            // Every detail gets the same amount, so with two affected repositories and an entry of
            // 200.00, both floats and both details end up at 200.00.
            for (ITillControlTransactionDetail detail : details) {
                detail.getAffectedTenderRepository()
                        .getTenderRepositoryFloatForCurrency(currencyCode)
                        .setDefaultCashFloat(newAmount);
                detail.setCurrencyId(currencyCode);
                detail.setNewAmount(newAmount);
            }
            return HELPER.getStartChainResponse(PosConstants.SIMPLE_COMPLETE_TRANSACTION, argEvent);

        } else if (XstDataActionKey.NO.equals(key)) {
            return HELPER.getStartChainResponse(TillConstants.CHANGE_TILL_FLOAT_CHAIN, argEvent);
        } else {
            return HELPER.completeResponse();
        }
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        Money newAmount = (Money) getScopedValue(ValueKeys.ENTERED_FLOAT_AMOUNT);
        String fArg = _formatterFactory.getMoneyFormatter().format(newAmount, OutputContextType.VIEW);

        // The amount is already formatted for display, so it is wrapped as a literal and shown as
        // is.
        return new IFormattable[] { _formattables.getLiteral(fArg) };
    }
}
