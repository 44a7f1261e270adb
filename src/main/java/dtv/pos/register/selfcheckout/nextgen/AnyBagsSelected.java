package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;

import java.math.BigDecimal;

/**
 * Run condition to determine if the associate selected any bags.
 */
public class AnyBagsSelected extends AbstractRunCondition {

    protected boolean shouldRunImpl() {
        BigDecimal numberOfBags = (BigDecimal) getScopedValue(ValueKeys.ENTERED_BAG_QUANTITY);

        // BigDecimal.compareTo ignores scale, so 0.00 equals ZERO and counts as no bags
        // selected.
        return null != numberOfBags && BigDecimal.ZERO.compareTo(numberOfBags) != 0;
    }
}
