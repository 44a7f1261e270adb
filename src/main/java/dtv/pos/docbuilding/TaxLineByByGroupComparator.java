/*
 * Orders tax group lines ascending by percent and falls back to comparing names only when the
 * percents compare equal.
 */
package dtv.pos.docbuilding;

import dtv.util.NumberUtils;
import dtv.util.StringUtils;

import java.util.Comparator;

/**
 * Orders tax group lines by percent, then by name.
 */
public class TaxLineByByGroupComparator implements Comparator<TaxLineByGroupIterator.GroupGroupingTaxLine> {

    @Override
    public int compare(TaxLineByGroupIterator.GroupGroupingTaxLine argTaxLine1,
            TaxLineByGroupIterator.GroupGroupingTaxLine argTaxLine2) {
        // Percents are compared with BigDecimal.compareTo, which ignores scale, so 5.0 and 5.00
        // tie and the name decides.
        int retval = NumberUtils.nonNull(argTaxLine1.getPercent()).compareTo(
                NumberUtils.nonNull(argTaxLine2.getPercent()));

        if (retval == 0) {
            retval = StringUtils.nonNull(argTaxLine1.getName()).compareTo(StringUtils.nonNull(argTaxLine2.getName()));
        }

        return retval;
    }
}
