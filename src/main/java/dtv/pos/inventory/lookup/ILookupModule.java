package dtv.pos.inventory.lookup;

import dtv.data2.access.IQueryResultList;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemCrossReference;
import dtv.xst.query.results.BasicItemQueryResult;
import dtv.xst.query.results.SubstituteItemsQueryResult;

import java.util.Date;
import java.util.List;

/**
 * Interface for the Item Lookup Module.
 */
public interface ILookupModule {
    /**
     * Lookup item by defined attributes.
     */
    IQueryResultList<BasicItemQueryResult> lookupItemByAttributes(ItemLookupFormData argFormData, long argRetailLocation);

    /**
     * Find similar items.
     */
    BasicItemQueryResult[] getSimilarItems(IItem argItem, long argRetailLocation);

    /**
     * Returns the items marked as substitutes for the item.
     *
     * @param item
     *            The item being substituted
     * @param now
     *            The current date and time used for the substitution
     */
    List<SubstituteItemsQueryResult> findSubstitutes(IItem item, Date now);

    /**
     * Returns the UPC cross references of the item.
     */
    List<IItemCrossReference> getUpcs(IItem baseItem);
}
