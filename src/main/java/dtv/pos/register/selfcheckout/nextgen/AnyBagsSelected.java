package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

/**
 * Run condition to determine if the associate selected any bags.
 */
public class AnyBagsSelected extends AbstractRunCondition {

    protected boolean shouldRunImpl() {
        BigDecimal numberOfBags = (BigDecimal) getScopedValue(ValueKeys.ENTERED_BAG_QUANTITY);

        // A zero of any scale, 0.00 too, counts as no bags selected.
        return !NumberUtils.isZeroOrNull(numberOfBags);
    }
}
