package dtv.pos.warranty;

import dtv.pos.pricing.AbstractCalculator;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * This price calculator listens to changes made to a {@link IWarrantyLineItem} and makes price
 * adjustments based on the warrantable item price change.
 * 
 */
public class WarrantyPriceCalculator extends AbstractCalculator {

    /** The object used to store, coordinate and iterate over warranty data */
    @Inject
    private WarrantyManager _warrantyMgr;
    /** {@link IWarrantyHelper} used to help with warranty plans */
    @Inject
    private IWarrantyHelper _warrantyHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {
        // one callback is shared by all non-return, non-void warranty lines of this event
        IWarrantyItemIdChangeCallback callback = new DefaultWarrantyItemIdChangeCallback();

        for (IRetailTransactionLineItem argRetailLineItem : argRetailLineItems) {
            if (argRetailLineItem instanceof IWarrantyLineItem) {
                IWarrantyLineItem wli = (IWarrantyLineItem) argRetailLineItem;
                if (!wli.getReturn() && !wli.getVoid()) {
                    updateWarrantyPrices(wli, callback);
                }
            }
        }

        return argRetailLineItems;
    }

    /**
     * Determines whether a line has any manually applied overrides
     * 
     * @param argWarrantyLine to check
     * @return true if any overrides, otherwise false
     */
    protected boolean hasAnyManualOverrides(IWarrantyLineItem argWarrantyLine) {
        boolean hasManualOverrides = false;
        for (IRetailPriceModifier priceMod : argWarrantyLine.getRetailPriceModifiers()) {
            if (priceMod.getVoid()) {
                continue;
            }

            RetailPriceModifierReasonCode reasonCode =
                    RetailPriceModifierReasonCode.forName(priceMod
                            .getRetailPriceModifierReasonCode());
            if (reasonCode != null && reasonCode.isManualOverride()) {
                hasManualOverrides = true;
                break;
            }
        }
        return hasManualOverrides;
    }

    /**
     * Called to update the warranty line/plan item price
     * 
     * <p>
     * The warranty line/item will only be updated if the covered line item exists and the warranty
     * line does not have any manual overrides.
     * </p>
     * 
     * @param argWarrantyLine the warranty line item to update
     * @param argCb callback used to assign a new item id
     */
    protected void updateWarrantyPrices(IWarrantyLineItem argWarrantyLine,
            IWarrantyItemIdChangeCallback argCb) {
        ISaleReturnLineItem coveredLine = _warrantyMgr.getCoveredLineItem(argWarrantyLine);
        // Without a covered line or with manual overrides, the price/item is not recalculated;
        // only a previously calculated warranty price is reapplied
        if (coveredLine != null && !hasAnyManualOverrides(argWarrantyLine)) {
            IWarrantyItem plan = _warrantyMgr.getWarrantyPlan(argWarrantyLine);

            BigDecimal newPrice = _warrantyHelper.getWarrantyPlanPrice(plan, coveredLine, argCb);

            _warrantyHelper.setWarrantyPrice(argWarrantyLine, newPrice);
            IWarrantyItem item = _warrantyHelper.resolvePlan(plan, argCb);

            argWarrantyLine.setItem(item);
            for (IWarranty warranty : _warrantyMgr.getWarranties(argWarrantyLine)) {
                warranty.setWarrantyItemId(item.getItemId());
                if (warranty.getPurchasePrice() != null) {
                    warranty.setPurchasePrice(newPrice);
                }
            }
        } else {
            List<IRetailPriceModifier> mods =
                    argWarrantyLine.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.CALCULATED_WARRANTY_PRICE
                            .getName());
            if (!mods.isEmpty()) {
                _warrantyHelper.setWarrantyPrice(argWarrantyLine, mods.get(0).getPriceChangeAmount());
            }
        }
    }
}
