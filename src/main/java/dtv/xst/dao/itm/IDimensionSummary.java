package dtv.xst.dao.itm;

import dtv.util.ISortable;

/**
 * One value of an item dimension, as shown when choosing an item by its dimensions.
 */
public interface IDimensionSummary
        extends ISortable {

    /** @return the description of the value */
    String getDescription();

    /** @return the dimension the value belongs to */
    String getDimension();

    /** @return the value */
    String getDimensionValue();
}
