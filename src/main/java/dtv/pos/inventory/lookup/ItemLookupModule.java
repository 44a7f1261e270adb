/*
 * Builds a parameter map for each named item query and runs it through DataFactory's no-throw
 * query call. Every map carries the configured organization id, and each method then adds its own
 * keys. Lookup form fields pass through put, which trims them and drops blank ones. The methods
 * share no state, so they can be called in any order.
 */
package dtv.pos.inventory.lookup;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemCrossReference;
import dtv.xst.query.results.BasicItemQueryResult;
import dtv.xst.query.results.SubstituteItemsQueryResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item lookup from the local item file: search by the lookup form's values, similar items (same
 * lowest merchandise level), substitutes and the item's UPCs.
 */
public class ItemLookupModule implements ILookupModule {

    private static final IQueryKey<BasicItemQueryResult> ITEM_LOOKUP_BY_ATTRIBUTES =
            new QueryKey<>("ITEM_LOOKUP_BY_ATTRIBUTES", BasicItemQueryResult.class);
    private static final IQueryKey<BasicItemQueryResult> SIMILAR_ITEMS =
            new QueryKey<>("SIMILAR_ITEMS", BasicItemQueryResult.class);
    private static final IQueryKey<SubstituteItemsQueryResult> SUBSTITUTE_ITEMS =
            new QueryKey<>("SUBSTITUTE_ITEMS", SubstituteItemsQueryResult.class);
    private static final IQueryKey<IItemCrossReference> ITEM_UPCS =
            new QueryKey<>("ITEM_UPCS", IItemCrossReference.class);

    /**
     * Finds items by the lookup form's values: item id (start of the id, or a UPC), UPC,
     * description and name (contained), style, item type and level, non-merchandise code,
     * dimensions and serial number.
     */
    @Override
    public IQueryResultList<BasicItemQueryResult> lookupItemByAttributes(ItemLookupFormData argFormData,
            long argRetailLocation) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        // put adds a key only for a non-blank value and trims it, so "  A12 " is sent as "A12" and
        // a field of spaces sends no key at all.
        put(params, "argItemId", argFormData.getItemId());
        put(params, "argUpc", argFormData.getUpc());
        put(params, "argDescription", argFormData.getDescription());
        put(params, "argName", argFormData.getName());
        put(params, "argStyleId", argFormData.getStyleId());
        put(params, "argItemTypeCode", argFormData.getItemTypeCode());
        put(params, "argItemLevelCode", argFormData.getItemLvlCode());
        put(params, "argNonMerchandiseCode", argFormData.getNonmerchandiseCode());
        put(params, "argDimension1", argFormData.getDimension1());
        put(params, "argDimension2", argFormData.getDimension2());
        put(params, "argDimension3", argFormData.getDimension3());
        put(params, "argSerialNumber", argFormData.getSerialNumber());
        // This test is on the untrimmed value. A serial number of only spaces therefore still adds
        // the store id, although put leaves argSerialNumber out.
        if (argFormData.getSerialNumber() != null) {
            params.put("argRetailLocationId", argRetailLocation);
        }
        return DataFactory.getObjectByQueryNoThrow(ITEM_LOOKUP_BY_ATTRIBUTES, params);
    }

    /** Finds the other items of the item's lowest merchandise level. */
    @Override
    public BasicItemQueryResult[] getSimilarItems(IItem argItem, long argRetailLocation) {
        // The lowest filled level is used: level 4 when set, else level 3. With neither set, an
        // empty array is returned without running the query.
        String level = (argItem.getMerchLevel4Id() != null) ? argItem.getMerchLevel4Id() : argItem.getMerchLevel3Id();
        if (level == null) {
            return new BasicItemQueryResult[0];
        }
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argItemId", argItem.getItemId());
        // The key name follows the level chosen above. For example, level 4 null and level 3 "S12"
        // gives argMerchLevel3Id = "S12".
        params.put((argItem.getMerchLevel4Id() != null) ? "argMerchLevel4Id" : "argMerchLevel3Id", level);
        List<BasicItemQueryResult> results = DataFactory.getObjectByQueryNoThrow(SIMILAR_ITEMS, params);
        return results.toArray(new BasicItemQueryResult[results.size()]);
    }

    @Override
    public List<SubstituteItemsQueryResult> findSubstitutes(IItem argItem, Date argNow) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argItemId", argItem.getItemId());
        params.put("argDate", argNow);
        // Copying the query result into an ArrayList gives the caller its own list to change.
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(SUBSTITUTE_ITEMS, params));
    }

    @Override
    public List<IItemCrossReference> getUpcs(IItem argBaseItem) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argItemId", argBaseItem.getItemId());
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(ITEM_UPCS, params));
    }

    /**
     * Shared by the form fields of lookupItemByAttributes; skipping empty fields keeps their keys
     * out of the map.
     */
    private static void put(Map<String, Object> argParams, String argName, String argValue) {
        if (argValue != null && !argValue.trim().isEmpty()) {
            argParams.put(argName, argValue.trim());
        }
    }
}
