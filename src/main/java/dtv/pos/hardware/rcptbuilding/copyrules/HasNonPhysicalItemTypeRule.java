/*
 * Applies a receipt copy when a POS transaction has a non-void, non-return sale line whose item is
 * a non-physical item of the TYPE type, compared ignoring case. SUBTYPES narrows the match to a
 * comma-separated list of subtypes; when no subtypes are set, any subtype passes.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A copy rule which evaluates true if a transaction has items of a certain
 * nonPhysicalItemType (TYPE), optionally limited to a comma-separated list
 * of subtypes (SUBTYPES).
 * 
 * Returned items are not considered here
 */
public class HasNonPhysicalItemTypeRule
    extends AbstractRcptCopyRule {

    private String nonPhysicalItemTypeCode_ = "";
    /**
     * Empty means no subtype filter; it stays empty if SUBTYPES is given an empty value.
     */
    private List<String> nonPhysicalItemSubTypes_ = Collections.emptyList();

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("TYPE".equalsIgnoreCase(argName)) {
            nonPhysicalItemTypeCode_ = argValue.toString();
        } else if ("SUBTYPES".equalsIgnoreCase(argName)) {
            String list = argValue.toString();
            if (!StringUtils.isEmpty(list)) {
                // Entries are kept exactly as split, without trimming, and are later checked with
                // a case-sensitive contains; "A,B" yields A and B.
                String[] values = list.split(",");
                nonPhysicalItemSubTypes_ = Arrays.asList(values);
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            IPosTransaction tran = (IPosTransaction) argSource;
            List<ISaleReturnLineItem> items = tran.getLineItems(ISaleReturnLineItem.class);
            for (ISaleReturnLineItem saleReturnLineItem : items) {
                if (saleReturnLineItem.getVoid()) {
                    continue;
                }
                if (saleReturnLineItem.getItem() instanceof INonPhysicalItem) {
                    INonPhysicalItem nonPhysicalItem = (INonPhysicalItem) saleReturnLineItem.getItem();
                    // Items with no type code are skipped; the type code comparison ignores case.
                    if (nonPhysicalItem.getNonPhysicalItemTypeCode() != null && nonPhysicalItem.getNonPhysicalItemTypeCode()
                            .equalsIgnoreCase(nonPhysicalItemTypeCode_)) {
                        if (!saleReturnLineItem.getReturn() && (nonPhysicalItemSubTypes_.isEmpty()
                                || nonPhysicalItemSubTypes_.contains(StringUtils.nonNull(nonPhysicalItem.getNonPhysicalItemSubtype())))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
