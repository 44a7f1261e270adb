/*
 * Calculator that lets EBT tender offset the taxable amounts of food-stamp-eligible sale and
 * return lines. It first sums the amounts of non-void tender lines whose tender type code is the
 * EBT category name. It then walks each eligible line's tax modifiers in order, and each one
 * consumes as much of the remaining EBT as its taxable amount allows. The eligible taxable amount
 * left over is summed and written to the parent transaction as the food stamp amount due. Lines
 * and modifiers are changed in place and the same array is returned.
 */
package dtv.pos.register.ebt;

import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Adjusts taxable amounts for {@link ISaleTaxModifier#getTaxableAmount() eligible tax modifiers} on {@link ISaleReturnLineItem}s when
 * they are {@link Tender#getTenderTypecode() EBT tendered}.
 */
public class FoodStampCalculator extends AbstractCalculator {

    /**
     * Resolves the tender of each tender line so its type code can be compared with the EBT
     * category.
     */
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {
        // EBT is a running balance: it is drawn down across lines and modifiers in array order, so
        // earlier eligible lines are offset first.
        BigDecimal remainingEBT = getEbtTenderedAmount(argRetailLineItems);
        BigDecimal ebtDue = BigDecimal.ZERO;
        // Guards the index-0 access below; an empty array leaves the transaction's amount due
        // untouched.
        if (argRetailLineItems.length > 0) {
            for (ISaleReturnLineItem lineItem : filterLines(argRetailLineItems)) {
                // Lines for items that are not food-stamp eligible keep their taxable amounts, add
                // nothing to the amount due and get no applied amount set.
                if (lineItem.getItem().getOptions().getFoodStampEligible()) {
                    BigDecimal stampsUsedForLine = BigDecimal.ZERO;
                    for (ISaleTaxModifier mod : lineItem.getTaxModifiers()) {
                        BigDecimal currentTaxable = mod.getTaxableAmount();
                        // Takes the smaller of the remaining EBT and this modifier's taxable
                        // amount. For example, with 10 of EBT and modifiers taxable at 6 then 8,
                        // the first uses 6 and drops to 0, and the second uses the remaining 4 and
                        // drops to 4. The line records 10 applied, and the amount due grows by 0 +
                        // 4 = 4.
                        BigDecimal stampsUsedForMod = NumberUtils.least(remainingEBT,  currentTaxable);
                        stampsUsedForLine = stampsUsedForLine.add(stampsUsedForMod);
                        BigDecimal taxableAmount = currentTaxable.subtract(stampsUsedForMod);
                        mod.setTaxableAmount(taxableAmount);
                        remainingEBT = remainingEBT.subtract(stampsUsedForMod);
                        // Adds the reduced taxable amount, so the due total counts only eligible
                        // taxable value that EBT did not cover.
                        ebtDue = ebtDue.add(mod.getTaxableAmount());
                    }
                    lineItem.setFoodStampsAppliedAmount(stampsUsedForLine);
                }
            }
            // The first line's parent transaction is taken as the transaction for all lines in the
            // array.
            IPosTransaction tran = (IPosTransaction) argRetailLineItems[0].getParentTransaction();
            tran.setFoodStampsAmountDue(ebtDue);
        }
        return argRetailLineItems;
    }

    /**
     * Filter an array of IRetailTransactionLineItem
     * @param argLines
     * @return The input lines array filtered for line instanceof ISaleReturnLineItem.
     */
    protected ISaleReturnLineItem[] filterLines(IRetailTransactionLineItem[] argLines) {
        Collection<ISaleReturnLineItem> results = new ArrayList<ISaleReturnLineItem>();
        for (IRetailTransactionLineItem argLine : argLines) {
            if (argLine instanceof ISaleReturnLineItem) {
                results.add((ISaleReturnLineItem) argLine);
            }
        }
        return results.toArray(new ISaleReturnLineItem[results.size()]);
    }

    /**
     * Get sum of all tendered EBT tender lines.
     *
     * @param argRetailLineItems
     */
    protected BigDecimal getEbtTenderedAmount(IRetailTransactionLineItem[] argRetailLineItems) {
        BigDecimal result = NumberUtils.ZERO;
        for (int i = 0; i < argRetailLineItems.length; i++) {
            // Voided tender lines and all non-tender lines are ignored, so the sum starts from
            // zero and is zero when there is no EBT tender.
            if (argRetailLineItems[i] instanceof ITenderLineItem && !argRetailLineItems[i].getVoid()) {
                ITenderLineItem tenderLineItem = (ITenderLineItem) argRetailLineItems[i];
                Tender tender = _tenderHelper.getTenderByLine(tenderLineItem, tenderLineItem.getWorkstationId(), "");
                // The resolved tender's type code is matched against the EBT category's name
                // string.
                if (TenderCategory.EBT.getName().equals(tender.getTenderTypecode())) {
                    result = result.add(tenderLineItem.getAmount());
                }
            }
        }
        return result;
    }

}
