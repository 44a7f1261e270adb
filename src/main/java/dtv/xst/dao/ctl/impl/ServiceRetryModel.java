/*
 * Keeps one service call that is to be retried. The organization and service id form
 * ServiceRetryId's two keys, and the service type and request data are stored as strings. All of
 * these are column-keyed values handled by inherited helpers.
 */
package dtv.xst.dao.ctl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.ctl.IServiceRetry;

/**
 * Model of {@link IServiceRetry}.
 */
public class ServiceRetryModel extends AbstractDataModelImpl implements IServiceRetry {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getServiceId() { return getString("SERVICE_ID"); }
    public void setServiceId(String argServiceId) { setValue("SERVICE_ID", argServiceId, null); }
    public String getServiceType() { return getString("SERVICE_TYPE"); }
    public void setServiceType(String argServiceType) { setValue("SERVICE_TYPE", argServiceType, null); }
    /**
     * The request is held as one unparsed string, separate from its service type.
     */
    public String getRequestData() { return getString("REQUEST_DATA"); }
    public void setRequestData(String argRequestData) { setValue("REQUEST_DATA", argRequestData, null); }
}
