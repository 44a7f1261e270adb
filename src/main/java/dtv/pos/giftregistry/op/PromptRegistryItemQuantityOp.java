/*
 * Prompts for a quantity of the item in CURRENT_ITEM scope, allowing no more decimal places than
 * the item's quantity scale. The prompt text receives the item id and description.
 * handlePromptEvent stores the entry under ENTERED_ITEM_QUANTITY before the base handling, and
 * handlePromptResponse reads it back. With the "aggregate" parameter set, the desired quantity of
 * the matching registry item is added to the entry and the total is stored under the same key.
 * Each method reads CURRENT_ITEM, so it must be in scope before the prompt is shown.
 */
package dtv.pos.giftregistry.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class PromptRegistryItemQuantityOp extends AbstractPromptOp {

    /** Flag specifying if additional quantity should be aggregated with quantity already present on registry. */
    private boolean _aggregate;

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    public String getDefaultPromptKey() {
        return "ENTER_ITEM_QUANTITY";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getPromptResponse(dtv.pos.iframework.event.IXstEvent, java.lang.String, dtv.i18n.IFormattable[])
     */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // The item's quantity scale limits the number of decimal places. For example, a scale of 0
        // allows whole quantities only, while a scale of 2 allows entries such as 1.25.
        overrides.setMaxFractionalDigits(item.getOptions().getQtyScale());
        return HELPER.getPromptResponse(argPromptKey, overrides, argPromptArgs);
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entry is saved before the base handling so that handlePromptResponse can read it
        // from scope.
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        BigDecimal quantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        IModeController mc = _modeProvider.get();
        GiftRegistryMaintModel maintModel = (GiftRegistryMaintModel) mc.getStationModel()
                .getModel(ModelKeys.GIFT_REGISTRY);
        RegistryDataModel registry = maintModel.getDataModel();

        // Check if quantity should be aggregated with current registry item quantity.
        if (_aggregate) {

            // Find registry item and aggregate its quantity with the user entered quantity.
            for (CustomerItem registryItem: registry.getItems()) {
                // Item ids are compared case-insensitively, and only the first match counts. For
                // example, an entry of 2 for an item the registry wants 3 of becomes 5.
                if (StringUtils.equivalentIgnoreCase(registryItem.getItemId(), item.getItemId())) {
                    quantity = quantity.add(registryItem.getDesiredQuantity());
                    break;
                }
            }
            // If no registry item matches, the entered quantity is stored again unchanged.
            setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, quantity);
        }

        return HELPER.completeResponse();
    }

    /* (non-Javadoc)
     * @see dtv.pos.iframework.op.IParameterizedOp#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively, and other names go to the superclass.
        if ("aggregate".equalsIgnoreCase(argName)) {
            _aggregate = ConfigUtils.toBoolean(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getPromptArgs(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        // The prompt arguments are the item id followed by its description, both as simple
        // formattables.
        IFormattable itemId = _formattables.getSimpleFormattable(item.getItemId());
        IFormattable itemDesc = _formattables.getSimpleFormattable(item.getDescription());
        return new IFormattable[] {itemId, itemDesc};
    }

}
