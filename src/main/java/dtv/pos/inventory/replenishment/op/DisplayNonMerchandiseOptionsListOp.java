/*
 * Runs the first step of a two-step non-merchandise pick. getPromptList queries the non-physical
 * item categories of type REPLENISHMENT for the organization and offers them as options. When the
 * user chooses one, handlePromptResponse queries the items of that option's subtype, turns each
 * item id into an item through the item locator and stores the list under
 * SELECTED_REPLENISHMENT_NONMERCH_ITEMS, where DisplayNonMerchandiseItemsOp reads it next.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentConstants;
import dtv.pos.inventory.replenishment.lookup.results.ReplenishmentNonMerchandiseItemsQueryResult;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.query.results.NonPhysicalItemResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Displays the list of non-merchandise options for replenishment and collects the items of the selected option.
 */
public class DisplayNonMerchandiseOptionsListOp extends AbstractListPromptOp {

    /**
     * Named query whose rows carry the item ids belonging to one non-merchandise option; it is run
     * with the option's subtype as its only parameter.
     */
    private static final IQueryKey<ReplenishmentNonMerchandiseItemsQueryResult> REPLENISHMENT_NON_MERCHANDISE_ITEMS =
            new QueryKey<>("REPLENISHMENT_NON_MERCHANDISE_ITEMS", ReplenishmentNonMerchandiseItemsQueryResult.class);

    @Override
    public String getDefaultPromptKey() {
        return "REPLENISHMENT_NON_MERCHANDISE_OPTIONS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Object data = argEvent.getData();

        // Any other selection completes without touching scope, so a list stored by an earlier
        // pick remains in place.
        if ((data != null) && (data instanceof NonPhysicalItemResult)) {
            Map<String, Object> params = new HashMap<>();
            params.put("argNonMerchOption", ((NonPhysicalItemResult) data).getSubtype());
            List<ReplenishmentNonMerchandiseItemsQueryResult> listItems = DataFactory.getObjectByQueryNoThrow(REPLENISHMENT_NON_MERCHANDISE_ITEMS, params);

            List<IItem> nonMerchItems = new ArrayList<IItem>();

            for (ReplenishmentNonMerchandiseItemsQueryResult result : listItems) {
                // Items are looked up one id at a time and added as returned, without a check, so
                // the list keeps the query's order and size.
                IItem item = ItemLocator.getLocator().lookupInItemTable(result.getItemId());
                nonMerchItems.add(item);
            }

            setScopedValue(ValueKeys.SELECTED_REPLENISHMENT_NONMERCH_ITEMS, nonMerchItems);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "REPLENISHMENT_NON_MERCHANDISE_LIST_EMPTY_PROMPT";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argNonPhysItemTypcode", "REPLENISHMENT");
        // The organization id and the REPLENISHMENT type code are the query parameters; the
        // results are shown as returned, and an empty result selects the empty-list prompt key.
        List<NonPhysicalItemResult> replenishmentOptions =
                DataFactory.getObjectByQuery(ReplenishmentConstants.NON_PHYSICAL_CATEGORY_LOOKUP, params);
        return replenishmentOptions.toArray();
    }
}
