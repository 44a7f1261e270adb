package dtv.pos.register.tax;

import dtv.util.IDateTimeProvider;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;

/**
 * The values of one tax calculation of a line: the modifier being calculated, the taxable amount
 * (the raw one before compound taxes are added), the quantity, whether the transaction is tax
 * exempt, and the date and time of the tax.
 */
public class TaxCalculationInfo {

    private final IDateTimeProvider _taxTimeProvider;
    private ISaleTaxModifier _modifier;
    private BigDecimal _taxableAmount;
    private BigDecimal _rawTaxableAmount;
    private BigDecimal _itemQuantity;
    private boolean _transTaxExempt;

    /**
     * @param argTaxTimeProvider gives the date and time of the tax
     */
    public TaxCalculationInfo(IDateTimeProvider argTaxTimeProvider) {
        _taxTimeProvider = argTaxTimeProvider;
    }

    /** @return gives the date and time of the tax */
    public IDateTimeProvider getTaxTimeProvider() {
        return _taxTimeProvider;
    }

    /** @return the modifier being calculated */
    public ISaleTaxModifier getModifier() {
        return _modifier;
    }

    /** @param argModifier the modifier being calculated */
    public void setModifier(ISaleTaxModifier argModifier) {
        _modifier = argModifier;
    }

    /** @return the taxable amount */
    public BigDecimal getTaxableAmount() {
        return _taxableAmount;
    }

    /** @param argTaxableAmount the taxable amount */
    public void setTaxableAmount(BigDecimal argTaxableAmount) {
        _taxableAmount = argTaxableAmount;
    }

    /** @return the line's taxable amount before compound taxes are added */
    public BigDecimal getRawTaxableAmount() {
        return _rawTaxableAmount;
    }

    /** @param argRawTaxableAmount the line's taxable amount before compound taxes are added */
    public void setRawTaxableAmount(BigDecimal argRawTaxableAmount) {
        _rawTaxableAmount = argRawTaxableAmount;
    }

    /** @return the line's quantity */
    public BigDecimal getItemQuantity() {
        return _itemQuantity;
    }

    /** @param argItemQuantity the line's quantity */
    public void setItemQuantity(BigDecimal argItemQuantity) {
        _itemQuantity = argItemQuantity;
    }

    /** @return whether the transaction is tax exempt */
    public boolean isTransTaxExempt() {
        return _transTaxExempt;
    }

    /** @param argTransTaxExempt whether the transaction is tax exempt */
    public void setTransTaxExempt(boolean argTransTaxExempt) {
        _transTaxExempt = argTransTaxExempt;
    }
}
