/*
 * Gives read-only access to two int time limits of a refund schedule: the longest time for a full
 * refund and the shortest time after which no refund is given.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IRefundSchedule;

/**
 * Model of {@link IRefundSchedule}.
 */
public class RefundScheduleModel extends AbstractDataModelImpl implements IRefundSchedule {

    private static final long serialVersionUID = 1L;
    public int getMaximumFullRefundTime() { return getIntValue("MAXIMUM_FULL_REFUND_TIME"); }
    public int getMinimumNoRefundTime() { return getIntValue("MINIMUM_NO_REFUND_TIME"); }
}
