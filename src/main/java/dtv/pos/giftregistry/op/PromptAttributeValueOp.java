/*
 * Prompts the user for a value of one registry attribute and writes the answer into the gift
 * registry being maintained. The attribute's model comes from a scoped value and decides three
 * things: the prompt key, whether a list prompt is shown, and how the event data becomes strings.
 * The attribute being edited is also a scoped value; its values are replaced with the answer, and
 * it is added to the registry data model if that model does not yet hold it. After the answer is
 * saved, the selected group and model scoped values are cleared.
 */
package dtv.pos.giftregistry.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.crm.impl.attributes.AttributeDataType;
import dtv.xst.crm.impl.attributes.AttributeModel;
import dtv.xst.crm.impl.registry.RegistryActionType;
import dtv.xst.crm.impl.registry.RegistryAttribute;
import dtv.xst.crm.impl.registry.RegistryDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Operation for prompting for a attribute values.
 *
 */
public class PromptAttributeValueOp extends AbstractPromptOp {

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        // The prompt key is built from the data type's enum name in upper case, so Enumerated
        // gives "GIFT_REGISTRY_ATTRIBUTE_VALUE_ENUMERATED".
        AttributeModel attributeModel = (AttributeModel) getScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_MODEL);
        AttributeDataType dataType = attributeModel.getDataType();
        String promptKey = "GIFT_REGISTRY_ATTRIBUTE_VALUE_" + dataType.name().toUpperCase();
        // Only an enumerated attribute that is not unique gets the "_MULTI" suffix, which gives a
        // separate prompt that allows more than one value to be chosen.
        if (AttributeDataType.Enumerated.equals(dataType) && !attributeModel.isUnique()) {
            promptKey += "_MULTI";
        }
        return promptKey;
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent,
                                         String argPromptKey,
                                         IFormattable[] argPromptArgs) {
        AttributeModel attributeModel = (AttributeModel) getScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_MODEL);
        AttributeDataType dataType = attributeModel.getDataType();
        IOpResponse response;
        if (AttributeDataType.Enumerated.equals(dataType)) {
            RegistryAttribute attribute = (RegistryAttribute) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ATTRIBUTE);
            // Enumerated attributes are offered as a list of the model's possible values, with the
            // entries the attribute already holds preselected; every other type uses the plain
            // prompt.
            response = HELPER.getListPromptResponse(argPromptKey,attributeModel.getPossibleValues().toArray(),
                getSelectedIndices(attributeModel, attribute), false, false, true, argPromptArgs);
        } else {
            response = HELPER.getPromptResponse(argPromptKey, argPromptArgs);
        }

        return response;
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        AttributeModel attributeModel = (AttributeModel) getScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_MODEL);
        AttributeDataType dataType = attributeModel.getDataType();
        String value;
        if (AttributeDataType.Logical.equals(dataType)) {
            // A Logical answer arrives as a data action, so the text of its action key is stored;
            // every other type stores the event's data.
            value = ((IXstDataAction) argEvent).getActionKey().toString();
        }
        else {
            value = StringUtils.nonNull(argEvent.getData());
        }
        setScopedValue(ValueKeys.ENTERED_RELATE_ATTRIBUTE_VALUE, value);
        return super.handlePromptEvent(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        RegistryAttribute attribute = (RegistryAttribute) getScopedValue(ValueKeys.CURRENT_GIFT_REGISTRY_ATTRIBUTE);
        List<String> values = getAttributeValues(argEvent);
        // getAttributeValues still reads the selected attribute model here, so this call must come
        // before that scoped value is cleared below.
        attribute.setValue(values);

        @SuppressWarnings("unchecked")
        IModeController<IEditModel> modeProvider = (IModeController<IEditModel>) _modeProvider.get();
        GiftRegistryMaintModel maintModel =
            (GiftRegistryMaintModel) modeProvider.getStationModel().getModel(ModelKeys.GIFT_REGISTRY);

        RegistryDataModel rdm = maintModel.getDataModel();
        // The group action and group are set only the first time; a registry that already has a
        // group action keeps it.
        if (rdm.getAttributeGroupAction() == null) {
            rdm.setAttributeGroupAction(RegistryActionType.ADD);
            rdm.setAttributeGroup((String)getScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_GROUP));
        }

        // Uses contains so that editing an attribute the registry already holds does not add it a
        // second time.
        if (!rdm.getAttributes().contains(attribute)) {
            rdm.addAttribute(attribute);
        }

        clearScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_GROUP);
        clearScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_MODEL);
        return HELPER.completeResponse();
    }

    /**
     * Helper method for converting the event data into a list of string attribute values
     *
     * @param argEvent the event containing the entered attribute value(s)
     * @return a list of string attribute values
     */
    protected List<String> getAttributeValues(IXstEvent argEvent) {
        AttributeModel attributeModel = (AttributeModel) getScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_MODEL);
        AttributeDataType dataType = attributeModel.getDataType();
        List<String> values = new ArrayList<String>();
        if (AttributeDataType.Date.equals(dataType)) {
            Date date = (Date) argEvent.getData();
            // A Date answer is stored as two-digit month, two-digit day and four-digit year,
            // joined by hyphens.
            String dateStr = new SimpleDateFormat("MM-dd-yyyy").format(date);
            values.add(dateStr);
        } //you can select multiple values if the enumerated value is not unique
        else if (AttributeDataType.Enumerated.equals(dataType)) {
            Object[] dataSet = argEvent.getDataSet();
            // Each selected list entry becomes one value, so a multi-select answer gives a list
            // with several values.
            String[] stringVals =
                Arrays.asList(dataSet).toArray(new String[dataSet.length]);

            values.addAll(Arrays.asList(stringVals));
            } else if ((AttributeDataType.Logical.equals(dataType))){
                // Only the YES action key gives "TRUE"; any other key gives "FALSE", because
                // String.valueOf(false) is upper-cased.
                final String boolStr = String.valueOf(XstDataActionKey.YES.equals(((IXstDataAction)argEvent).getActionKey())).toUpperCase();
                values.add(boolStr);
            } else {
                values.add(argEvent.getStringData());
        }
        return values;
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        AttributeModel attribute = (AttributeModel) getScopedValue(ValueKeys.SELECTED_RELATE_ATTRIBUTE_MODEL);
        return new IFormattable[] { _formattables.getSimpleFormattable(attribute.getName()) };
    }

    /**
     * Get the indices of the possible values that the attribute currently holds
     *
     * @param argAttributeModel The attribute model
     * @param argAttribute The attribute to find selected indices for
     * @return the set of element selected indices
     */
    protected Integer[] getSelectedIndices(AttributeModel argAttributeModel,
                                           RegistryAttribute argAttribute) {
        List<Integer> results = new ArrayList<Integer>();
        if (argAttribute != null) {
            List<String> possibleVals = argAttributeModel.getPossibleValues();
            for (int i = 0; i < possibleVals.size(); i++) {
                String value = possibleVals.get(i);
                // Matches are collected in the order of the possible values. For example, possible
                // values [A, B, C] with held values [C, A] give indices [0, 2], and held values
                // not in the list are ignored.
                if (argAttribute.getValues().contains(value)) {
                    results.add(Integer.valueOf(i));
                }
            }
        }
        // When no attribute is current, the result is an empty array, so nothing is preselected.
        return results.toArray(new Integer[results.size()]);
    }
}
