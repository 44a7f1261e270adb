package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.trl.IRetailPriceModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * IsDiscountOrDealCondition class.
 *
 * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
 * &lt;P&gt;Run condition to check if the selected price modifier matches any configured reason codes. 
 *
 * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
 * &lt;P&gt;
 *
 * &lt;P&gt;&lt;B&gt;Examples:&lt;/B&gt;
 * &lt;P&gt;
 *
 * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
 * &lt;UL&gt;
 * &lt;LI&gt;&lt;B&gt;reasonCodes&lt;/B&gt; - reason code to use for validation</LI>
 * &lt;/UL&gt;&lt;/P&gt;
 * </pre>
 */

public class IsDiscountOrDealCondition
        extends AbstractRunCondition {

    /** Collection of valid reason codes **/
    private List<String> _reasonCodes = new ArrayList<String>();

    /**
     * Constructs a IsDiscountOrDealCondition instance.
     */
    public IsDiscountOrDealCondition() {
        super();
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        // The name is matched ignoring case, and each reasonCodes parameter adds one code, so
        // repeats accumulate and duplicates are kept once.
        if ("reasonCodes".equalsIgnoreCase(argName)) {
            if (!_reasonCodes.contains(argValue)) {
                _reasonCodes.add(argValue);
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected boolean shouldRunImpl() {
        boolean retval = false;
        IRetailPriceModifier modifier = (IRetailPriceModifier)getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
        // The reason code must match a configured one exactly, including case; with no codes
        // configured or no modifier in scope this never runs.
        if (modifier != null && _reasonCodes.contains(modifier.getRetailPriceModifierReasonCode())) {
            retval = true;
        }
        return retval;
    }

}
