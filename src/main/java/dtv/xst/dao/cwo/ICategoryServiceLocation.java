package dtv.xst.dao.cwo;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model category service location.
 */
public interface ICategoryServiceLocation
        extends IDataModel {

    /** @return the category service location */
    IServiceLocation getCategoryServiceLocation();

    /** @return the create shipment */
    boolean getCreateShipment();

    /** @return the lead time quantity */
    BigDecimal getLeadTimeQuantity();

    /** @return the lead time unit */
    String getLeadTimeUnit();
}
