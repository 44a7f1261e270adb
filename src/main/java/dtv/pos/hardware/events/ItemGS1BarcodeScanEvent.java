package dtv.pos.hardware.events;

import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.gs1databar.IGS1DatabarHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.util.gs1.GS1FieldName;
import oracle.retail.xstore.util.gs1.GS1Result;

/**
 * This represents a GS1 Databar barcode that was scanned.
 */
public class ItemGS1BarcodeScanEvent extends ItemScanEvent implements IItemPropertyScanEvent {

    @Inject
    protected IGS1DatabarHelper _gs1DatabarHelper;

    /**
     * Filled once by parseGS1Databar(); callers must parse before reading it.
     */
    protected Map<GS1FieldName, GS1Result> gs1Result_;
    /**
     * Guards the parse so the helper and event translation run at most once per event.
     */
    protected boolean barcodeParsed_ = false;
    protected IXstEvent internalEvent_;

    /**
     * Constructor
     *
     * @param argData the scanned input
     */
    public ItemGS1BarcodeScanEvent(IInput argData) {
        super(argData);
    }

    /**
     * Checks the restriction table to see if a GS1 Databar scan should be blocked.
     *
     * @return true if restricted
     */
    public boolean checkForGS1Restrictions() {
        // Parse first so gs1Result_ is populated before it goes to the helper.
        parseGS1Databar();
        // A barcode with no usable item id is never treated as restricted.
        return getStringData() == null? false:_gs1DatabarHelper.checkForGS1Restrictions(getStringData(), gs1Result_);
    }

    /** {@inheritDoc} */
    @Override
    public Map<ValueKey<?>, ?> getItemScanProperties() {
        Map<ValueKey<?>, Object> properties = new HashMap<ValueKey<?>, Object>();
        parseGS1Databar();
        // instanceof is false for a null internal event, so an empty map comes back when no GTIN
        // was found.
        if ((internalEvent_) instanceof IItemPropertyScanEvent) {
            properties.putAll(((IItemPropertyScanEvent)internalEvent_).getItemScanProperties());
            properties.put(ValueKeys.INPUT_EVENT, internalEvent_);
        }
        return properties;
    }

    /** {@inheritDoc} */
    @Override
    public String getStringData() {
        parseGS1Databar();
        if (internalEvent_ != null) {
            return internalEvent_.getStringData();
        } else {
            // Reached when there is no GTIN or when its translation produced no event.
            GS1Result gtin = gs1Result_.get(GS1FieldName.GTIN);
            if(gtin != null) {
                return gs1Result_.get(GS1FieldName.GTIN).getValue();
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public IXstEventType getType() {
        // Defer to the internal event if possible.
        if(internalEvent_ != null) {
            return internalEvent_.getType();
        } else {
            return super.getType();
        }
    }

    /**
     * This is to parse out any necessary data from a gs1 databar barcode.
     * This should be used by {@link #getStringData()} and {@link #getItemScanProperties()}
     */
    protected void parseGS1Databar () {
        if (!(barcodeParsed_)) {
            // The flag is set only after the helper returns, so a failing helper call is retried
            // on the next access.
            gs1Result_ = _gs1DatabarHelper.getGS1DatabarResult(EncString.getSensitiveData(input_.getData()));
            barcodeParsed_ = true;
            GS1Result gtin = gs1Result_.get(GS1FieldName.GTIN);
            if(gtin != null) {
                String gtinValue = gtin.getValue();
                // Strips one leading zero only, e.g. "01234567890128" becomes "1234567890128".
                if (gtinValue.startsWith("0")) {
                    gtinValue = gtinValue.substring(1);
                }
                // The GTIN is re-run through the event discriminator as if keyed, so its type and
                // data come from that event.
                IInput input = new KeyboardInput(gtinValue);
                internalEvent_ = EventDiscriminator.getInstance().translateEvent(input);
            }
        }
    }
}
