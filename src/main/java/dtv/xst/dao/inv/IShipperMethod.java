package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;
import dtv.util.ICodeInterface;

/**
 * Data model shipper method.
 */
public interface IShipperMethod
        extends IDataModel, ICodeInterface {

    /** @return the priority */
    int getPriority();

    /** @return the shipper id */
    String getShipperId();

    /** @return the shipper method desc */
    String getShipperMethodDesc();

    /** @return the shipper method id */
    String getShipperMethodId();
}
