package dtv.pos.employee;

import dtv.hardware.types.InputType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Prompt for new employee ID as part of employee creation.
 */
public class PromptNewEmployeeIdOp extends AbstractPromptOp implements IXstEventObserver {

    /**
     * Swiping an ID card, an employee card or another magnetic card also delivers an ID to this
     * prompt.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[]{
        InputType.INPUT_ID_CARD,
        InputType.INPUT_EMPLOYEE_CARD,
        InputType.INPUT_MSR_OTHER};

    @Inject
    private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "ENTER_NEW_EMPLOYEE_ID";
    }

    /**
     * @see IXstEventObserver#getObservedEvents()
     */
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * <p>If a prompt response is processed, then we're done entering the new employee ID.  Just
     * return a completed card.</p>
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     *
     * @return {@code false} if employee IDs are automatically generated.
     */
    @Override
    public boolean isOperationApplicable() {
        // The prompt is skipped entirely when the system assigns employee IDs.
        return !_sysConfig.autoGenerateEmployeeId();
    }

    /**
     * If a new employee ID is entered after the prompt is displayed, set the ID and then use
     * {@code super} to process the event as usual.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        String employeeId = argEvent.getStringData();
        // The ID is stored before super runs, so it is already in scope whatever the base handling
        // does.
        setScopedValue(ValueKeys.ENTERED_EMPLOYEE_ID, employeeId);
        return super.handlePromptEvent(argEvent);
    }
}
