package dtv.pos.inventory.op;

import dtv.hardware.types.HardwareType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.hardware.events.ItemQuantityScanEvent;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.PromptItemQuantityOp;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Prompt Operation for getting a unit quantity for an item. Values entered are stored in the
 * entered item quantity value key.
 * 
 * 
 */
public class PromptInventoryItemQuantityOp extends PromptItemQuantityOp {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_ITEM_QUANTITY";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        // Fraction digits follow the item's quantity scale. Without an item, only whole numbers
        // can be entered.
        IItem curItem = getSelectedItem();
        if (curItem != null) {
            PromptOverrideProperties overrides = new PromptOverrideProperties();
            overrides.setMaxFractionalDigits(curItem.getOptions().getQtyScale());
            return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
        } else {
            // we don't have an item to lookup to check decimal place setting.  We
            // will have to restrict fractional quantity at this point
            PromptOverrideProperties overrides = new PromptOverrideProperties();
            overrides.setMaxFractionalDigits(0);
            return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // When no prompt is needed, the quantity defaults to 1 unless a quantity scan already
        // supplied a value.
        if (!promptRequired()) {
            if (!(getScopedValue(ValueKeys.INPUT_EVENT) instanceof ItemQuantityScanEvent) || (getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY) == null)) {
                setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, BigDecimal.ONE);
            }
            return handlePromptResponse(argEvent);
        }
        return super.handleOpExec(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Sets the quantity to allocate, not the unit count; subclasses that need the unit count
        // set it themselves.
        BigDecimal enteredQuantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        IInventoryDocumentLineItem currentLine = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        currentLine.setQuantityToAllocate(enteredQuantity);

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // Items requiring measurement skip this op. With no current line or item, it still
        // applies.
        IItem curItem = getSelectedItem();

        if (curItem != null) {
            return !curItem.getMeasurementRequired();
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IInventoryDocumentLineItem currentLine = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        String itemId = currentLine.getItemId();
        String itemDesc = currentLine.getItemDescription();

        return new IFormattable[] {_formattables.getLiteral(itemId + " - "), _formattables.getSimpleFormattable(itemDesc)};
    }

    /**
     * @return the currently selected item, if it exists.
     */
    protected IItem getSelectedItem() {
        IInventoryDocumentLineItem currentLine = (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        if (currentLine != null) {
            return currentLine.getItem();
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // Stores the parsed value before the parent handles the action, so handlePromptResponse
        // can read it.
        BigDecimal enteredQuantity = getBigDecimal(argEvent);
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, enteredQuantity);
        return super.handleDataAction(argEvent);
    }

    /**
     * Returns whether or not to prompt for the quantity
     * 
     * @return true, if a prompt for quantity should be shown. false, otherwise
     */
    protected boolean promptRequired() {
        // Whether to prompt depends on the configuration for the entry method
        // (keyed or scanned); serialized items skip the prompt when
        // skipPromptForSerializedItem() allows it.
        IHardwareType entryMethod = (IHardwareType) getScopedValue(ValueKeys.VALUE_ENTRY_METHOD);
        // Keyboard entry uses the keyed setting; any other or missing entry method uses the scan
        // setting.
        boolean promptRequired = HardwareType.forUse("KEYBOARD", "KEYBOARD").equals(entryMethod) ? _sysConfig.getInventoryPromptForQuantityOnItemKey()
                : _sysConfig.getInventoryPromptForQuantityOnItemScan();

        // Serialized items skip the prompt whatever the configuration, as long as
        // skipPromptForSerializedItem returns true.
        if (skipPromptForSerializedItem()) {
            IItem curItem = getSelectedItem();
            if (curItem != null && curItem.getSerializedItem()) {
                promptRequired = false;
            }
        }

        return promptRequired;
    }

    /**
     * @return true to skip prompts for serialized items
     */
    protected boolean skipPromptForSerializedItem() {
        // Subclasses can return false to keep the configured prompt behaviour for serialized
        // items.
        return true;
    }
}
