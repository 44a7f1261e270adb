/*
 * Looks up the definition of the current registry attribute in the injected cache, keyed by the
 * current registry's attribute group and the attribute's name. The result is put in scope as the
 * selected relate attribute model for later steps, and reversing the op clears it again.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.crm.impl.attributes.AttributeModel;
import dtv.xst.crm.impl.registry.GiftRegistryAttributeCache;
import dtv.xst.crm.impl.registry.RegistryAttribute;

import javax.inject.Inject;

/**
 * Retrieves the definition for the {@link RegistryAttribute}
 *
 */
public class GetAttributeModelOp
        extends Operation
        implements IReversibleOp {
    @Inject
    private GiftRegistryAttributeCache _giftRegistryAttributeCache;

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        GiftRegistryMaintModel maintModel = (GiftRegistryMaintModel) ((IModeController) _modeProvider.get()).getStationModel()
                .getModel(ModelKeys.GIFT_REGISTRY);
        RegistryAttribute attribute = (RegistryAttribute) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ATTRIBUTE);
        // The group comes from the registry in the station's gift registry model, not from the
        // attribute, so that model must already hold a registry.
        String groupName = maintModel.getDataModel().getAttributeGroup();
        AttributeModel attributeModel = _giftRegistryAttributeCache.getAttributeModel(groupName, attribute.getName());
        // If no definition is found, the op returns an error notification and leaves the scoped
        // value as it was.
        if (attributeModel == null) return HELPER.errorNotifyResponse();
        setScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_MODEL, attributeModel);
        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // The value is cleared whether or not the forward step stored one.
        clearScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_MODEL);
        return HELPER.completeResponse();
    }

}
