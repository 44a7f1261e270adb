/*
 * Totals the extended amount of every non-voided sale or return line for each pair of tax
 * authority and tax group carrying it. It then stamps each total onto the matching tax modifiers.
 * handleLineItemEvent runs the totaling pass over the whole array before the apply pass, since
 * every modifier needs the finished total.
 */
package dtv.pos.register.tax;

import dtv.data2.access.IObjectId;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.pricing.AbstractCalculator;
import dtv.util.CompositeObject;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * This calculator is responsible for populating Taxable Amounts on the
 * {@link ISaleTaxModifier}
 */
public class TranTaxableAmtCalculator extends AbstractCalculator {

    @Inject
    private ITaxHelper _taxHelper;

    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {
        // Example: line A with extended amount 10 and line B with 5, both with a modifier for
        // authority X and group G, give X/G a total of 15, which both modifiers receive.
        Map<CompositeObject.TwoPiece<String, String>, BigDecimal> tranTaxableAmt = populateTranTaxableAmtMap(argRetailLineItems);
        applyTaxableAmtToTaxMod(argRetailLineItems, tranTaxableAmt);
        return argRetailLineItems;
    }

    protected void applyTaxableAmtToTaxMod(IRetailTransactionLineItem[] argRetailLineItems,
            Map<CompositeObject.TwoPiece<String, String>, BigDecimal> tranTaxableAmt) {
        // Unlike the totaling pass, this loop does not skip voided lines, so their modifiers also
        // receive the total. A pair found only on voided lines has no entry, and its modifiers get
        // null.
        for (IRetailTransactionLineItem lineItem : argRetailLineItems) {
            if (lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem item = (ISaleReturnLineItem) lineItem;
                List<ISaleTaxModifier> mods = item.getTaxModifiers();
                for (ISaleTaxModifier mod : mods) {
                    CompositeObject.TwoPiece<String, String> key = CompositeObject.make(mod.getAuthorityId(), mod.getTaxGroupId());
                    mod.setTranTaxableAmt(tranTaxableAmt.get(key));
                }
            }
        }
    }

    protected Map<CompositeObject.TwoPiece<String, String>, BigDecimal> populateTranTaxableAmtMap(
            IRetailTransactionLineItem[] argRetailLineItems) {
        Map<CompositeObject.TwoPiece<String, String>, BigDecimal> tranTaxableAmt = new HashMap<CompositeObject.TwoPiece<String, String>, BigDecimal>();

        // Tracks line object id plus authority and group so a line with several modifiers for the
        // same pair adds its amount once, not once per modifier.
        Set<CompositeObject.ThreePiece<IObjectId, String, String>> alreadyAdded = new HashSet<CompositeObject.ThreePiece<IObjectId, String, String>>();

        for (IRetailTransactionLineItem lineItem : argRetailLineItems) {
            if (lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem item = (ISaleReturnLineItem) lineItem;

                if (!item.getVoid()) {
                    List<ISaleTaxModifier> mods = item.getTaxModifiers();
                    for (ISaleTaxModifier mod : mods) {
                        CompositeObject.TwoPiece<String, String> key = CompositeObject.make(mod.getAuthorityId(), mod.getTaxGroupId());
                        CompositeObject.ThreePiece<IObjectId, String, String> lineNodeId = CompositeObject.make(item.getObjectId(),
                                mod.getAuthorityId(), mod.getTaxGroupId());

                        // count each line only once per authority and tax group
                        if (alreadyAdded.contains(lineNodeId)) {
                            continue;
                        }

                        alreadyAdded.add(lineNodeId);

                        // Adds the line's extended amount, computed by the tax helper in the
                        // calculator's currency, to the running total. On first sight of the pair,
                        // it starts the total with that amount.
                        if (tranTaxableAmt.containsKey(key)) {
                            BigDecimal amt = tranTaxableAmt.remove(key);
                            BigDecimal newAmt = amt.add(_taxHelper.getExtendedAmount(item, getCurrency()));
                            tranTaxableAmt.put(key, newAmt);
                        } else {
                            tranTaxableAmt.put(key, _taxHelper.getExtendedAmount(item, getCurrency()));
                        }
                    }
                }
            }
        }

        return tranTaxableAmt;
    }
}
