package dtv.pos.item.restriction;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IRestrictionType;

import java.util.Map;

/**
 * Reads the sale restrictions of items (minimum customer age and restriction properties).
 */
public interface IItemRestrictionHelper {

    /** Get item restriction properties. */
    Map<String, IRestrictionType> getItemRestrictionProperties(IItem argItem, String argRestrictionCode);

    /** Get minimum customer age. */
    int getMinimumCustomerAge(IItem argItem);
}
