/*
 * Asks for a serial number when the current line's item is serialized and the line has none yet.
 * The prompt is capped at the configured maximum serial length and is told whether a barcode scan
 * is expected. Its arguments show the item ID and a description, preferring the one the operator
 * entered. handlePromptEvent stores the entry wrapped in EncString under ENTERED_SERIAL_NUMBER,
 * and handlePromptResponse unwraps it and writes it to the line and to its first inventory
 * location modifier. Reversing the op clears the stored serial.
 */
package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.IBarcodeScanHintDiviner;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Prompt the operator to enter a serial number for the current item
 * if it is serialized.
 */
public class PromptItemSerialNumberOp
        extends AbstractItemScanOp
        implements IReversibleOp {

    /**
     * Asked each time the prompt is built whether this op should expect a barcode scan.
     */
    @Inject private IBarcodeScanHintDiviner _barcodeScanHintDiviner;
    @Inject private SysConfigAccessor _sysConfig;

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
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // Entry length is capped by system configuration rather than by a fixed number.
        overrides.setMaxCharacters(_sysConfig.getMaximumItemSerialLength());
        return HELPER.getPromptResponse(argPromptKey, overrides,
            _barcodeScanHintDiviner.isExpectingBarcodeScan(this), argPromptArgs);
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
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // The serial is kept wrapped in scope and only unwrapped here, where it is written to the
        // data objects.
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        saleLine.setSerialNumber(serialNumber);

        // The guard avoids calling get(0) on an empty list; only the first location modifier gets
        // the serial, and any further modifiers keep their values.
        if (!saleLine.getRetailInventoryLocationModifiers().isEmpty()) {
            ((IRetailInventoryLocationModifier) saleLine.getRetailInventoryLocationModifiers().get(0)).
                    setSerialNumber(serialNumber);
        }
        return HELPER.completeResponse();

    }

    @Override
    public boolean isOperationApplicable() {

        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // The prompt runs only once per line: after a serial is set, the second condition fails.
        return saleLine.getItem().getSerializedItem() && StringUtils.isEmpty(saleLine.getSerialNumber());
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IFormattable itemId = _formattables.getSimpleFormattable(lineItem.getItemId());
        IFormattable itemDesc = null;

        // The operator-entered description wins; the item description is used only when the
        // entered one is empty.
        if (StringUtils.isEmpty(lineItem.getEnteredDescription())) {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getItemDescription());
        } else {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getEnteredDescription());
        }

        return new IFormattable[]{itemId, itemDesc};
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The raw string from the event is wrapped before it is put in scope.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        return super.handlePromptEvent(argEvent);
    }

    @Override
    protected boolean isListRefreshForced() {
        return false;
    }
}
