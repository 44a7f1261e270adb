/*
 * Matches credit or debit tender lines whose DCC currency id is non-empty. Any other source does
 * not match.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.StringUtils;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

/**
 * Matches credit/debit tender lines that carry a DCC currency.
 */
public class DccTenderLineCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (!(argSource instanceof ICreditDebitTenderLineItem)) {
            return false;
        }
        
        ICreditDebitTenderLineItem ccLine = (ICreditDebitTenderLineItem)argSource;
        // StringUtils.isEmpty treats a null id as empty, so a line without a DCC currency fails.
        return !StringUtils.isEmpty(ccLine.getDccCurrencyId());   
    }

}
