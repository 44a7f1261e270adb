/*
 * Asks for the serial number of a serialized return item and stores it, wrapped in EncString,
 * under ENTERED_SERIAL_NUMBER. Item hardware input is observed, so a scanned serial is taken from
 * the event's string data in handlePromptEvent before the base prompt handling runs. The prompt
 * response itself only completes the op. The op is skipped once a serial number is in scope, and
 * reversal clears it so the prompt can appear again.
 */
package dtv.pos.register.returns;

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
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * {@code PromptReturnItemSerialNumberOp} prompts for the serial number of a serialized return item.
 * 
 */
public class PromptReturnItemSerialNumberOp extends AbstractPromptOp implements IReversibleOp,
        IXstEventObserver {

    /**
     * Only item input is observed; other hardware input types do not reach this op.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[] {InputType.INPUT_ITEM,};

    public String getDefaultPromptKey() {
        return "ITEM_SERIAL_NEEDED";
    }

    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] {IHardwareInputEvent.class};
    }

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Stored before the superclass handles the event; a null event or one without string data
        // yields an empty string here.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER,
                EncString.valueOf(getSerialNumber(argEvent)));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        // The prompt appears only for serialized items whose serial number has not been entered
        // yet.
        return ((item != null) && item.getSerializedItem() && (getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER) == null));
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // Requires a current sale line in scope. The entered description is shown when it is
        // non-empty, and otherwise the line's item description is used.
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IFormattable itemId = _formattables.getSimpleFormattable(lineItem.getItemId());
        IFormattable itemDesc;
        if (StringUtils.isEmpty(lineItem.getEnteredDescription())) {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getItemDescription());
        } else {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getEnteredDescription());
        }

        return new IFormattable[] {itemId, itemDesc};
    }

    /**
     * Gets the serial number entered with the event.
     * 
     * @param argEvent the input event
     * @return the event's string data, or an empty string if there is none
     */
    protected String getSerialNumber(IXstEvent argEvent) {
        String scanData = "";
        if (argEvent != null) {
            scanData = StringUtils.nonNull(argEvent.getStringData());
        }
        return scanData;
    }
}
