package dtv.pos.inventory.movement;

import dtv.pos.framework.worker.WorkerAdapter;

import javax.inject.Inject;
import javax.inject.Provider;

import oracle.retail.xstore.inv.IInventoryMovementServices;

/**
 * This worker makes sure that inventory movement services is initialized
 */
public class InitInventoryMovementServicesWorker
    extends WorkerAdapter {

    @Inject
    private Provider<IInventoryMovementServices> _invMovementServices;

    @Override
    protected void performWorkImpl() {
        // Calling get() makes the provider create the services. The returned instance is not kept.
        _invMovementServices.get();
    }
}
