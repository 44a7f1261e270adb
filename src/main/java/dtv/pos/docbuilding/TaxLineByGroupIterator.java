package dtv.pos.docbuilding;

import dtv.pos.register.tax.TaxRateRuleHelper;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.dao.trl.ITaxLineItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * Returns iterator of {@link GroupGroupingTaxLine} objects, one for each tax group in the specified TRL.
 */
public class TaxLineByGroupIterator extends AbstractTaxLineIterator {

    /**
     * Get the {@link GroupingTaxLine} which accumulates amounts for a tax line.
     */
    @Override
    protected GroupingTaxLine getGrouping(ITaxLineItem argLine) {
        // A voided tax line maps to no group (null).
        if (argLine.getVoid()) {
            return null;
        }

        TaxGroupRule rule = getTaxGroupRule(argLine);
        List<TaxRateRule> rateRules = rule.getTaxRateRules();

        // Find an active rule on the business (not system) date.
        if (rateRules != null) {
            // The first rate rule that applies on the line's business date is used and later
            // matches are ignored, so the order of the rule list matters.
            for (TaxRateRule rr : rateRules) {
                if (TaxRateRuleHelper.doesTaxRuleApply(rr, argLine.getBusinessDate())) {
                    return makeGroup(argLine, rule, rr);
                }
            }
        }
        // A group rule with no rate rules, or with none active on that date, also maps to no
        // group.
        return null;
    }

    /**
     * There is a group for each tax groupid and rule, since they can change.
     */
    @Override
    protected String getKey(ITaxLineItem argLine) {
        // The key joins the group rule's string form and the group id with two spaces. The same
        // group id under a different rule therefore becomes a separate group.
        return getTaxGroupRule(argLine) + "  " + argLine.getTaxGroupId();
    }

    /**
     * Create a grouping line for this tax
     *
     * @param argLine
     * @param argGroupRule
     * @param argRateRule
     * @return
     */
    protected GroupGroupingTaxLine makeGroup(ITaxLineItem argLine,
            TaxGroupRule argGroupRule,
            TaxRateRule argRateRule) {
        // The stored group id is the full grouping key, not the bare tax group id. The percent
        // comes from the matched rate rule, and the name and description come from the group rule.
        GroupGroupingTaxLine retval = new GroupGroupingTaxLine(getKey(argLine),
                argRateRule.getPercent(),
                argGroupRule.getName(),
                argGroupRule.getDescription());
        return retval;
    }

    /**
     * Tax Group Grouping.
     * <P>
     */
    public static class GroupGroupingTaxLine extends GroupingTaxLine {
        private final String groupid_;
        private final BigDecimal percent_;
        private final String description_;

        /**
         * Ctor
         *
         * @param argGroupId
         * @param argPercent
         * @param argName
         * @param argDescription
         */
        public GroupGroupingTaxLine(String argGroupId, BigDecimal argPercent, String argName, String argDescription) {
            // The name goes to the superclass; the comparator uses it to break ties on equal
            // percent.
            super(argName);
            groupid_ = argGroupId;
            percent_ = argPercent;
            description_ = argDescription;
        }

        /**
         * @return the amount
         */
        public BigDecimal getAmount() {
            return getTaxAmount();
        }

        /**
         * @return the description
         */
        public String getDescription() {
            return description_;
        }

        /**
         * @return the groupId
         */
        public String getGroupId() {
            return groupid_;
        }

        /**
         * @return the netAmount
         */
        public BigDecimal getNetAmount() {
            return getVatNetAmount();
        }

        /**
         * @return the percent
         */
        public BigDecimal getPercent() {
            return percent_;
        }
    }
}
