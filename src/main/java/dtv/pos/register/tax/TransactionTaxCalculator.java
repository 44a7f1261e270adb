package dtv.pos.register.tax;

import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.pricing.AbstractCalculator;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Tax Calculator where line item tax modifiers are summarized at the transaction level
 * for a single tax line per tax rule.
 *
 */
public class TransactionTaxCalculator extends AbstractCalculator {
    private static final Logger logger_ = LogManager.getLogger(TransactionTaxCalculator.class);

    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private TaxStrategyFactory _taxStrategyFactory;

    private boolean handlingLineEvent_ = false;

    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argLineItems) {
        // Every pass rebuilds all tax lines of the whole transaction, so one call using the first
        // line's transaction covers the entire array.
        if (argLineItems != null && argLineItems.length != 0) {
            //just use the tran from the first line item to sum the taxes
            IRetailTransactionLineItem firstLine = argLineItems[0];
            handleLineItemEvent(firstLine);
            return argLineItems;
        }
        return argLineItems;
    }

    protected void commitChanges(Map<String, TaxLineChange> argTaxLineChangeMap, IRetailTransaction argTran) {
        for (TaxLineChange change : getAllChanges(argTaxLineChangeMap)) {
            TaxAuthority authority = change._taxGroupRule.getTaxAuthority();
            // Each authority sets its own scale and rounding mode, e.g. scale 2 with HALF_UP turns
            // a summed tax of 0.825 into 0.83.
            RoundingMode rounding = NumberUtils.getRoundingModeForName(authority.getRoundingCode());
            int scale = authority.getRoundingDigitsQuantity();
            change.round(scale, rounding);
            change.commit(argTran);
        }
    }

    /**
     * Returns collection elements as an array of TaxLineChange objects
     * @param argChangeMap
     * @return TaxLineChange[]
     */
    protected TaxLineChange[] getAllChanges(Map<?, ? extends TaxLineChange> argChangeMap) {
        TaxLineChange[] changes = new TaxLineChange[argChangeMap.size()];
        return argChangeMap.values().toArray(changes);
    }

    /**
     * Retrieve/Create the tax line change associated with the modifier
     * @param argParentTransaction
     * @param argChangeMap
     * @param argSaleTaxModifier
     * @return the tax line change for the modifier
     */
    protected TaxLineChange getChange(IPosTransaction argParentTransaction, Map<String, TaxLineChange> argChangeMap, ISaleTaxModifier argSaleTaxModifier) {
        TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(argSaleTaxModifier.getTaxGroupId(),
                argSaleTaxModifier.getTaxLocationId(),
                argSaleTaxModifier.getTaxRuleSequence());
        String id = taxGroupRule.getObjectIdAsString();
        TaxLineChange change = argChangeMap.get(id);
        if (change == null) {
            // A new line is created only when no existing or earlier change shares this rule id.
            change = initChange(argChangeMap, _taxHelper.createTaxLineItem(argParentTransaction, taxGroupRule));
        }

        //If the modifier replaces its original tax group, the equivalent tax line of that group is voided
            //only void once
            if (argSaleTaxModifier.getOrigTaxGroupId() != null
                    && change._line.getTaxGroupId().equals(argSaleTaxModifier.getOrigTaxGroupId())
                    && !change._line.getVoid()) {
                // The void check above makes only the first matching modifier void this line.
                change._line.setVoid(true); //Void the tax line of the original group
                //Get the change for the modifier's tax group
                TaxGroupRule tgr = taxGroupRule;
                // tgr is the same object as taxGroupRule, so this changes the rule used for the
                // lookup below and for any line created from it.
                tgr.setTaxGroupId(argSaleTaxModifier.getTaxGroupId());
                change = argChangeMap.get(tgr.getObjectIdAsString());
                if (change == null) {
                    change = initChange(argChangeMap, _taxHelper.createTaxLineItem(argParentTransaction, taxGroupRule));
                }
            }
        return change;
    }

    /**
     * Determine what has changed and perform the data recalc on the transaction
     * @param argRetailLineItem
     */
    protected void handleLineItemEvent(IRetailTransactionLineItem argRetailLineItem) {
        // Re-entry guard: while one recalculation runs, a nested event returns at once instead of
        // starting another pass over the same transaction.
        if (handlingLineEvent_) {
            return;
        }
        if (argRetailLineItem.getParentTransaction() instanceof IRetailTransaction) {
            handlingLineEvent_ = true;
            //Downcast only now that we know
            IRetailTransaction tran = (IRetailTransaction) argRetailLineItem.getParentTransaction();
            try {
                if (logger_.isDebugEnabled()) {
                    // The Throwable is only logged to record the call stack; nothing is thrown.
                    logger_.debug("tran tax:handleLineItemEvent tran=["+tran+"]", new Throwable("STACK TRACE"));
                }
                if (argRetailLineItem.getParentTransaction() instanceof IRetailTransaction) {
                    // The map is keyed by tax group rule object id and rebuilt on each event, so
                    // totals are summed from scratch rather than adjusted incrementally.
                    Map<String, TaxLineChange> taxLineChangeMap = new HashMap<>();
                    // Existing lines are seeded first so that a line no modifier touches any more
                    // is still committed, with zero totals and voided.
                    storeExistingTaxLines(taxLineChangeMap, tran);
                    summarizeTaxModifiers(taxLineChangeMap, tran);
                    // Commit must follow summarizing, since rounding is meant to apply to the
                    // finished sum and not to each modifier.
                    commitChanges(taxLineChangeMap, tran);
                }
            } catch (Exception ex) {
                // The exception is logged and not rethrown; changes committed before the failure
                // stay on the transaction.
                logger_.error("Exception handling line item event for " + tran, ex);
            } finally {
                handlingLineEvent_ = false;
            }
        }
    }
    protected TaxLineChange initChange(Map<String, TaxLineChange> argChangeMap, ITaxLineItem argTaxLine) {

        TaxGroupRule tgr = _taxHelper.getTaxGroupRule(argTaxLine.getTaxGroupId(),
                argTaxLine.getTaxLocationId(),
                argTaxLine.getTaxRuleSequence());
        TaxLineChange change = new TaxLineChange(argTaxLine, tgr, tgr.getObjectIdAsString());
        change.addToTax(new BigDecimal (0));
        // A second tax line for the same rule replaces the first in the map, so only the last one
        // seen is committed.
        argChangeMap.put(change._id, change);
        return change;
    }

    protected BigDecimal reverseCalculateTaxPercentage(TaxGroupRule argTaxGroupRule, BigDecimal argTaxableAmount, BigDecimal argTaxAmount) {
        // The percentage is derived back from the totals by the strategy for the rule's tax type
        // code.
        ITaxStrategy taxStrategy = _taxStrategyFactory.createTaxStrategy(argTaxGroupRule.getTaxTypeCode());
        return taxStrategy.reverseCalculatePercentage(argTaxableAmount, argTaxAmount);
    }

    /**
     * Stores a change for each non-void tax line already on the transaction.
     *
     * @param argTaxLineChangeMap
     * @param argTran
     */
    protected void storeExistingTaxLines(Map<String, TaxLineChange> argTaxLineChangeMap, IRetailTransaction argTran) {

        List<ITaxLineItem> taxLines = argTran.getLineItems(ITaxLineItem.class);

        if (taxLines != null) {
            for (ITaxLineItem taxLine : taxLines) {
                if (taxLine.getVoid()) {
                    continue; //skip if this is void
                }
                initChange(argTaxLineChangeMap, taxLine);
            }
        }
    }

    protected void summarizeTaxModifiers(Map<String, TaxLineChange> argTaxLineChangeMap, IRetailTransaction argTran) {

        List<ISaleReturnLineItem> itemLines = argTran.getLineItems(ISaleReturnLineItem.class);

        for (ISaleReturnLineItem itemLine : itemLines) {
            // Modifiers of void or forced-zero item lines add nothing to any total.
            if (itemLine.getVoid()
                    || itemLine.getForceZeroExtendedAmt()) {
                continue; //skip if this is void or forced to a zero extended amount
            }
            summarizeTaxModifiers(argTaxLineChangeMap, itemLine);
        }
    }

    protected void summarizeTaxModifiers(Map<String, TaxLineChange> argTaxLineChangeMap, ISaleReturnLineItem argItemLine) {

        for (ISaleTaxModifier saleTaxModifier : argItemLine.getTaxModifiers()) {
            if (!saleTaxModifier.getVoid()) {
                TaxLineChange change = getChange(argItemLine.getParentTransaction(), argTaxLineChangeMap, saleTaxModifier);
                    change.addToTaxable(saleTaxModifier.getTaxableAmount());
                    change.addToTax(saleTaxModifier.getTaxAmount());
                // Set even when the modifier's amounts are zero or null, which keeps the line
                // non-void on commit.
                change.setHasModifier(true); //We must have some tax
            }
        }
    }

    protected class TaxLineChange {

        //Cached data
        protected final String _id;
        protected final ITaxLineItem _line;
        protected final TaxGroupRule _taxGroupRule;

        //Summed data
        protected BigDecimal _taxAmount = BigDecimal.ZERO;
        protected BigDecimal _taxableAmount = BigDecimal.ZERO;

        //Set when a non-void modifier contributed to this line; the line is voided on commit otherwise
        protected boolean _hasModifiers = false;

        public TaxLineChange(ITaxLineItem argLine, TaxGroupRule argTaxGroupRule, String argId) {
            _line  = argLine;
            _taxGroupRule = argTaxGroupRule;
            _id = argId;
        }

        public void addToTax(BigDecimal argAmount) {
            if (argAmount != null) {
                _taxAmount = _taxAmount.add(argAmount);
            }
        }

        public void addToTaxable(BigDecimal argAmount) {
            if (argAmount != null) {
                _taxableAmount = _taxableAmount.add(argAmount);
            }
        }


        public void commit(IRetailTransaction argTran) {
            _line.setTaxableAmount(_taxableAmount);
            _line.setTaxAmount(NumberUtils.nonNull(_taxAmount));
            // Tax is already rounded here but taxable is not, so the percentage comes from, e.g.,
            // 10.00 taxable and 0.83 tax.
            _line.setTaxPercentage(reverseCalculateTaxPercentage(_taxGroupRule, _taxableAmount, _taxAmount));
            //void the line if no modifier contributed to it
            _line.setVoid(!_hasModifiers);

            //Physically add the line if this is a change of this instance not an existing line
            if (_line.getParentTransaction() == null) {
                // A line created in this pass has no parent transaction until it is added here;
                // existing lines are not added twice.
                argTran.addRetailTransactionLineItem(_line);
            }
        }

        /**
         * Only the tax amount is rounded; the taxable amount keeps its full precision.
         */
        public void round(final int argScale, final RoundingMode argRoundingCode) {
            _taxAmount = _taxAmount.setScale(argScale, argRoundingCode);
        }


        public void setHasModifier(boolean argHasModifiers) {
            _hasModifiers = argHasModifiers;
        }
    }

}
