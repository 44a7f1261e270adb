/*
 * Prompts for a warranty id, but only when the warranty manager resolves a warranty item for the
 * line stored under CURRENT_WARRANTY_LINE_ITEM. The entered text is saved under
 * ENTERED_WARRANTY_NUMBER before the base prompt handling runs. The prompt response then completes
 * the op without checking the value.
 */
package dtv.pos.warranty.info;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import javax.inject.Inject;

/**
 * Prompt operation for entering warranty number
 */
public class PromptWarrantyNumberOp extends AbstractPromptOp implements IXstEventObserver {

    /**
     * No specific event types are listed; observation relies on the hardware input interface
     * below.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[0];

    private static final Class[] EVENT_INTERFACES = { IHardwareInputEvent.class };

    @Inject
    private WarrantyManager _warrantyMgr;

    /**
     * Constructor
     */
    public PromptWarrantyNumberOp() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_WARRANTY_ID";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class[] getObservedEventInterfaces() {
        return EVENT_INTERFACES;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {

        // The value is stored before delegating, so it is set whatever the base handling returns.
        String warrantyNbr = argEvent.getStringData();
        setScopedValue(ValueKeys.ENTERED_WARRANTY_NUMBER, warrantyNbr);

        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The op completes without validating the number held in ENTERED_WARRANTY_NUMBER.
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        // This reads the line chosen by PromptWarrantyLineOp, and the prompt appears only if a
        // warranty item is found for it.
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        IWarrantyItem warrantyItem = _warrantyMgr.getWarrantyItem(warrantyLineItem);

        return warrantyItem != null;
    }

}
