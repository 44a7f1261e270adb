/*
 * Orders tax line items by the tax rule sequence of their sale tax group rule, lowest first,
 * returning only -1, 0 or 1.
 */
package dtv.pos.register.tax;

import dtv.xst.dao.trl.ITaxLineItem;

import java.util.Comparator;

public class TaxComparator implements Comparator<ITaxLineItem> {

    @Override
    public int compare(ITaxLineItem o1, ITaxLineItem o2) {

        int sequence1 = o1.getSaleTaxGroupRule().getTaxRuleSequence();
        int sequence2 = o2.getSaleTaxGroupRule().getTaxRuleSequence();
        if (sequence1 < sequence2) {
            return -1;
        }
        if (sequence1 == sequence2) {
            return 0;
        }
        else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Holds no state, so any two instances are equal.
        return obj instanceof TaxComparator;
    }
}
