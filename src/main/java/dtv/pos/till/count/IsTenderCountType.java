package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.till.types.TenderCountTypeCode;

/**
 * Test the tender count method.
 * </p>
 * Example configuration:
 * 
 * <pre>
 * {@code
 * <object class="dtv.pos.till.count.IsTenderCountType"></object>
 * }
 * </pre>
 * 
 * The required property {@code CountType} must then be configured
 * 
 * <pre>
 * {@code
 * <property key="CountType" value="BLIND"/>
 * }
 * </pre>
 */
public class IsTenderCountType extends AbstractRunCondition {

    private TenderCountTypeCode _countType;

    /**
     * Test for a name value pair
     * 
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argKey, String argValue) {
        if ("CountType".equalsIgnoreCase(argKey)) {
            // The value is resolved when the parameter is set, so a bad CountType fails at
            // configuration rather than at run time.
            _countType = TenderCountTypeCode.valueOf(argValue);
        } else {
            super.setParameter(argKey, argValue);
        }
    }

    /**
     * Test the count method type
     * 
     * {@inheritDoc}
     */
    @Override
    protected boolean shouldRunImpl() {
        // Assumes a count item is in scope; if the lookup yields null the comparison below throws.
        CountSummaryItem currentCountItem =
                this.<CountSummaryItem>getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);

        // Identity comparison; with CountType never set this is false unless the item's method is
        // also null.
        return currentCountItem.getCountMethod() == _countType;
    }
}
