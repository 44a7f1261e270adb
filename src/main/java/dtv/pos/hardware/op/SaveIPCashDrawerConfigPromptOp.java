/*
 * Saves IP cash drawer configuration changes on a background thread while a prompt waits.
 * handleInitialState starts a daemon thread whose task reads scoped values when it is constructed.
 * Unless the change is database-only, the task updates the drawer hardware, then marks the drawer
 * configured, persists it and reloads the drawers. It posts an IP_CASHDRAWER_UPDATE event with a
 * success flag, and this operation observes that event type. handlePromptEvent shows a failure
 * prompt for an unsuccessful update and otherwise completes.
 */
package dtv.pos.hardware.op;

import dtv.data2.access.DataFactory;
import dtv.event.EventDescriptor;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IpCashDrawerException;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.hardware.ipcashdrawer.IIpCashdrawerEvent;
import dtv.pos.hardware.ipcashdrawer.IpCashdrawerEvent;
import dtv.pos.hardware.ipcashdrawer.IpCashdrawerEventType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Default operation for prompting the user while making configuration changes to an IP cash drawer.
 */
public class SaveIPCashDrawerConfigPromptOp
    extends AbstractPromptOp
    implements IXstEventObserver {

    private static final Logger LOG = LogManager.getLogger(SaveIPCashDrawerConfigPromptOp.class);
    /**
     * The only observed event type, the same one the background task posts.
     */
    private static IXstEventType[] _EVENTS = new IXstEventType[] {IpCashdrawerEventType.IP_CASHDRAWER_UPDATE};

    @Inject
    private IHardwareMgr _hardwareMgr;

    @Override
    public String getDefaultPromptKey() {
        return "UPDATE_IP_CASHDRAWER";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return _EVENTS;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Any user answer to either prompt completes the operation.
        setCancelable(true);
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // The task's field initializers read scope here on the calling thread before start, so the
        // worker thread never reads scope itself.
        Thread saveIPCashdrawer = new Thread(new SaveIPCashDrawerChanges());
        // A daemon thread does not keep the JVM alive if the update has not finished.
        saveIPCashdrawer.setDaemon(true);
        saveIPCashdrawer.start();
        
        // The prompt shows while the thread runs, and the outcome arrives later as an event.
        return super.handleInitialState(argEvent);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Only a failed update event prompts; a successful one, or any other event, completes.
        if(argEvent instanceof IIpCashdrawerEvent && !((IIpCashdrawerEvent) argEvent).isSuccessful()) {
            IFormattable msg = _formattables.getTranslatable("_configureIPCashDrawerUpdateFailed");
            return HELPER.getPromptResponse("FAILED_UPDATE_IP_CASHDRAWER", new IFormattable[] {msg});
        }
        return HELPER.completeResponse();
    }

    private class SaveIPCashDrawerChanges
        implements Runnable {
        
        /**
         * These values must be scoped, because unboxing a missing database-only flag or TCP port
         * throws NullPointerException while the task is constructed.
         */
        boolean dbOnly = (Boolean) getScopedValue(ValueKeys.CASHDRAWER_DATABASE_ONLY);
        IIpCashDrawerDevice device = (IIpCashDrawerDevice) getScopedValue(ValueKeys.SELECTED_CASHDRAWER);
        /**
         * The previous address and port are passed to the hardware manager along with the device.
         */
        String oldIpAddress = (String) getScopedValue(ValueKeys.SELECTED_IP_ADDRESS);
        long oldTcpPort = (Long) getScopedValue(ValueKeys.SELECTED_TCP_PORT);
        
        @Override
        public void run() {
            boolean success = true;
            // Database-only changes skip the hardware update and go straight to saving.
            if(!dbOnly) {
                try {
                    _hardwareMgr.updateIpCashdrawer(device, oldIpAddress, oldTcpPort);
                } catch (IpCashDrawerException ipEx) {
                    success = false;
                    LOG.error("An error occurred while updating the cash drawer.\n", ipEx);
                } catch (Exception ex) {
                    success = false;
                    LOG.error("An error occurred while updating the cash drawer.\n", ex);
                }
            }
            
            // Status, persistence and reload happen only after a successful hardware update or in
            // database-only mode.
            if(success) {
                try {
                    device.setDrawerStatus("CONFIGURED");
                    DataFactory.makePersistent(device);
                    _hardwareMgr.reloadCashdrawers();
                } catch (RuntimeException ex) {
                    success = false;
                    LOG.error("An error occurred while saving the cash drawer.\n", ex);
                }
            }
            
            // Posted whether or not the update or save failed, so the waiting prompt learns the
            // outcome; for example, a failed reload posts success false.
            Eventor eventor = new DefaultEventor(new EventDescriptor("dtv.hardware.input.IPCashDrawer", this));
            eventor.post(IpCashdrawerEventType.IP_CASHDRAWER_UPDATE.getName(),
                new IpCashdrawerEvent(IpCashdrawerEventType.IP_CASHDRAWER_UPDATE, success));
        }
        
    }

}
