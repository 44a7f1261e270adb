package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One activity of a customer's accounts.
 */
public class CustomerAccountHistoryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _custAccountId;
    private String _custAccountCode;
    private String _activityCode;
    private BigDecimal _activityQuantity;
    private String _lineTypeCode;
    private Date _activityDate;
    private String _itemId;
    private String _description;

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

    /** @return the activity code */
    public String getActivityCode() {
        return _activityCode;
    }

    /** @param argActivityCode the activity code */
    public void setActivityCode(String argActivityCode) {
        _activityCode = argActivityCode;
    }

    /** @return the activity quantity */
    public BigDecimal getActivityQuantity() {
        return _activityQuantity;
    }

    /** @param argActivityQuantity the activity quantity */
    public void setActivityQuantity(BigDecimal argActivityQuantity) {
        _activityQuantity = argActivityQuantity;
    }

    /** @return the line type code */
    public String getLineTypeCode() {
        return _lineTypeCode;
    }

    /** @param argLineTypeCode the line type code */
    public void setLineTypeCode(String argLineTypeCode) {
        _lineTypeCode = argLineTypeCode;
    }

    /** @return the activity date */
    public Date getActivityDate() {
        return _activityDate;
    }

    /** @param argActivityDate the activity date */
    public void setActivityDate(Date argActivityDate) {
        _activityDate = argActivityDate;
    }

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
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
