/*
 * Prompts for a serial number on the current sale line and listens for item input hardware events,
 * so a scan can answer the prompt. handlePromptEvent stores the scanned or typed text wrapped
 * under ENTERED_SERIAL_NUMBER. handlePromptResponse writes it to the line and to its first
 * inventory location modifier. isOperationApplicable runs the prompt only for standard, serialized
 * items where the serial already in scope passes the inventory lookup helper's check for incoming
 * serials at this retail location. Reversing the op clears the stored serial.
 */
package dtv.pos.register;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Prompt the operator to enter a serial number for the current item if
 * it is serialized, then confirm that the serial number is valid.
 */
public class PromptResumedItemSerialNumberOp
    extends AbstractPromptOp
    implements IReversibleOp, IXstEventObserver {

    /**
     * Only item input events are observed, and only those delivered as IHardwareInputEvent per
     * getObservedEventInterfaces.
     */
    private final static IXstEventType[] EVENTS = { InputType.INPUT_ITEM };
    @Inject private InventoryLookupHelper _invLookupHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ITEM_SERIAL_NEEDED";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] {IHardwareInputEvent.class};
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {

        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {

        // The serial comes from the event through getSerialNumber, so a null event stores an empty
        // string rather than failing here.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(getSerialNumber(argEvent)));

        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        ISaleReturnLineItem saleLine =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        saleLine.setSerialNumber(serialNumber);

        // The guard avoids get(0) on an empty list; any location modifiers after the first keep
        // their serial unchanged.
        if (!saleLine.getRetailInventoryLocationModifiers().isEmpty()) {
            ((IRetailInventoryLocationModifier) saleLine.getRetailInventoryLocationModifiers().get(0)).
                    setSerialNumber(serialNumber);
        }

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {

        // CURRENT_SALE_LINE must be in scope; only the item taken from it is checked for null.
        IItem item = ((ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE)).getItem();
        boolean isSerialNumberValid = false;

        if (item != null) {
            // The type code is compared case-insensitively but without a null check, so a standard
            // item must have a type code set.
            if (item.getItemTypeCode().equalsIgnoreCase("STANDARD")) {
                if (item.getSerializedItem()) {
                    // The check uses whatever serial is already in scope from an earlier step, and
                    // the prompt applies only when the helper returns true.
                    String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
                    isSerialNumberValid = _invLookupHelper.isSerialNumberValidForIncoming(
                            item, serialNumber, _stationState.getRetailLocationId());
                }
            }
        }
        // Non-standard, non-serialized or null items leave the flag false, so the prompt is
        // skipped.
        return isSerialNumberValid;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        ISaleReturnLineItem lineItem =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // With no line or an empty item ID there are no arguments to format, and null is returned
        // instead of an array.
        if (null == lineItem || null == lineItem.getItemId() || "".equals(lineItem.getItemId())) {
            return null;
        }

        IFormattable itemId = _formattables.getSimpleFormattable(lineItem.getItemId());
        IFormattable itemDesc = null;

        // The operator-entered description wins; the item description is the fallback when it is
        // empty.
        if (StringUtils.isEmpty(lineItem.getEnteredDescription())) {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getItemDescription());
        } else {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getEnteredDescription());
        }

        return new IFormattable[] {itemId, itemDesc};
    }

    /**
     * Retrieves serial number from event.
     * @param argEvent event to be processed
     * @return string of serial number
     */
    protected String getSerialNumber(IXstEvent argEvent) {
        // Starting from an empty string gives a non-null result even when there is no event.
        String scanData = "";
        if (argEvent != null) {
            scanData = StringUtils.nonNull(argEvent.getStringData());
        }
        return scanData;
    }

}
