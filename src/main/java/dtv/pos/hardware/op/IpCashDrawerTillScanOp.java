/*
 * Shows the IP cash drawer scan prompt and stores the scanned drawer id and its looked-up device
 * in scope. It does not activate the drawer, mark it in use or change sessions. Subclasses decide
 * when the prompt applies, and handlePromptResponse only completes the op, so the scoped values
 * are all that a scan leaves behind.
 */
package dtv.pos.hardware.op;

import dtv.hardware.events.CashDrawerScanEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

/**
 * Responsible for displaying scan prompt and setting values in scope.
 *
 *
 */
public class IpCashDrawerTillScanOp extends AbstractPromptOp implements IXstEventObserver {
    /**
     * Only cash drawer input is listed, paired with the hardware input event interface below.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[] {InputType.INPUT_CASHDRAWER};
    private static final Class<?>[] EVENT_INTERFACES = new Class<?>[] {IHardwareInputEvent.class};

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "SCAN_IP_CASH_DRAWER";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.event.IXstEventObserver#getObservedEventInterfaces()
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return EVENT_INTERFACES;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.event.IXstEventObserver#getObservedEvents()
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        if (argEvent instanceof CashDrawerScanEvent) {
            String cashdrawerId = ((CashDrawerScanEvent) argEvent).getCashDrawerData();
            setScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID, cashdrawerId);
            // Whatever the lookup returns for this location and organization, including null, is
            // written to scope, so readers of SCANNED_CASHDRAWER_DEVICE must handle a missing
            // device.
            IIpCashDrawerDevice device = IpCashDrawerUtil.retrieveDrawer(cashdrawerId, _stationState.getRetailLocationId(),
                Long.parseLong(System.getProperty("dtv.location.organizationId")));
            setScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE, device);
        }
        // The scan event and any other event still go through the default prompt handling.
        return super.handlePromptEvent(argEvent);
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Completes without reading the scan; the values set in handlePromptEvent stay in scope.
        return HELPER.completeResponse();
    }
}
