package dtv.pos.docbuilding;

import dtv.docbuilding.DocBuilderIterator;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.util.ObjectUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base iterator for iterating grouped tax line. Subclasses provide the specificities of the various grouping
 * for the sake the various tax receipt formats.
 */
public abstract class AbstractTaxLineIterator extends DocBuilderIterator {

    /**
     * Just methods to keep the data for the rollup.
     */
    public static class GroupingTaxLine {
        private final String _name;
        /**
         * Both totals start at zero, so a group reports zero until addAmounts is called.
         */
        private BigDecimal _taxAmount = BigDecimal.ZERO;
        private BigDecimal _taxableAmount = BigDecimal.ZERO;

        /**
         * Constructor
         *
         * @param argName the line name.
         */
        public GroupingTaxLine(String argName) {
            _name = argName;
        }

        /**
         * Adds the line values to the grouping line.
         *
         * @param argLine A line to group
         */
        public void addAmounts(ITaxLineItem argLine) {
            // BigDecimal.add throws NullPointerException if a line's tax or taxable amount is
            // null.
            _taxAmount = _taxAmount.add(argLine.getTaxAmount());
            _taxableAmount = _taxableAmount.add(argLine.getTaxableAmount());
        }

        /**
         * Name accessor.
         *
         * @return the line name.
         */
        public String getName() {
            return _name;
        }

        /**
         * Taxable amount accessor.
         *
         * @return the taxable amount.
         */
        public BigDecimal getTaxableAmount() {
            return _taxableAmount;
        }

        /**
         * Tax amount accessor.
         *
         * @return the tax amount.
         */
        public BigDecimal getTaxAmount() {
            return _taxAmount;
        }

        public BigDecimal getVatNetAmount() {
            // Taxable minus tax. For example, a taxable amount of 120.00 with tax of 20.00 gives
            // 100.00. This treats the taxable amount as tax-inclusive.
            return getTaxableAmount().subtract(_taxAmount);
        }
    }

    /** The logger. */
    private static final Logger logger_ = LogManager.getLogger(AbstractTaxLineIterator.class);

    /** The tax helper */
    @Inject
    protected ITaxHelper _taxHelper;

    /**
     * Constructor
     */
    public AbstractTaxLineIterator() {
        // Fills the @Inject fields at construction. getTaxGroupRule needs _taxHelper and would
        // fail without it.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * Creates the grouping line for a given tax line.
     *
     * @param argTaxLineItem the source line to use.
     * @return the grouping line.
     */
    protected abstract GroupingTaxLine getGrouping(ITaxLineItem argTaxLineItem);

    /**
     * Gets the grouping key for a given tax line.
     *
     * @param argTaxLineItem the source line to use.
     * @return the key for a grouping line.
     */
    protected abstract Object getKey(ITaxLineItem argTaxLineItem);

    /**
     * This internal method is used to get the TaxGroupRule for a tax modifier line item.
     *
     * @param argLine the tax modifier to use.
     * @return the tax group rule.
     */
    protected TaxGroupRule getTaxGroupRule(ISaleTaxModifier argLine) {
        return getTaxGroupRule(argLine.getTaxGroupId(), argLine.getTaxLocationId(), argLine.getTaxRuleSequence());
    }

    /**
     * This internal method is used to get the TaxGroupRule for a tax line item.
     *
     * @param argLine the tax line to use.
     * @return the tax group rule.
     */
    protected TaxGroupRule getTaxGroupRule(ITaxLineItem argLine) {
        return getTaxGroupRule(argLine.getTaxGroupId(), argLine.getTaxLocationId(), argLine.getTaxRuleSequence());
    }

    /**
     * This internal method is used to get the TaxGroupRule for a set of related data.
     *
     * @param argTaxGroupId     id of the tax group.
     * @param argTaxLocationId  id of the location.
     * @param argTaxRuleSequence id of the tax rule sequence.
     * @return the tax group rule.
     */
    protected TaxGroupRule getTaxGroupRule(String argTaxGroupId, String argTaxLocationId, Integer argTaxRuleSequence) {
        // Requires _taxHelper to have been injected by the constructor.
        return _taxHelper.getTaxGroupRule(argTaxGroupId, argTaxLocationId, argTaxRuleSequence);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void iterate(IPosDocument argDoc, IDocElementFactory argElementFactory,
                           Object argSource) throws IOException {
        if (argSource instanceof Collection<?> || argSource instanceof Object[]) {
            // An array is wrapped as a list view so both source shapes share one loop.
            Collection<?> lines = (argSource instanceof Collection<?>) ? (Collection<?>) argSource : Arrays.asList((Object[])argSource);
            // Prepare a linked map to have the lines ready in the order they will appear.
            // Using a linked hash map ensures the lines will remain grouped in the order met during the for loop below.
            Map<Object, GroupingTaxLine> groupedLines = new LinkedHashMap<>();
            for (Object line : lines) {
                if (line instanceof ITaxLineItem) {
                    ITaxLineItem taxLine = (ITaxLineItem)line;
                    // Lines whose keys are equal are summed into one group. getGrouping builds
                    // that group from the first line met with the key.
                    Object key = getKey(taxLine);
                    GroupingTaxLine groupedLine = groupedLines.computeIfAbsent(key, e -> getGrouping(taxLine));
                    // getGrouping may return null to drop a key's lines. computeIfAbsent then
                    // records no mapping, so getGrouping is called again for each later line with
                    // that key.
                    if (groupedLine != null) {
                        groupedLine.addAmounts(taxLine);
                    }
                } else {
                    // Entries that are not tax lines are logged and skipped. The remaining lines
                    // are still grouped.
                    logger_.warn("Unable to process value of type {} with config {}",
                                 ObjectUtils.getClassNameFromObject(line), getSourceDescription());
                }
            }
            
            List<GroupingTaxLine> resultingLines = makeIterationList(groupedLines);

            iterateList(argDoc, argElementFactory, resultingLines);
        } else if (argSource != null) {
            logger_.warn("Unable to iterate on a {} with config {}", ObjectUtils.getClassNameFromObject(argSource),
                         getSourceDescription());
        }
    }

    /**
     * Transform the map of grouped tax lines indexed by key into a list to iterate on.
     * @param argGroupedLines  the line
     * @return the list of lines to iterate on.
     */
    protected List<GroupingTaxLine> makeIterationList(Map<Object, GroupingTaxLine> argGroupedLines) {
        // Subclasses may override this to reorder or filter the groups. By default the groups keep
        // the first-seen order of the linked map.
        List<GroupingTaxLine> resultingLines = new ArrayList<>(argGroupedLines.values());
        return resultingLines;
    }
}
