package dtv.pos.docbuilding;

import dtv.pos.register.tax.TaxType;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ITaxLineItem;

/**
 * Returns an iterator of {@link RuleGroupingTaxLine} objects; one for each tax rule in the specified
 * TransactionReceipt--except that all HST tax rules are rolled up into a single rule.
 * <P>
 */
public class TaxLineByRuleIterator extends AbstractTaxLineIterator {

    /**
     * Get the {@link GroupingTaxLine} which accumulates amounts for a tax line.
     */
    @Override
    protected GroupingTaxLine getGrouping(ITaxLineItem argLine) {
        // A voided tax line maps to no group (null).
        if (argLine.getVoid()) {
            return null;
        }

        boolean isHST = isHST(argLine);

        // Every HST line gets the same synthetic grouping, whichever group rule it belongs to.
        if (isHST) {
            return new RuleGroupingTaxLine(getHSTName(argLine), getHSTDescription(argLine));
        }

        TaxGroupRule tgr = getTaxGroupRule(argLine);
        return new RuleGroupingTaxLine(tgr.getName(), tgr.getDescription());
    }

    /**
     * argLine is not used here, so every HST line gets the same description.
     */
    protected String getHSTDescription(ITaxLineItem argLine) {
        // The description is the plain HST name.
        return TaxType.HST.getName();
    }

    protected String getHSTName(ITaxLineItem argLine) {
        // Adding "_" to make name sort last.
        return "_" + TaxType.HST.getName();
    }

    // Key comprises "rule-sequence" (which forces non-HST to sort also)
    // and the rule-name.
    @Override
    protected Object getKey(ITaxLineItem argLine) {

        // All HST lines share one key, the bare HST type name, so their amounts collapse into a
        // single group.
        if (isHST(argLine)) {
            return TaxType.HST.getName();
        }
        // Non-HST keys put the rule sequence first; for example, sequence 2 with rule name STATE
        // gives "2:STATE".
        return argLine.getTaxRuleSequence() + ":" + getTaxGroupRule(argLine).getName();
    }

    /**
     * Return whether or not the specified tax line is an HST
     *
     * @param argLine
     * @return
     */
    protected boolean isHST(ITaxLineItem argLine) {
        // The rule's tax type code is compared with the HST name ignoring case.
        return StringUtils.equivalentIgnoreCase(TaxType.HST.getName(),
                getTaxGroupRule(argLine).getTaxTypeCode());
    }

    /**
     * {@link GroupingTaxLine} with a different description for an HST.
     */
    public static class RuleGroupingTaxLine extends GroupingTaxLine {
        private String _description;

        /**
         * Ctor
         *
         * @param argName
         */
        public RuleGroupingTaxLine(String argName, String argDescription) {
            super(argName);
            _description = argDescription;
        }

        public String getDescription() {
            return _description;
        }
    }
}
