package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.hardware.cashdrawer.ip.IDtvIpCashDrawer;
import dtv.hardware.config.HardwareConfigMgr;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.pos.framework.appmanagement.IAutoLogoutTimer;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.OpStatus;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts to close the cash drawer and waits for the drawer closed event.
 */
public class WaitForCashDrawerCloseOp extends AbstractPromptOp implements IXstEventObserver {
    /**
     * DRAWER_CLOSED is the only hardware event this op observes.
     */
    private static IXstEventType[] EVENTS =  new IXstEventType[] {DtvHardwareEventType.DRAWER_CLOSED};
    private static Class<?>[] EVENT_INTERFACES =  new Class<?>[] {IXstEvent.class};
    private static final Logger logger_ = LogManager.getLogger(WaitForCashDrawerCloseOp.class);
    @Inject
    private IAutoLogoutTimer _autoLogoutTimer;

    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     *  Instantiates a new operation.
     */
    public WaitForCashDrawerCloseOp() {
        super(false);
    }

    /**
     * Returns the default i18n key for the prompt question.
     *
     * @return the default i18n key
     */
    @Override
    public String getDefaultPromptKey() {
        return "CLOSE_CASHDRAWER";
    }

    /**
     * Returns the array of event classses which this operation handles.
     *
     * @return array of event classes
     */
    @Override
    public Class[] getObservedEventInterfaces() {
        return EVENT_INTERFACES;
    }

    /**
     * Returns the array of the custom XstEventTypes which this operation handles.
     *
     * @return array of event types
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * Display prompt and wait for response.
     *
     * @return IOpResponse either a complete or a wait response
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // show the prompt and wait for a button press or DRAWER_CLOSED event
        if(getOpState() == null) {
            // A null state means this is the first execution. The auto logout timer is cancelled
            // once, here, and nothing in this op restarts it.
            _autoLogoutTimer.cancel();
        }
        // Non-action events other than DRAWER_CLOSED keep the op waiting and never touch the
        // drawers. Button presses fall through to the drawer loop and the prompt handling.
        if (argEvent != null && !(argEvent instanceof IXstAction)) {
            if (argEvent.getType() == DtvHardwareEventType.DRAWER_CLOSED) {
                // The state is set before super.handleOpExec below runs, so that call sees
                // POST_PROMPT for this event.
                setOpState(POST_PROMPT);

                // Check to see if the close failed.
                Object data = argEvent.getData();
                // Only an explicit Boolean false counts as a failed close. Null or other data is
                // treated as closed. A null result from handleCloseFailure continues the normal
                // path.
                if ((data instanceof Boolean) && !((Boolean)data)) {
                    IOpResponse r = handleCloseFailure(argEvent);
                    if (r != null) {
                        return r;
                    }
                }
            } else {
                return HELPER.waitResponse();
            }
        }

        IDtvCashDrawer[] drawers = _hardwareMgr.getDevices("CashDrawer",
                IDtvCashDrawer.class);

        boolean anyDrwThreadStarted = false;
        boolean anyDrwThreadSkipped = false;
        // A close thread starts only for active, present, open drawers that are not already
        // waiting. A closed drawer that reports cap status counts as skipped.
        for (IDtvCashDrawer drawer : drawers) {
            if(isActiveDrawer(drawer)) {
                if (drawer.isPresent() && !drawer.isWaitingForClose()){
                    if(drawer.isDrawerOpened()) {
                        drawer.startCashDrawerCloseThread();
                        // Turn on Cancel (the prompt default()) to abort the operation.
                        setCancelable(true);
                        anyDrwThreadStarted = true;
                    } else if (drawer.getCapStatus()) {
                        anyDrwThreadSkipped = true;
                    }
                }
            }
        }
        
        // No available drawer to wait for, so finish.
        if (getOpState() == null && !anyDrwThreadStarted && anyDrwThreadSkipped) {
            // The op completes without a prompt only on first execution, when no thread started
            // and at least one closed drawer reports cap status. Drawers without cap status fall
            // through to the prompt.
            logger_.warn("No drawer is waiting for close.");
            return HELPER.completeResponse();
        }

        IOpResponse r = super.handleOpExec(argEvent);
        // Notification threads are stopped on every active, present drawer, including ones whose
        // thread did not start in this pass.
        if(r.getOpStatus().equals(OpStatus.COMPLETE)) {
            // Turn on Cancel (the prompt default()) to abort the operation.
            setCancelable(true);
            for (IDtvCashDrawer drawer : drawers){
                if(isActiveDrawer(drawer)) {
                    if (drawer.isPresent()) {
                        drawer.stopNotificationThreads();
                    }
                }
            }
        }
        return r;
    }


    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Turn on Cancel (the prompt default()) to abort the operation.
        setCancelable(true);
        return HELPER.completeResponse();
    }

    /**
     *  Is operation applicable method.
     *
     * @return boolean true if closing the cash drawer is forced and an active drawer is open. Otherwise the
     * present active drawers are marked as expected closed, the operation is made cancelable and false is returned.
     */
    @Override
    public boolean isOperationApplicable() {

        IDtvCashDrawer[] drawers = _hardwareMgr.getDevices("CashDrawer",
                IDtvCashDrawer.class);

        // With no active drawer present there is nothing to wait for.
        if (!anyPresent(drawers)){
            setCancelable(true);
            return false;
        }

        // When a forced close is not configured, drawers are only marked as expected closed and no
        // prompt is shown.
        if (!HardwareConfigMgr.getInstance().getForceCashDrawerClose()) {
            for (IDtvCashDrawer drawer : drawers) {
                if(isActiveDrawer(drawer) && drawer.isPresent()) {
                    drawer.setExpectedClosed();
                }
            }
            setCancelable(true);
            return false;
        }

        // A forced close is configured but every active drawer is already closed. The op is marked
        // complete and skipped.
        if (!anyOpen(drawers)) {
            setExpectedClosed(drawers);
            setCancelable(true);
            setComplete(true);
            return false;
        }

        return true;
    }

