package dtv.xst.cleandto.tnd;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.math.BigDecimal;

/**
 * A denomination of a tender (a coin or a note) and its value.
 */
public class TenderDenomination extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _tenderId;
    private String _denominationId;
    private String _description;
    private BigDecimal _value;
    private int _sortOrder;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the tender id */
    public String getTenderId() {
        return _tenderId;
    }

    /** @param argTenderId the tender id */
    public void setTenderId(String argTenderId) {
        _tenderId = argTenderId;
    }

    /** @return the denomination id */
    public String getDenominationId() {
        return _denominationId;
    }

    /** @param argDenominationId the denomination id */
    public void setDenominationId(String argDenominationId) {
        _denominationId = argDenominationId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the value */
    public BigDecimal getValue() {
        return _value;
    }

    /** @param argValue the value */
    public void setValue(BigDecimal argValue) {
        _value = argValue;
    }

    /** @return the sort order */
    public int getSortOrder() {
        return _sortOrder;
    }

    /** @param argSortOrder the sort order */
    public void setSortOrder(int argSortOrder) {
        _sortOrder = argSortOrder;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _tenderId, _denominationId};
    }
}
