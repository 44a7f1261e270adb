package dtv.xst.cleandto.tax;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.math.BigDecimal;

/**
 * One step of a tax bracket table: the amount at which the tax rises, and the tax due there.
 */
public class TaxBracket extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _taxBracketId;
    private int _taxBracketSequence;
    private BigDecimal _taxBreakpoint;
    private BigDecimal _taxAmount;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the tax bracket id */
    public String getTaxBracketId() {
        return _taxBracketId;
    }

    /** @param argTaxBracketId the tax bracket id */
    public void setTaxBracketId(String argTaxBracketId) {
        _taxBracketId = argTaxBracketId;
    }

    /** @return the tax bracket sequence */
    public int getTaxBracketSequence() {
        return _taxBracketSequence;
    }

    /** @param argTaxBracketSequence the tax bracket sequence */
    public void setTaxBracketSequence(int argTaxBracketSequence) {
        _taxBracketSequence = argTaxBracketSequence;
    }

    /** @return the tax breakpoint */
    public BigDecimal getTaxBreakpoint() {
        return _taxBreakpoint;
    }

    /** @param argTaxBreakpoint the tax breakpoint */
    public void setTaxBreakpoint(BigDecimal argTaxBreakpoint) {
        _taxBreakpoint = argTaxBreakpoint;
    }

    /** @return the tax amount */
    public BigDecimal getTaxAmount() {
        return _taxAmount;
    }

    /** @param argTaxAmount the tax amount */
    public void setTaxAmount(BigDecimal argTaxAmount) {
        _taxAmount = argTaxAmount;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _taxBracketId, _taxBracketSequence};
    }
}
