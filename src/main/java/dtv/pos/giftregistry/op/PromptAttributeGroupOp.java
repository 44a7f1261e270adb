/*
 * Lets the operator choose an attribute group for the registry being maintained, but only while
 * that registry has no group yet. The choices are the group names from the gift registry attribute
 * cache. The chosen string is stored in SELECTED_RELATE_ATTRIBUTE_GROUP, and reversing the
 * operation clears that value again.
 */
package dtv.pos.giftregistry.op;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.StringUtils;
import dtv.xst.crm.impl.registry.GiftRegistryAttributeCache;
import dtv.xst.crm.impl.registry.RegistryDataModel;

import javax.inject.Inject;

/**
 * Lists the available Attribute Groups to choose from
 */
public class PromptAttributeGroupOp extends AbstractListPromptOp implements IReversibleOp {

    @Inject private GiftRegistryAttributeCache _giftRegistryAttributeCache;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "GIFT_REGISTRY_ATTRIBUTE_GROUP";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversal removes only the scoped selection. The registry's own attribute group is not
        // touched here.
        clearScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_GROUP);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event's string data is the chosen group name.
        setScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_GROUP, argEvent.getStringData());
        return HELPER.completeResponse();
    }

    /**{@inheritDoc}*/
    @Override
    public boolean isOperationApplicable() {
        GiftRegistryMaintModel model = (GiftRegistryMaintModel) ((IModeController) _modeProvider.get())
                .getStationModel().getModel(ModelKeys.GIFT_REGISTRY);
        RegistryDataModel dataModel = model.getDataModel();
        // A null or empty group makes the prompt apply. A registry that already has a group skips
        // it.
        return StringUtils.isEmpty(dataModel.getAttributeGroup());
    }

    /**{@inheritDoc}*/
    @Override protected String getEmptyListPromptKey() {
        return "NO_REGISTRY_ATTRIBUTE_GROUPS_DEFINED";
    }

    /**{@inheritDoc}*/
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The list is built fresh from the cache on every prompt.
        return _giftRegistryAttributeCache.getGroupNames().toArray();
    }
}
