package dtv.xst.dao.cwo;

import dtv.xst.dao.itm.INonPhysicalItem;

/**
 * A work order task item.
 */
public interface ITask
        extends INonPhysicalItem {

    /** @return the price type */
    String getPriceType();
}
