package dtv.pos.register.tax;

import dtv.util.IDateTimeProvider;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;

/**
 * Calculates the tax of one tax type (sales tax, VAT...) for a tax modifier of a line.
 */
public interface ITaxStrategy {

    /**
     * @param argTaxableAmount the taxable amount of the line
     * @param argItemQuantity the line's quantity
     * @param argTaxModifier the tax modifier (its group, location and rule pick the rate rules)
     * @param argTaxDateTime the date and time the tax is for
     * @param argSubTotal the subtotal of the tax authority (for transaction level taxes)
     * @return the tax by the rate rules
     */
    BigDecimal calculateRawAmount(BigDecimal argTaxableAmount, BigDecimal argItemQuantity,
            ISaleTaxModifier argTaxModifier, IDateTimeProvider argTaxDateTime, BigDecimal argSubTotal);

    /**
     * @param argTaxInfo the taxable amount, quantity, modifier and date of the calculation
     * @param argSubTotal the subtotal of the tax authority
     * @return the tax by the rate rules
     */
    BigDecimal calculateRawAmount(TaxCalculationInfo argTaxInfo, BigDecimal argSubTotal);

    /**
     * @param argTaxModifier a modifier whose tax was overridden (bracket, percentage or amount)
     * @param argTaxableAmount the taxable amount
     * @param argItemQuantity the quantity
     * @return the overridden tax amount
     */
    BigDecimal calculateOverrideAmt(ISaleTaxModifier argTaxModifier, BigDecimal argTaxableAmount,
            BigDecimal argItemQuantity);

    /**
     * @param argTaxModifier a modifier whose tax was overridden
     * @param argTaxableAmount the taxable amount
     * @param argItemQuantity the quantity
     * @return the overridden tax percentage
     */
    BigDecimal calculateOverridePct(ISaleTaxModifier argTaxModifier, BigDecimal argTaxableAmount,
            BigDecimal argItemQuantity);

    /**
     * @param argTaxableAmount a taxable amount
     * @param argTaxAmount the tax on it
     * @return the tax percentage (as a fraction) that gives that tax
     */
    BigDecimal reverseCalculatePercentage(BigDecimal argTaxableAmount, BigDecimal argTaxAmount);

    /** @return whether prices include this tax (the tax is taken out of the price, not added) */
    boolean isPriceTaxInclusive();

    /**
     * Completes a modifier once every modifier of its line is calculated. Only a tax whose
     * modifiers depend on each other (VAT shares) has anything to complete; a sales tax modifier
     * is complete when calculated, so by default nothing changes.
     *
     * @param argTaxModifier the modifier
     */
    default void finalizeTaxModifier(ISaleTaxModifier argTaxModifier) {
        // A modifier calculated on its own rate rules needs no further work.
    }
}
