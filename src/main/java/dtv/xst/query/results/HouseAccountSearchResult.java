package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.cat.ICustomerAccount;
import java.math.BigDecimal;

/**
 * A house account found by a search.
 */
public class HouseAccountSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _custAccountId;
    private String _custAccountCode;
    private String _accountStateCode;
    private long _partyId;
    private String _firstName;
    private String _lastName;
    private String _organizationName;
    private BigDecimal _creditLimit;
    private BigDecimal _accountBalance;
    private boolean _onHold;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the cust account id */
    public String getCustAccountId() {
        return _custAccountId;
    }

    /** @param argCustAccountId the cust account id */
    public void setCustAccountId(String argCustAccountId) {
        _custAccountId = argCustAccountId;
    }

    /** @return the cust account code */
    public String getCustAccountCode() {
        return _custAccountCode;
    }

    /** @param argCustAccountCode the cust account code */
    public void setCustAccountCode(String argCustAccountCode) {
        _custAccountCode = argCustAccountCode;
    }

    /** @return the account state code */
    public String getAccountStateCode() {
        return _accountStateCode;
    }

    /** @param argAccountStateCode the account state code */
    public void setAccountStateCode(String argAccountStateCode) {
        _accountStateCode = argAccountStateCode;
    }

    /** @return the party id */
    public long getPartyId() {
        return _partyId;
    }

    /** @param argPartyId the party id */
    public void setPartyId(long argPartyId) {
        _partyId = argPartyId;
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

    /** @return the organization name */
    public String getOrganizationName() {
        return _organizationName;
    }

    /** @param argOrganizationName the organization name */
    public void setOrganizationName(String argOrganizationName) {
        _organizationName = argOrganizationName;
    }

    /** @return the credit limit */
    public BigDecimal getCreditLimit() {
        return _creditLimit;
    }

    /** @param argCreditLimit the credit limit */
    public void setCreditLimit(BigDecimal argCreditLimit) {
        _creditLimit = argCreditLimit;
    }

    /** @return the account balance */
    public BigDecimal getAccountBalance() {
        return _accountBalance;
    }

    /** @param argAccountBalance the account balance */
    public void setAccountBalance(BigDecimal argAccountBalance) {
        _accountBalance = argAccountBalance;
    }

    /** @return the on hold */
    public boolean getOnHold() {
        return _onHold;
    }

    /** @param argOnHold the on hold */
    public void setOnHold(boolean argOnHold) {
        _onHold = argOnHold;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        CustomerAccountId id = new CustomerAccountId();
        id.setOrganizationId(_organizationId);
        id.setCustAccountCode(_custAccountCode);
        id.setCustAccountId(_custAccountId);
        return id;
    }

    /** @return the stored object this row stands for, read by its id (null if gone) */
    public ICustomerAccount getPopulatedObject() {
        return DataFactory.getObjectByIdNoThrow(getObjectId());
    }
}
