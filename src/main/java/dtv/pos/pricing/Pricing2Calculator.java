/*
 * Reapplies deal results after line item events. It voids every deal line item and every
 * DEAL-coded price modifier on priceable sale/return items, zeroing their amounts and removing
 * their unit deal discount properties. It then hands the transaction's stored deal results to the
 * inherited handleResult. Nothing runs when the offline promote helper is enabled, or when the
 * array is null or empty.
 */
package dtv.pos.pricing;

import dtv.pos.pricing.promote.PromoteOfflineHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionDealLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Pricing 2.0 Deal Calculator that handles:
 *  1. Voiding old Deals
 *  2. Applying the deal results to the transaction
 */
public class Pricing2Calculator extends AbstractDealCalculator {

    @Inject
    private PosPricingItemAdapter _pricingItemAdapter;
    @Inject
    private PromoteOfflineHelper promoteHelper_;

    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argLineItems) {
        // Every exit returns the array that was passed in, unchanged.
        if (promoteHelper_.getEnabled() || argLineItems == null || argLineItems.length == 0) {
            return argLineItems;
        }

        // The first line item's parent transaction stands for the whole batch. The loop then walks
        // every line in that transaction, not just the passed items.
        IPosTransaction trans = argLineItems[0].getParentTransaction();

        //clear existing deals
        for (IRetailTransactionLineItem lineItem : trans.getRetailTransactionLineItems()) {
            if (lineItem instanceof IRetailTransactionDealLineItem) {
                IRetailTransactionDealLineItem dealItem = (IRetailTransactionDealLineItem) lineItem;
                dealItem.setVoid(true);
            }
            else if (lineItem instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem items = (ISaleReturnLineItem) lineItem;
                // Non-priceable items keep their deal modifiers and properties.
                if (!_pricingItemAdapter.isPriceable(items)) {
                    continue;
                }
                for (IRetailPriceModifier mod : items.getRetailPriceModifiers()) {
                    if (RetailPriceModifierReasonCode.DEAL.matches(mod.getRetailPriceModifierReasonCode())) {
                        mod.setVoid(true);
                        mod.setAmount(NumberUtils.ZERO);
                        mod.setPriceChangeAmount(NumberUtils.ZERO);
                        mod.setExtendedAmount(NumberUtils.ZERO);
                        mod.setDealAmount(NumberUtils.ZERO);
                    }
                }

                // Drops per-unit deal discount properties by code prefix, so any code beginning
                // UNIT_DEAL_DISCOUNTS_ is removed before the new results are applied.
                items.getProperties().removeIf(
                    p -> p.getPropertyCode().startsWith("UNIT_DEAL_DISCOUNTS_"));
            }
        }

        // Runs only after the clearing loop, so the results are applied to lines whose earlier
        // deals are already voided.
        handleResult(trans.getDealResults(), trans);

        return argLineItems;
    }
}
