package dtv.pos.register.suspendresume;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Operation for checking if any verified item return exceeds the quantity still available for return.
 *
 *
 */
public class ResumeCheckReturnedPromptOp extends AbstractListPromptOp {
    protected static final IQueryKey<DefaultQueryResult> AVAILABLE_ITEMS =
            new QueryKey<>("ITEMS_AVAILABLE_FOR_RETURN", DefaultQueryResult.class);

    protected static final IXstDataActionKey EXIT = XstDataActionKey.valueOf("EXIT");
    protected static final IXstDataActionKey REMOVE = XstDataActionKey.valueOf("REMOVE");

    protected List<ISaleReturnLineItem> returnExceedLines = null;
    /**
     * Marks that the next event answers the rollback confirmation rather than the list prompt.
     */
    private final IOpState CANCEL_PROMPT = new OpState("CANCEL_PROMPT");
    /**
     * Returns the default prompt key for this operation.
     *
     * @return String prompt key
     */
    @Override
    public String getDefaultPromptKey() {
        return "RETURNED_OVER_AVAILABLE";
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // if current op state is CANCEL_PROMPT
        if (CANCEL_PROMPT.equals(getOpState())) {
            // In this state the event must be an IXstAction or the cast fails.
            IXstActionKey key = ((IXstAction) argEvent).getActionKey();
            // if `YES` button is pressed on the prompt, start the rollback chain
            if (key == XstDataActionKey.YES) {
                return HELPER.getStartChainResponse(OpChainKey.valueOf("ROLLBACK_TRANS_START"));
            } else {
                // reset current op state to make the prompt shown again
                setOpState(null);
            }
        }
        return super.handleOpExec(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Events that are not data actions give a null key and fall through to completion.
        IXstActionKey key = argEvent instanceof XstDataAction ? ((XstDataAction) argEvent).getActionKey() : null;
        if (REMOVE.equals(key)) {
            // if pressed Remove button, remove those Item lines (void)
            for (ISaleReturnLineItem line : returnExceedLines) {
                // Lines are only voided; they stay in the transaction.
                line.setVoid(true);
            }
            return HELPER.completeResponse();
        } else if (EXIT.equals(key)) {
            // if pressed EXIT button, show another prompt asking if to Cancel the transaction
            setOpState(CANCEL_PROMPT);
            return HELPER.getPromptResponse("ROLLBACK_TRANS_CHECK", new IFormattable[] {IFormattable.EMPTY});
        }
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction trans =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans != null) {
            // This uses the same non-void verified-return filter as getPromptList, so the quantity
            // query runs only for transactions that have such a line.
            List<ISaleReturnLineItem> itemLines = trans.getLineItemsByTypeCode(LineItemType.ITEM.toString(),
                                                                               ISaleReturnLineItem.class);
            if (itemLines != null) {
                for (ISaleReturnLineItem line : itemLines) {
                    // if at least one Item line is a non-void verified return
                    if (!line.getVoid() && TransactionHelper.isVerifiedReturn(line)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the prompt key to be used when there are no items available for return.
     *
     * @return String prompt key
     */
    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    /**
     * Returns list of items that has return quantity exceeds available amount.
     *
     * @param argEvent the triggering event
     * @return Object array contains Ite lines which violates the Item return quantity restriction.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The list is computed on the first call and reused afterwards, including when it is shown
        // again after rollback is declined.
        if (returnExceedLines == null) {
            IRetailTransaction trans =
                    (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
            // No null check here; the transaction is assumed present because isOperationApplicable
            // required it.
            List<ISaleReturnLineItem> itemLines = trans.getLineItemsByTypeCode(LineItemType.ITEM.toString(),
                                                                           ISaleReturnLineItem.class);
            returnExceedLines = new ArrayList<>();
            // Look through the verified return lines in the transaction
            for (ISaleReturnLineItem line : itemLines) {
                if (!line.getVoid() && TransactionHelper.isVerifiedReturn(line)) {
                    BigDecimal available = getReturnableQuantity(line);
                    // A null quantity counts as zero, so such a line is never flagged.
                    BigDecimal returned = line.getQuantity() != null ? line.getQuantity() : BigDecimal.ZERO;
                    // if the returned quantity is larger than available amount
                    // then this Item exceeds the available amount.
                    if (available.compareTo(returned) < 0) {
                        returnExceedLines.add(line);
                    }
                }
            }
        }

        // Returns null rather than an empty array when nothing exceeds.
        return (returnExceedLines != null && !returnExceedLines.isEmpty()) ? returnExceedLines.toArray() : null;
    }
    /**
     * Looks up the quantity of the original sale line that is still available for return.
     *
     * @param line the return line
     * @return the available quantity, or zero if none is found
     */
    protected BigDecimal getReturnableQuantity(ISaleReturnLineItem line) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", line.getOrganizationId());
        params.put("argRetailLocId", line.getOriginalRetailLocationId());
        params.put("argBusinessDate", line.getOriginalBusinessDate());
        params.put("argWorkstationId", line.getOriginalWorkstationId());
        params.put("argTransactionSequence", line.getOriginalTransactionSequence());
        params.put("argTransactionLine", line.getOriginalLineItemSequence());
        // The lookup keys on the original sale line; only the organization id comes from the
        // return line's own fields.
        List<DefaultQueryResult> result = DataFactory.getObjectByQueryNoThrow(AVAILABLE_ITEMS, params);
        if (!result.isEmpty()) {
            // Only the first row's "available" column is read, and it must be a BigDecimal.
            BigDecimal res = (BigDecimal) result.get(0).get("available");
            if (res != null) {
                return res;
            }
        }
        // With no row or a null value, zero is returned, so any positive return quantity on the
        // line is flagged.
        return BigDecimal.ZERO;
    }


    /**
     * Determines whether or not to show the list if there is only one item.
     *
     * @return true.
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
