/*
 * Prompts for a carton control number while receiving, but only when the current receiving carton
 * has a control number, its status is OPEN and system configuration turns on control-number
 * validation. The entered text is stored in scope under ENTERED_CONTROL_NUMBER as the data action
 * passes through, and the prompt response itself just completes. The op also registers as an
 * observer of hardware input events.
 */
package dtv.pos.inventory.receive.op;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.ICarton;

import javax.inject.Inject;

@SuppressWarnings({"PMD.LawOfDemeter"})
public class PromptControlNumberOp extends AbstractPromptOp implements IXstEventObserver {
    // Returned by getObservedEvents, so no individual event types are listed; only the interface
    // from getObservedEventInterfaces names what is observed.
    private static final IXstEventType[] EVENTS = new IXstEventType[0];

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "CARTON_CONTROL_NUM_SCAN";
    }

    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] {IHardwareInputEvent.class};
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ICarton carton = (ICarton)getScopedValue(ValueKeys.CURRENT_RECEIVING_CARTON);
        return carton.getControlNumber() != null && carton.getCartonStatusCode().equals("OPEN") && _sysConfig.getValidateControlNumber(); 
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent){
        // Stored before delegating, so the entered value is in scope whatever the superclass then
        // does with the action.
        setScopedValue(ValueKeys.ENTERED_CONTROL_NUMBER, argEvent.getStringData());

        return super.handleDataAction(argEvent);
    }
}
