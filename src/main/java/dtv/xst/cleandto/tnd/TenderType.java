package dtv.xst.cleandto.tnd;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.math.BigDecimal;

/**
 * A tender type (category): how its tenders are counted and the allowed count discrepancy.
 */
public class TenderType extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _tenderTypecode;
    private String _description;
    private String _unitCountCode;
    private BigDecimal _closeCountDiscrepancyThreshold;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the tender typecode */
    public String getTenderTypecode() {
        return _tenderTypecode;
    }

    /** @param argTenderTypecode the tender typecode */
    public void setTenderTypecode(String argTenderTypecode) {
        _tenderTypecode = argTenderTypecode;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the unit count code */
    public String getUnitCountCode() {
        return _unitCountCode;
    }

    /** @param argUnitCountCode the unit count code */
    public void setUnitCountCode(String argUnitCountCode) {
        _unitCountCode = argUnitCountCode;
    }

    /** @return the close count discrepancy threshold */
    public BigDecimal getCloseCountDiscrepancyThreshold() {
        return _closeCountDiscrepancyThreshold;
    }

    /** @param argCloseCountDiscrepancyThreshold the close count discrepancy threshold */
    public void setCloseCountDiscrepancyThreshold(BigDecimal argCloseCountDiscrepancyThreshold) {
        _closeCountDiscrepancyThreshold = argCloseCountDiscrepancyThreshold;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _tenderTypecode};
    }
}
