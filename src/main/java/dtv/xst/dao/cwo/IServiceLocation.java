package dtv.xst.dao.cwo;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.com.IAddress;

/**
 * Data model service location.
 */
public interface IServiceLocation
        extends IDataModel {

    /** @return the address */
    IAddress getAddress();

    /** @return the service loc description */
    String getServiceLocDescription();

    /** @return the service location id */
    String getServiceLocationId();

    /** @param argServiceLocDescription the service loc description */
    void setServiceLocDescription(String argServiceLocDescription);
}
