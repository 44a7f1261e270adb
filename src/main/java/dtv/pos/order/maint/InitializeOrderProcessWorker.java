package dtv.pos.order.maint;

import dtv.pos.framework.worker.WorkerAdapter;
import dtv.pos.order.OrderUtil;

import javax.inject.Inject;

/**
 * Initialize the order process (e.g. starts the polling processes).
 */
public class InitializeOrderProcessWorker extends WorkerAdapter {

    /**
     * False by default, so polling starts only when configuration turns this on.
     */
    private boolean _startOrderPollingServices = false;
    @Inject private OrderUtil _orderUtil;


    /**
     * Indicates whether the order polling/queue processing services should be started
     * @return the startOrderPollingServices
     */
    public boolean isStartOrderPollingServices() {
        return _startOrderPollingServices;
    }


    /**
     * Indicates whether the order polling/queue processing services should be started
     * @param argStartOrderPollingServices
     *            set to {@code TRUE} to start the order polling services
     */
    public void setStartOrderPollingServices(boolean argStartOrderPollingServices) {
        this._startOrderPollingServices = argStartOrderPollingServices;
    }


    /**
     * {@inheritDoc}
     * @see dtv.pos.framework.worker.WorkerAdapter#performWorkImpl()
     */
    @Override
    protected void performWorkImpl() throws Exception {
        // When the flag is off, this worker does nothing.
        if (isStartOrderPollingServices()) {
            // initialize the polling processes (if needed)
            _orderUtil.startPollingProcesses();
        }
    }
}
