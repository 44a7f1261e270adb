package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.cwo.ServiceLocationId;

/**
 * A service location found by a search.
 */
public class ServiceLocationSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _serviceLocationId;
    private String _name;
    private String _description;
    private String _address1;
    private String _city;
    private String _state;
    private String _postalCode;
    private String _telephone;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the service location id */
    public String getServiceLocationId() {
        return _serviceLocationId;
    }

    /** @param argServiceLocationId the service location id */
    public void setServiceLocationId(String argServiceLocationId) {
        _serviceLocationId = argServiceLocationId;
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the address1 */
    public String getAddress1() {
        return _address1;
    }

    /** @param argAddress1 the address1 */
    public void setAddress1(String argAddress1) {
        _address1 = argAddress1;
    }

    /** @return the city */
    public String getCity() {
        return _city;
    }

    /** @param argCity the city */
    public void setCity(String argCity) {
        _city = argCity;
    }

    /** @return the state */
    public String getState() {
        return _state;
    }

    /** @param argState the state */
    public void setState(String argState) {
        _state = argState;
    }

    /** @return the postal code */
    public String getPostalCode() {
        return _postalCode;
    }

    /** @param argPostalCode the postal code */
    public void setPostalCode(String argPostalCode) {
        _postalCode = argPostalCode;
    }

    /** @return the telephone */
    public String getTelephone() {
        return _telephone;
    }

    /** @param argTelephone the telephone */
    public void setTelephone(String argTelephone) {
        _telephone = argTelephone;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        ServiceLocationId id = new ServiceLocationId();
        id.setOrganizationId(_organizationId);
        id.setServiceLocationId(_serviceLocationId);
        return id;
    }

    /** @return the stored object this row stands for, read by its id (null if gone) */
    public IServiceLocation getPopulatedObject() {
        return DataFactory.getObjectByIdNoThrow(getObjectId());
    }
}
