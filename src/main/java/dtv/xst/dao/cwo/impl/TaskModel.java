/*
 * Extends the non-physical item model with one extra value, the price type, read as a string under
 * "PRICE_TYPE".
 */
package dtv.xst.dao.cwo.impl;

import dtv.xst.dao.cwo.ITask;
import dtv.xst.dao.itm.impl.NonPhysicalItemModel;

/**
 * Model of {@link ITask}.
 */
public class TaskModel extends NonPhysicalItemModel implements ITask {

    private static final long serialVersionUID = 1L;
    public String getPriceType() { return getString("PRICE_TYPE"); }
}
