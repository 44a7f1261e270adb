package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.util.Date;

/**
 * A work order account to invoice.
 */
public class WorkOrderAccountSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _accountId;
    private Date _accountSetupDate;
    private String _firstName;
    private String _lastName;
    private String _warrantyNumber;
    private boolean _allItemWithWarranty;
    private boolean _allItemWithoutWarranty;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the account id */
    public String getAccountId() {
        return _accountId;
    }

    /** @param argAccountId the account id */
    public void setAccountId(String argAccountId) {
        _accountId = argAccountId;
    }

    /** @return the account setup date */
    public Date getAccountSetupDate() {
        return _accountSetupDate;
    }

    /** @param argAccountSetupDate the account setup date */
    public void setAccountSetupDate(Date argAccountSetupDate) {
        _accountSetupDate = argAccountSetupDate;
    }

    /** @return the first name */
    public String getFirstName() {
        return _firstName;
    }

    /** @param argFirstName the first name */
    public void setFirstName(String argFirstName) {
        _firstName = argFirstName;
    }

    /** @return the last name */
    public String getLastName() {
        return _lastName;
    }

    /** @param argLastName the last name */
    public void setLastName(String argLastName) {
        _lastName = argLastName;
    }

    /** @return the warranty number */
    public String getWarrantyNumber() {
        return _warrantyNumber;
    }

    /** @param argWarrantyNumber the warranty number */
    public void setWarrantyNumber(String argWarrantyNumber) {
        _warrantyNumber = argWarrantyNumber;
    }

    /** @return the all item with warranty */
    public boolean getAllItemWithWarranty() {
        return _allItemWithWarranty;
    }

    /** @param argAllItemWithWarranty the all item with warranty */
    public void setAllItemWithWarranty(boolean argAllItemWithWarranty) {
        _allItemWithWarranty = argAllItemWithWarranty;
    }

    /** @return the all item without warranty */
    public boolean getAllItemWithoutWarranty() {
        return _allItemWithoutWarranty;
    }

    /** @param argAllItemWithoutWarranty the all item without warranty */
    public void setAllItemWithoutWarranty(boolean argAllItemWithoutWarranty) {
        _allItemWithoutWarranty = argAllItemWithoutWarranty;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
