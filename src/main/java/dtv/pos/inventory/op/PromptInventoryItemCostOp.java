/*
 * Asks for a unit cost for the current document line, pre-filled with the line's existing
 * temporary cost. The accepted value is stored as the line's temp unit cost. A cost above the
 * configured maximum keyed cost threshold, or equal to zero, sets an op state and shows a
 * confirmation prompt. handleOpExec uses that state to route the answer: YES runs validation and
 * applies the stored cost, and anything else clears the state and hands off to normal handling.
 * The operation applies only when stock valuation is enabled for the current document.
 */
package dtv.pos.inventory.op;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Operation for prompting employee to enter unit cost for current item
 * 
 * 
 */
public class PromptInventoryItemCostOp extends AbstractPromptOp {

    /**
     * These states mark which confirmation prompt is outstanding; handleOpExec treats both the
     * same way.
     */
    private final IOpState MAX_COST_PROMPT = new OpState("MAX_COST_PROMPT");
    private final IOpState ZERO_COST_PROMPT = new OpState("ZERO_COST_PROMPT");

    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private FormatterFactory _formatters;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_INVENTORY_ITEM_COST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IInventoryDocumentLineItem currentLineItem = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // The prompt opens showing the line's current temp unit cost.
        overrides.setDefaultValue(currentLineItem.getTempUnitCost());
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        // In either confirmation state, the event is expected to be a data action.
        if (MAX_COST_PROMPT.equals(getOpState()) || ZERO_COST_PROMPT.equals(getOpState())) {
            IXstDataAction event = (IXstDataAction) argEvent;
            if (event.getActionKey().equals(XstDataActionKey.YES)) {
                // Validation runs with a null event. handlePromptResponse runs only if validation
                // completes, and it reads the cost saved in ENTERED_INV_COST by handlePromptEvent,
                // not anything from the event.
                response = runValidationCheck(null, getErrorPromptKey());
                if (response.getOpStatus().equals(OpStatus.COMPLETE)) {
                    response = handlePromptResponse(null);
                }
            } else {
                // The state is cleared before delegating, so the superclass handles this as an
                // execution without a confirmation pending.
                setOpState(null);
                response = super.handleOpExec(argEvent);
            }
        } else {
            response = super.handleOpExec(argEvent);
        }
        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        BigDecimal enteredCost = (BigDecimal) getScopedValue(ValueKeys.ENTERED_INV_COST);
        IInventoryDocumentLineItem currentLineItem = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        // ENTERED_INV_COST may be null when the entry had no value, and the null is stored on the
        // line as it is.
        currentLineItem.setTempUnitCost(enteredCost);

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        return _invHelper.isStockValuationEnabled((IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IInventoryDocumentLineItem currentLine = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        String itemId = currentLine.getItemId();
        String itemDesc = currentLine.getItemDescription();
        // The prompt arguments show the item id, then " - ", then the description.
        return new IFormattable[] {_formattables.getLiteral(itemId + " - "), _formattables.getSimpleFormattable(itemDesc)};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        IOpResponse response = null;
        BigDecimal enteredCost = getBigDecimal(argEvent);
        BigDecimal threshold = _sysConfig.getMaximumKeyedCostThreshold();
        // The cost is stored before the checks so that the YES path in handleOpExec can apply it
        // later.
        setScopedValue(ValueKeys.ENTERED_INV_COST, enteredCost);

        // Example: with a threshold of 500, an entry of 650 gets the override prompt showing the
        // formatted threshold. An entry of 0 or 0.00 gets the zero-cost prompt, because compareTo
        // ignores scale. An entry of 20, or no value, gets default handling.
        if (enteredCost != null && enteredCost.compareTo(threshold) > 0) {
            setOpState(MAX_COST_PROMPT);
            String qtyArg = _formatters.getDecimalFormatter().format(threshold, OutputContextType.VIEW);
            response = HELPER.getPromptResponse("ENTER_ITEM_FOR_CHANGE_COST_OVERRIDE", _formattables.getLiteral(qtyArg));
        } else if (enteredCost != null && enteredCost.compareTo(BigDecimal.ZERO) == 0) {
            setOpState(ZERO_COST_PROMPT);
            response = HELPER.getPromptResponse("ENTER_ITEM_FOR_COST_ZERO");
        } else {
            response = super.handlePromptEvent(argEvent);
        }
        return response;
    }
}
