/*
 * Reads a service location's id, description and linked address, and lets only the description be
 * changed; the id and address have getters but no setters here.
 */
package dtv.xst.dao.cwo.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IAddress;
import dtv.xst.dao.cwo.IServiceLocation;

/**
 * Model of {@link IServiceLocation}.
 */
public class ServiceLocationModel extends AbstractDataModelImpl implements IServiceLocation {

    private static final long serialVersionUID = 1L;
    /**
     * The address is a related model fetched by the relation name "Address", not a plain value.
     */
    public IAddress getAddress() { return getRelated("Address"); }
    public String getServiceLocDescription() { return getString("SERVICE_LOC_DESCRIPTION"); }
    public String getServiceLocationId() { return getString("SERVICE_LOCATION_ID"); }
    public void setServiceLocDescription(String argServiceLocDescription) { setValue("SERVICE_LOC_DESCRIPTION", argServiceLocDescription, null); }
}