    /**
     * Determines whether any active, present drawer reports its cap status.
     *
     * @param drawers array of drawers configured in the system
     * @return boolean true if any drawer reports cap status, otherwise false
     */
    protected boolean anyCapStatus(IDtvCashDrawer[] drawers) {
        // Absent and inactive drawers are ignored.
        for (IDtvCashDrawer drawer : drawers) {
            if (isActiveDrawer(drawer) && drawer.isPresent()) {
                if (drawer.getCapStatus()) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Determines whether any active cash drawer is open.
     *
     * @param drawers array of drawers configured in the system
     * @return boolean true if an active drawer is open, else return false
     */
    protected boolean anyOpen(IDtvCashDrawer[] drawers) {
        // Unlike anyPresent, this does not check isPresent.
        for (IDtvCashDrawer drawer : drawers) {
            if(isActiveDrawer(drawer)) {
                if (drawer.isDrawerOpened()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method determine if an active drawer is present.
     *
     * @param drawers array of drawers configured in the system
     * @return boolean true its available otherwise return false
     */
    protected boolean anyPresent(IDtvCashDrawer[] drawers) {
        for (IDtvCashDrawer drawer : drawers) {
            if (isActiveDrawer(drawer) && drawer.isPresent()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Handles a drawer close that reported a failure. Subclasses may return a response to use instead.
     *
     * @param argEvent the drawer closed event
     * @return  IOpResponse null to continue with the normal processing
     */
    protected IOpResponse handleCloseFailure(IXstEvent argEvent) {
        // Returning null keeps the default handling. Subclasses may override this to return a
        // response instead.
        return null;
    }

    /**
     * Return <code>true</code> unless an IP cash drawer is in use and is not the active drawer
     *
     * @param argDrawer the drawer to check
     * @return <code>true</code> if the drawer counts as active
     */
    protected boolean isActiveDrawer(IDtvCashDrawer argDrawer) {
        boolean activeDrawer = true;
        // This is the same rule as in ValidateDrawerClosedRule. An IP drawer counts only when it
        // equals the active drawer.
        if (argDrawer instanceof IDtvIpCashDrawer
                && !argDrawer.equals(_hardwareMgr.getActiveCashdrawer())) {
            activeDrawer = false;
        }
        return activeDrawer;
    }

    /**
     * Send information the specified drawer is expected to be closed whether or not it is opened.
     *
     * @param drawers array of drawers configured in the system
     */
    protected void setExpectedClosed(IDtvCashDrawer[] drawers) {
        // Only active, present drawers are marked, whether or not they are open.
        for (IDtvCashDrawer drawer : drawers) {
            if(isActiveDrawer(drawer) && drawer.isPresent()) {
                drawer.setExpectedClosed();
            }
        }
    }
}
