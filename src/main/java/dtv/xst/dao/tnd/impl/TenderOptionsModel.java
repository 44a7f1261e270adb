package dtv.xst.dao.tnd.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tnd.ITenderOptions;

/**
 * Model of {@link ITenderOptions}.
 */
public class TenderOptionsModel extends AbstractDataModelImpl implements ITenderOptions {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getTenderId() { return getString("TENDER_ID"); }
    public void setTenderId(String argTenderId) { setValue("TENDER_ID", argTenderId, null); }
    public boolean getMagneticSwipeReaderRequired() { return getBooleanValue("MAGNETIC_SWIPE_READER_REQUIRED"); }
    public void setMagneticSwipeReaderRequired(boolean argMagneticSwipeReaderRequired) { setValue("MAGNETIC_SWIPE_READER_REQUIRED", argMagneticSwipeReaderRequired, null); }
    public boolean getAuthExpirationDateRequired() { return getBooleanValue("AUTH_EXPIRATION_DATE_REQUIRED"); }
    public void setAuthExpirationDateRequired(boolean argAuthExpirationDateRequired) { setValue("AUTH_EXPIRATION_DATE_REQUIRED", argAuthExpirationDateRequired, null); }
}
