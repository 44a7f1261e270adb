/*
 * Lists the attribute definitions of an attribute group that the registry being maintained does
 * not already hold, sorted by the attribute model's natural order. The group is taken from
 * SELECTED_RELATE_ATTRIBUTE_GROUP, or from the registry's own group when that value is absent.
 * Choosing an entry stores the AttributeModel and a new RegistryAttribute carrying its name in
 * scoped values. Reversing the operation clears both.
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
import dtv.xst.crm.impl.attributes.AttributeModel;
import dtv.xst.crm.impl.registry.GiftRegistryAttributeCache;
import dtv.xst.crm.impl.registry.RegistryAttribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the available Attribute names to choose from
 */
public class PromptAttributeNameOp extends AbstractListPromptOp implements IReversibleOp {


    @Inject private GiftRegistryAttributeCache _giftRegistryAttributeCache;

    /**{@inheritDoc}*/
    @Override public String getDefaultPromptKey() {
        return "GIFT_REGISTRY_ATTRIBUTE_NAME";
    }

    /**{@inheritDoc}*/
    @Override public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Both values written by handlePromptResponse are cleared, so the operation leaves nothing
        // behind after a reversal.
        clearScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_MODEL);
        clearScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ATTRIBUTE);
        return HELPER.completeResponse();
    }

    /**{@inheritDoc}*/
    @Override public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // The event data is expected to be one of the AttributeModel entries returned by
        // getPromptList.
        AttributeModel attributeModel = (AttributeModel) argEvent.getData();

        setScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_MODEL, attributeModel);

        // Only the name is copied into the new attribute.
        RegistryAttribute attribute = new RegistryAttribute();
        attribute.setName(attributeModel.getName());

        setScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ATTRIBUTE, attribute);

        return HELPER.completeResponse();
    }

    /**{@inheritDoc}*/
    @Override protected String getEmptyListPromptKey() {
        return "NO_REGISTRY_ATTRIBUTE_NAMES_DEFINED";
    }

    /**
     * Returns the selected attribute group, falling back to the current registry's attribute group.
     */
    protected String getAttributeGroup() {

        String result = (String) getScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_GROUP);

        // Only null triggers the fallback. An empty selected group string is used as is.
        if (result == null) {
            GiftRegistryMaintModel maintModel =
                    (GiftRegistryMaintModel) ((IModeController) _modeProvider.get()).getStationModel()
                            .getModel(ModelKeys.GIFT_REGISTRY);
            result = maintModel.getDataModel().getAttributeGroup();
        }

        return result;
    }

    /**{@inheritDoc}*/
    protected Object[] getPromptList(IXstEvent argEvent) {
        String attributeGroup = getAttributeGroup();
        GiftRegistryMaintModel maintModel =
                (GiftRegistryMaintModel) ((IModeController) _modeProvider.get()).getStationModel()
                        .getModel(ModelKeys.GIFT_REGISTRY);
        Collection<AttributeModel> values = _giftRegistryAttributeCache.getAttributeGroup(attributeGroup).values();

        List<AttributeModel> results = new ArrayList<AttributeModel>();
        // Each cached attribute is offered unless a non-deleted registry attribute has the same
        // name, ignoring case. For example, with cached COLOR and SIZE and a registry holding
        // color, only SIZE is listed. If that color attribute is marked deleted, COLOR is offered
        // again.
        for (AttributeModel value : values) {
            boolean found = false;
            for (RegistryAttribute attr : maintModel.getDataModel().getAttributes()) {
                if (StringUtils.equivalentIgnoreCase(attr.getName(), value.getName()) && !attr.isDeleted()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                results.add(value);
            }
        }
        // Sorting uses AttributeModel's natural ordering, so AttributeModel must be Comparable.
        Collections.sort(results);
        return results.toArray();
    }
}
