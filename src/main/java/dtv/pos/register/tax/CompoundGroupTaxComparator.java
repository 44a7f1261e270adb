package dtv.pos.register.tax;

import dtv.pos.framework.tax.ITaxHelper;
import dtv.util.temp.InjectionHammer;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ITaxLineItem;

import java.util.Comparator;

import javax.inject.Inject;

/**
 * Compare two tax line items.  They are sorted based on their compound sequence when both have one, otherwise by their rule sequence.
 *
 */
public class CompoundGroupTaxComparator implements Comparator<Object> {

    @Inject
    protected ITaxHelper _taxHelper;

    public CompoundGroupTaxComparator() {
        // Injection runs in the constructor, so _taxHelper is set even on an instance that is
        // built directly.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Accepts two tax items and compares them base on their compound sequence value from the configuration.
     * 
     * @param arg01 the first tax line item.
     * @param arg02 the second tax line item.
     * @return returns -1, 0, or 1
     */
    @Override
    public int compare(Object arg01, Object arg02) {
        // If either side is not a tax line the two compare equal, so a stable sort keeps such
        // elements in their existing order.
        if (arg01 instanceof ITaxLineItem && arg02 instanceof ITaxLineItem) {
            ITaxLineItem tax01 = (ITaxLineItem) arg01;
            ITaxLineItem tax02 = (ITaxLineItem) arg02;
            TaxGroupRule tgr01 = getTaxGroupRule(tax01);
            TaxGroupRule tgr02 = getTaxGroupRule(tax02);

            Integer tgr01CompSeq = getCompoundSequence(tgr01);
            Integer tgr02CompSeq = getCompoundSequence(tgr02);
            // The compound sequence decides only when both rules have a positive one; a missing
            // sequence counts as zero. For example, 2 against none falls back to the rule
            // sequence.
            if (tgr01CompSeq.intValue() > 0 && tgr02CompSeq.intValue() > 0) {
                // Here tgr02's raw value equals tgr02CompSeq, because it was found positive and so
                // cannot be null.
                return tgr01CompSeq.compareTo(tgr02.getCompoundSequence());
            }
            // Otherwise fall back to the rule sequence
            return (Integer.valueOf(tax01.getTaxRuleSequence()).compareTo(Integer.valueOf(tax02.getTaxRuleSequence())));
        }
        return 0;
    }

    /**
     * Retrieve the compound sequence from the tax group object
     *
     * @param argGroupRule - the tax group rule
     * @return the {@link TaxGroupRule#getCompoundSequence()} value of the tax group rule, or zero if none
     */
    protected Integer getCompoundSequence(TaxGroupRule argGroupRule) {
        // A null sequence becomes 0 so that it reads as having no compound sequence.
        Integer result = 0;

        if (argGroupRule.getCompoundSequence() != null) {
            result = argGroupRule.getCompoundSequence();
        }

        return result;
    }

    /**
     * Retrieve the tax group rule based on the tax id, location and rule sequence
     *
     * @param argLine - the tax line to use to find the rule
     * @return the tax group rule
     */
    protected TaxGroupRule getTaxGroupRule(ITaxLineItem argLine) {
        return _taxHelper.getTaxGroupRule(argLine.getTaxGroupId(), argLine.getTaxLocationId(),
                argLine.getTaxRuleSequence());
    }
}
