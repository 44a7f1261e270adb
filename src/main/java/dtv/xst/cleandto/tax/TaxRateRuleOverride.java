package dtv.xst.cleandto.tax;

/**
 * A tax rate that replaces the rate rule of the same key for the time it is in effect.
 */
public class TaxRateRuleOverride extends TaxRateRule {
    private static final long serialVersionUID = 1L;

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {getOrganizationId(), getTaxGroupId(), getTaxLocationId(), getTaxRuleSequence(),
            getTaxRateRuleSequence(), getEffectiveDatetimestamp()};
    }
}
