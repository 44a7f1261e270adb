/*
 * Holds a fee's amount, tax amount, type code and void flag as named columns, read with the
 * inherited typed getters and written with setValue.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.xom.IFeeModifier;
import java.math.BigDecimal;

/**
 * Model of {@link IFeeModifier}.
 */
public class FeeModifierModel extends AbstractDataModelImpl implements IFeeModifier {

    private static final long serialVersionUID = 1L;
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    /**
     * The tax is kept in its own TAX_AMOUNT column; nothing here adds it to AMOUNT, so callers
     * combine the two themselves.
     */
    public BigDecimal getTaxAmount() { return getDecimal("TAX_AMOUNT"); }
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public boolean getVoid() { return getBooleanValue("VOID"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public void setTaxAmount(BigDecimal argTaxAmount) { setValue("TAX_AMOUNT", argTaxAmount, null); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
}
