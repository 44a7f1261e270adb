package dtv.pos.order;

import dtv.pos.framework.worker.AbstractWorker;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Worker that runs the customer order no-show monitor when it is enabled.
 */
public class OrderCustomerNoShowAlertWorker extends AbstractWorker {

    private static final Logger LOG = LogManager.getLogger(OrderCustomerNoShowAlertWorker.class);
    @Inject private OrderCustomerNoShowHelper _customerNoShowHelper;

    /**
     * Checks if the worker has been configured to be enabled for this Station.
     * @return true to enable the worker.
     */
    @Override
    public boolean isApplicable() {
        // The worker runs only when the helper reports the no-show alert as enabled.
        return _customerNoShowHelper.isCustomerOrderNoShowEnabled();
    }

    @Override
    protected void performWorkImpl() throws Exception {
        LOG.debug("Refresh of Order Customer No Show Begin.");
        // Each run passes the station's retail location, the helper's message register and the
        // current business date. The result is not checked here.
        _customerNoShowHelper.executeCustomerNoShowMonitor(_transDateProvider,
                                                           Long.valueOf(_stationState.getRetailLocationId()),
                                                           _customerNoShowHelper.getCustomerOrderNoShowMessageRegister(),
                                                           _stationState.getCurrentBusinessDate());
        LOG.debug("Refresh of Order Customer No Show End.");
    }
}
