package dtv.xst.dao.itm;

import dtv.data2.access.IDataModel;

/**
 * Data model refund schedule.
 */
public interface IRefundSchedule
        extends IDataModel {

    /** @return the maximum full refund time */
    int getMaximumFullRefundTime();

    /** @return the minimum no refund time */
    int getMinimumNoRefundTime();
}
