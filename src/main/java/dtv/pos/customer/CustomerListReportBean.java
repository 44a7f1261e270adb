/*
 * Adapts a customer party and its transaction history summary into plain getters for a customer
 * list report. Contact and identity fields are read straight from the party on each call. The last
 * activity date is the value given at construction. The history-based amounts and counts fall back
 * to zero when no summary was supplied.
 */
package dtv.pos.customer;

import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.query.results.CustomerTransHistorySummaryResult;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Pojo for customer list report.
 *
 */
public class CustomerListReportBean {

    private IParty _customer;
    private Date _lastActivityDate = null;
    private CustomerTransHistorySummaryResult _transHistorySummary;

    public CustomerListReportBean(IParty argCustomer, CustomerTransHistorySummaryResult argTransHistorySummary,
            Date argLastActivity) {
        this._customer = argCustomer;
        this._transHistorySummary = argTransHistorySummary;
        this._lastActivityDate = argLastActivity;
    }

    public Date getBirthDate() {
        return _customer.getBirthDate();
    }

    public String getCustomerId() {
        return _customer.getCustomerId();
    }

    public String getEmailAddress() {
        return _customer.getEmailAddress();
    }

    public String getEmployeeId() {
        return _customer.getEmployeeId();
    }

    public String getFullName() {
        // Missing name parts become empty strings around the "::" separator, e.g. first name "Ana"
        // with no last name gives "Ana::", and with neither part the result is "::".
        return ObjectUtils.firstNonNull(_customer.getFirstName(), "")
                + "::"
                + ObjectUtils.firstNonNull(_customer.getLastName(), "");
    }

    public Date getLastActivityDate() {
        return _lastActivityDate;
    }

    public List<IPartyLocaleInformation> getLocaleInformation() {
        // Returns an empty list instead of null when the party has no locale information, so
        // report iteration needs no null check.
        return ObjectUtils.firstNonNull(_customer.getLocaleInformation(), Collections.EMPTY_LIST);
    }

    public Boolean getMailingListFlag() {
        return _customer.getMailingList();
    }

    /**
     * @return the partyId
     */
    public long getPartyId() {
        return _customer.getPartyId();
    }

    public BigDecimal getPurchaseAmount() {
        // A null summary yields BigDecimal.ZERO here and 0 for the counts below, so a customer
        // without history reports zero purchases and returns instead of blanks.
        return _transHistorySummary != null ? _transHistorySummary.getTotalSalesAmt() : BigDecimal.ZERO;
    }

    public Integer getPurchaseCount() {
        return _transHistorySummary != null ? _transHistorySummary.getTotalItemsSoldCount() : 0;
    }

    public BigDecimal getReturnAmount() {
        return _transHistorySummary != null ? _transHistorySummary.getTotalReturnsAmt() : BigDecimal.ZERO;
    }

    public Integer getReturnCount() {
        return _transHistorySummary != null ? _transHistorySummary.getTotalItemsReturnedCount() : 0;
    }

    public String getTelephone1() {
        return _customer.getTelephone1();
    }

    public String getTelephone2() {
        return _customer.getTelephone2();
    }

}
