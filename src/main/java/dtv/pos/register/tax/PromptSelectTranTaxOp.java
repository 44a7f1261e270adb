package dtv.pos.register.tax;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ITaxLineItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts to select a tax line within an {@link IRetailTransaction}
 *
 *
 */
public class PromptSelectTranTaxOp extends Operation {

    // Logger for this class
    private static final Logger logger_ = LogManager.getLogger(PromptSelectTranTaxOp.class);

    /**
     * Marks that the list prompt was shown and the next event carries the selection.
     */
    private final IOpState      POST_PROMPT = new OpState("POST_PROMPT");

    // Tax helper
    @Inject
    private ITaxHelper          _taxHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpState opState = getOpState();

        // first pass through the op
        if (opState == null) {
            return handleInitialState(argEvent);
        }
        // they responded to the list prompt.
        if (opState == POST_PROMPT) {
            // Save off the selected tax line item
            setScopedValue(ValueKeys.SELECTED_TAX_LINE_ITEM, (ITaxLineItem) argEvent.getData());
            return HELPER.completeResponse();
        }
        // The Throwable is only there to log a stack trace. Processing then restarts from the
        // initial state.
        logger_.error("Unexpected op state", new Throwable("STACK TRACE"));
        // Go to start on unexpected op state.
        return handleInitialState(argEvent);
    }

    /**
     * Prompt from the list of tax line items for the selected one. Only unvoided, editable tax lines
     * are listed. If no editable tax line is found, this operation returns a completed executed
     * response.
     *
     * @param argEvent The event
     * @return an IOpResponse, which could include a list prompt
     */
    protected IOpResponse handleInitialState(IXstEvent argEvent) {

        // The cast assumes the scoped retail sale transaction is an IRetailTransaction.
        IRetailTransaction tran = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        // when all tax lines may be exempted, no line needs to be selected
        if (ConfigurationMgr.getAllowExemptAllTaxLines()) {
            // When every tax line may be exempted, SELECTED_TAX_LINE_ITEM is left unset.
            return HELPER.completeResponse();
        }

        // retrieve the tax line items from the transaction.
        List<ITaxLineItem> taxLines =
                tran.getLineItemsByTypeCode(LineItemType.TAX.getName(), ITaxLineItem.class);
        // The null guard covers a transaction that returns no list at all.
        if (taxLines == null || taxLines.isEmpty()) {
            return HELPER.completeResponse();
        }

        // Voided lines are dropped first, then non-editable ones, and each result replaces the
        // list.
        taxLines = _taxHelper.removeVoidedTaxLines(taxLines);
        taxLines = _taxHelper.removeNonEditableTaxLines(taxLines);

        // now see if we still have any
        if (taxLines.isEmpty()) {
            return HELPER.completeResponse();
        }
        // there is only one adjustable tax, so there is no need to prompt.
        if (taxLines.size() == 1) {
            // A single adjustable line is selected without prompting.
            setScopedValue(ValueKeys.SELECTED_TAX_LINE_ITEM, taxLines.get(0));
            return HELPER.completeResponse();
        }

        // if we have more than one, prompt for which tax to exempt.

        setOpState(POST_PROMPT);
        // The state is set before the prompt so the reply is handled as a selection.
        return HELPER.getListPromptResponse("SELECT_TAX", taxLines.toArray(),
                new IFormattable[0]);
    }
}
