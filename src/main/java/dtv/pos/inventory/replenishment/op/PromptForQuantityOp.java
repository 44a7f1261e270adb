/*
 * Prompts for the quantity to order on the current document line and keeps the typed value in
 * scope. getPromptResponse prefills the prompt from the line's existing order quantity.
 * handlePromptEvent parses the entry into ENTERED_ITEM_QUANTITY before the base class handles the
 * event, and handlePromptResponse simply completes. An EXIT data action ends the op with a silent
 * error response instead of the base handling.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.math.BigDecimal;

/**
 * Prompts for the quantity of the selected item to order
 * 
 *
 */
public class PromptForQuantityOp
        extends AbstractPromptOp {
    @Override
    public String getDefaultPromptKey() {
        return "QUANTITY_TO_ORDER_ITEM_INPUT";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent,
            String argPromptKey,
            IFormattable[] argPromptArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        IInventoryDocumentLineItem docLine =
                (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        // Prefill happens only when there is a line and it already has an order quantity;
        // otherwise the prompt opens with no default.
        if (docLine != null
                && docLine.getInventoryReplenishmentDocumentLineItem()
                        .getOrderQuantity() != null) {
            BigDecimal quantity =
                    docLine.getInventoryReplenishmentDocumentLineItem()
                            .getOrderQuantity();
            // intValue drops any fraction, so a stored 12.75 shows as 12.
            overrides.setDefaultValue(quantity.intValue());
        }
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey key = (IXstActionKey) argEvent.getActionKey();
        // Exit is caught here, before the base class sees the action.
        if (XstDataActionKey.valueOf("EXIT").equals(key)) {
            return HELPER.silentErrorResponse();
        }
        return super.handleDataAction(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Text that is not a number makes the BigDecimal constructor throw. The exception is
        // swallowed, ENTERED_ITEM_QUANTITY keeps its earlier value, and the event still goes on to
        // the base class.
        try {
            setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY,
                    new BigDecimal(argEvent.getStringData()));
        } catch (Exception e) {
        }
        return super.handlePromptEvent(argEvent);
    }
}
