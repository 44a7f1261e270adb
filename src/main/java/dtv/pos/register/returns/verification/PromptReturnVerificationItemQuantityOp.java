package dtv.pos.register.returns.verification;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.hardware.events.ItemWeightScanEvent;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractPromptItemAttributeOp;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.ReturnItemsInfo;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.math.BigDecimal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts the user to enter or confirm an amount of the verified return item to be returned.
 */
public class PromptReturnVerificationItemQuantityOp extends AbstractPromptItemAttributeOp {

    private static final Logger logger_ = LogManager.getLogger(PromptReturnVerificationItemQuantityOp.class);

    public String getDefaultPromptKey() {
        return "ENTER_RETURN_VERIFICATION_QUANTITY";
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        ISaleReturnLineItem returnLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // Allowed fractional digits follow the item's quantity scale. For example, scale 0 accepts
        // only whole units.
        overrides.setMaxFractionalDigits(returnLine.getItem().getOptions().getQtyScale());
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversing clears every per-line scoped value, so the next line does not pick up a
        // leftover id, price or quantity.
        this.clearScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        this.clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        this.clearScopedValue(ValueKeys.ENTERED_ITEM_ID);
        this.clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        this.clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * <pre>
     * This operation is not applicable when any one of the following cases is true:
     * Return is verified and fully selected (by user).
     * WeightScanEvent has been detected (weight becomes quantity).
     * Item requires a measurement.
     * Line is a warranty line.
     * Item is a serial type, or a kit with a serialized component.
     * Only one unit is available for return.
     * Quantity has already been set (manual entry when verified but not selected).
     * </pre>
     *
     * @return boolean true if applicable, false otherwise
     */
    @Override
    public boolean isOperationApplicable() {
        boolean isApplicable = true;
        ISaleReturnLineItem returnLine = (ISaleReturnLineItem)getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        ReturnItemsInfo returnsSelected = (ReturnItemsInfo)this.getScopedValue(ValueKeys.SELECTED_RETURN_ITEMS);
        // The flag is a Boolean that may be null; null counts as not select-all.
        Boolean selectAll = returnsSelected.isSelectAll();
        if (selectAll != null && selectAll) {
            // Select-all returns the whole remaining quantity without prompting.
            this.setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, returnLine.getQuantityAvailableForReturn());
            isApplicable = false;
        }
        else if (getScopedValue(ValueKeys.INPUT_EVENT) instanceof ItemWeightScanEvent) {
            // A weight scan supplies the quantity directly as the scanned weight.
            setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY,
                    (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT));
            isApplicable = false;
        }
        else if (returnLine.getMeasurementRequired()) {
            isApplicable = false;
        }
        else if (returnLine instanceof IWarrantyLineItem) {
            isApplicable = false;
        }
        else if (getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY) == null) {
            // If the item is serialized, then quantity is not needed
            IItem item = returnLine.getItem();
            try {
                // A serialized item, or a kit with a serialized component, is returned one unit at
                // a time. The method exits early and skips the single-unit check below.
                if (item.getSerializedItem() || kitWithSerializedItem(returnLine)) {
                    this.setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, NumberUtils.ONE);
                    return false;
                }
            }
            catch (Exception ex) {
                // Any exception from the serialized check is logged and the item is treated as not
                // serialized, so the quantity checks continue. This includes a failed component
                // lookup inside the kit check.
                logger_.warn(
                        "Serialiezed item value in item table for this item " + item + " is null. System treated it as false.");
            }

            // A null available quantity counts as zero, so the operator is still prompted.
            BigDecimal qtyAvailForReturn = NumberUtils.nonNull(returnLine.getQuantityAvailableForReturn());
            // When only one item is available, do not prompt, just set the return quantity as that only one.
            if (qtyAvailForReturn.compareTo(BigDecimal.ONE) == 0) {
                this.setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, qtyAvailForReturn);
                isApplicable = false;
            }

        } else {
            isApplicable = false;
        }
        return isApplicable;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entered value is stored before the superclass handles the event.
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY,
                getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    /**
     * On a security failure, returns to the initial state of this operation.
     *
     * @param argEvent the event that activated the operation
     * @param argResponse the security response
     * @return the response of the initial state
     */
    @Override
    protected IOpResponse handleSecurityFailure(final IXstEvent argEvent, final SecurityResponse argResponse) {
        return handleInitialState(argEvent);
    }

    /**
     * Check if kit with serialized item.
     * @param origTransLine the original SaleReturnLineItem
     * @return true if kit with serialized item
     */
    private boolean kitWithSerializedItem(ISaleReturnLineItem origTransLine) {
        for (IKitComponentModifier component : origTransLine.getKitComponentModifiers()) {
            // Each component is looked up by its item id, and the first serialized one ends the
            // search. A failed lookup throws here, and the caller's catch absorbs it.
            IItem item = ItemLocator.getLocator().lookupItem(component.getComponentItemId());
            if (item.getSerializedItem()) {
                return true;
            }
        }
        return false;
    }
}
