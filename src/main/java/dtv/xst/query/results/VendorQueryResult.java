package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

/**
 * A vendor.
 */
public class VendorQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _vendorId;
    private String _description;

    /** @return the vendor id */
    public String getVendorId() {
        return _vendorId;
    }

    /** @param argVendorId the vendor id */
    public void setVendorId(String argVendorId) {
        _vendorId = argVendorId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
