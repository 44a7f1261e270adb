package dtv.pos.register.tax;

/**
 * Gives the tax strategy of a tax type.
 */
public interface TaxStrategyFactory {

    /**
     * @param argTaxTypeCode a tax type code (of a tax group rule)
     * @return the strategy calculating taxes of that type, null when none is mapped
     */
    ITaxStrategy createTaxStrategy(String argTaxTypeCode);
}
