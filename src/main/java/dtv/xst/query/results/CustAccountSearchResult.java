package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.cat.ICustomerAccount;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A customer account found by an account search.
 */
public class CustAccountSearchResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _custAccountId;
    private String _custAccountCode;
    private String _accountStateCode;
    private Date _accountSetupDate;
    private Date _lastActivityDate;
    private long _partyId;
    private String _firstName;
    private String _lastName;
    private BigDecimal _accountBalance;
    private BigDecimal _accountBalanceDue;
    private BigDecimal _accountTotalDeposits;
    private BigDecimal _activeAccountTotal;
    private Date _psBeginDate;
    private Integer _psIntervalCount;
    private Integer _psPaymentCount;
    private String _paymentSchedule;
    private long _retailLocationId;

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

    /** @return the account setup date */
    public Date getAccountSetupDate() {
        return _accountSetupDate;
    }

    /** @param argAccountSetupDate the account setup date */
    public void setAccountSetupDate(Date argAccountSetupDate) {
        _accountSetupDate = argAccountSetupDate;
    }

    /** @return the last activity date */
    public Date getLastActivityDate() {
        return _lastActivityDate;
    }

    /** @param argLastActivityDate the last activity date */
    public void setLastActivityDate(Date argLastActivityDate) {
        _lastActivityDate = argLastActivityDate;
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

    /** @return the account balance */
    public BigDecimal getAccountBalance() {
        return _accountBalance;
    }

    /** @param argAccountBalance the account balance */
    public void setAccountBalance(BigDecimal argAccountBalance) {
        _accountBalance = argAccountBalance;
    }

    /** @return the account balance due */
    public BigDecimal getAccountBalanceDue() {
        return _accountBalanceDue;
    }

    /** @param argAccountBalanceDue the account balance due */
    public void setAccountBalanceDue(BigDecimal argAccountBalanceDue) {
        _accountBalanceDue = argAccountBalanceDue;
    }

    /** @return the account total deposits */
    public BigDecimal getAccountTotalDeposits() {
        return _accountTotalDeposits;
    }

    /** @param argAccountTotalDeposits the account total deposits */
    public void setAccountTotalDeposits(BigDecimal argAccountTotalDeposits) {
        _accountTotalDeposits = argAccountTotalDeposits;
    }

    /** @return the active account total */
    public BigDecimal getActiveAccountTotal() {
        return _activeAccountTotal;
    }

    /** @param argActiveAccountTotal the active account total */
    public void setActiveAccountTotal(BigDecimal argActiveAccountTotal) {
        _activeAccountTotal = argActiveAccountTotal;
    }

    /** @return the ps begin date */
    public Date getPsBeginDate() {
        return _psBeginDate;
    }

    /** @param argPsBeginDate the ps begin date */
    public void setPsBeginDate(Date argPsBeginDate) {
        _psBeginDate = argPsBeginDate;
    }

    /** @return the ps interval count */
    public Integer getPsIntervalCount() {
        return _psIntervalCount;
    }

    /** @param argPsIntervalCount the ps interval count */
    public void setPsIntervalCount(Integer argPsIntervalCount) {
        _psIntervalCount = argPsIntervalCount;
    }

    /** @return the ps payment count */
    public Integer getPsPaymentCount() {
        return _psPaymentCount;
    }

    /** @param argPsPaymentCount the ps payment count */
    public void setPsPaymentCount(Integer argPsPaymentCount) {
        _psPaymentCount = argPsPaymentCount;
    }

    /** @return the payment schedule */
    public String getPaymentSchedule() {
        return _paymentSchedule;
    }

    /** @param argPaymentSchedule the payment schedule */
    public void setPaymentSchedule(String argPaymentSchedule) {
        _paymentSchedule = argPaymentSchedule;
    }

    /** @return the retail location id */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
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

    /** @return the account id (same as the cust account id) */
    public String getAccountId() {
        return _custAccountId;
    }

    /** @return the account code (same as the cust account code) */
    public String getAccountCode() {
        return _custAccountCode;
    }
}
