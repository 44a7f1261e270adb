package dtv.pos.register.suspendresume;

import dtv.data2.access.IHasDataProperty;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.giftregistry.GiftRegistryUtil;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryType;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Worker that handles retrieving the registry data on a suspended original gift registry transaction.
 */
public class ResumeGiftRegistryWorker extends AbstractWorker {
    /** The helper class for gift registry. */
    @Inject
    protected RegistryHelper _registryHelper;

    @Inject
    private TransactionScope _transactionScope;

    @Override
    public boolean isApplicable() {
        IPosTransaction trans = _transactionScope.getTransaction();
        // The transaction must implement IHasDataProperty for both this check and performWorkImpl.
        return GiftRegistryUtil.isRegistryAssociated((IHasDataProperty) trans);
    }

    /** {@inheritDoc} */
    @Override
    protected void performWorkImpl() throws Exception {
        IPosTransaction trans = _transactionScope.getTransaction();
        Long registryId = Long.valueOf(GiftRegistryUtil.getRegistryId((IHasDataProperty) trans));
        // Requires a system user with an operator party.
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();

        //Retrieve Registry Data
        RegistryDataModel registry =
                _registryHelper.retrieveRegistry(_stationState.getRetailLocationId(), registryId, userId,
                        RegistryType.GIFT_REGISTRY);

        // Update Trans Custom Data with registryId
        trans.setStringProperty("GIFT_REGISTRY_ID", String.valueOf(registry.getRegistryId()));

        // Store the registry for later use in the scope regardless
        _transactionScope.setValue(TransactionScopeKeys.GIFT_REGISTRY, registry);
    }
}
