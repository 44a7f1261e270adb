/*
 * Holds an amount, a type code and a void flag for a balance entry as named columns, read through
 * the inherited getDecimal, getString and getBooleanValue and written with setValue.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.xom.IBalanceModifier;
import java.math.BigDecimal;

/**
 * Model of {@link IBalanceModifier}.
 */
public class BalanceModifierModel extends AbstractDataModelImpl implements IBalanceModifier {

    private static final long serialVersionUID = 1L;
    /**
     * The amount is read and written as a BigDecimal rather than a double, so it is not rounded to
     * a binary fraction here.
     */
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public boolean getVoid() { return getBooleanValue("VOID"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
}
