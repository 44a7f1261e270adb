package dtv.pos.item.restriction;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IRestrictionType;

import java.util.Map;

/**
 * Reads the sale restrictions of items (minimum customer age and restriction properties).
 */
public interface IItemRestrictionHelper {

    /**
     * The day codes of restriction calendar entries (IRestrictionCalendar.getDayCode()), by
     * java.util.Calendar day of week less one (Sunday first).
     */
    String[] DAY_CODES = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    /** Get item restriction properties. */
    Map<String, IRestrictionType> getItemRestrictionProperties(IItem argItem, String argRestrictionCode);

    /** Get minimum customer age. */
    int getMinimumCustomerAge(IItem argItem);
}
