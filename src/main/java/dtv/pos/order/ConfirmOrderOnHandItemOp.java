/*
 * Runs only when system configuration enables item quantity checks. On the first pass it compares
 * the current sale line's quantity with the store's available inventory less a configurable
 * cushion. It shows the yes/no prompt only when that cushioned count is strictly greater than the
 * quantity, and otherwise completes silently. Choosing NO clears the current item before the base
 * prompt handling continues.
 */
package dtv.pos.order;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.service.ServiceException;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Prompts the Associate to see if they want to continue ordering an item when the available inventory, less
 * the configured cushion, exceeds the ordered quantity.
 *
 */
public class ConfirmOrderOnHandItemOp extends PromptYesNoOp {

    private static final String PARAM_CUSHION = "Cushion";

    /**
     * Set from the "Cushion" parameter, matched case-insensitively; it stays 0 when the parameter
     * is not given.
     */
    private int _cushion = 0;

    @Inject
    private InventoryLookupHelper _invLookupHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        boolean prompt = false;
        BigDecimal cushionedCount = BigDecimal.ZERO;

        // A null op state marks the first pass, before any prompt has been shown.
        if (getOpState() == null) {
            ISaleReturnLineItem saleItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            try {
                BigDecimal available = _invLookupHelper.getAvailableQuantity(saleItem.getItem(),
                        _stationState.getRetailLocationId());

                cushionedCount = available.subtract(new BigDecimal(_cushion));
            } catch (ServiceException se) {
                // ignored; no inventory is assumed and no prompt is shown
            }

            // Example: available 10, cushion 2, quantity 5 gives 8 - 5 = 3, which is positive, so
            // the prompt is shown; quantity 8 gives 0, so it is not. After a lookup failure the
            // count stays 0, so only a negative quantity would prompt.
            if (NumberUtils.isPositive(cushionedCount.subtract(saleItem.getQuantity()))) {
                prompt = true;
            }

            return prompt ? super.handleOpExec(argEvent) : HELPER.completeResponse();
        }

        // Later passes carry the prompt's state and go straight to the base yes/no handling.
        return super.handleOpExec(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.checkItemQuantity();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_CUSHION.equalsIgnoreCase(argName)) {
            _cushion = ConfigUtils.toInt(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IFormattable itemId = this._formattables.getSimpleFormattable(lineItem.getItemId());
        IFormattable itemDesc;

        // The entered description takes precedence, and the catalog description is used only when
        // none was entered.
        if(StringUtils.isEmpty(lineItem.getEnteredDescription())) {
            itemDesc = this._formattables.getSimpleFormattable(lineItem.getItemDescription());
        } else {
            itemDesc = this._formattables.getSimpleFormattable(lineItem.getEnteredDescription());
        }

        return new IFormattable[] { itemId, itemDesc };
    }

    /**
     * Clear the item if the user cancels this prompt.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Only NO clears the item; every action, YES included, is still passed to the base
        // handler.
        if (XstDataActionKey.NO.equals(argAction.getActionKey())) {
            clearScopedValue(ValueKeys.CURRENT_ITEM);
        }
        return super.handleDataAction(argAction);
    }
}
