package dtv.pos.register.giftreceipt;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.Iterator;

/**
 * Defines rules for when should skip the printing of an encoded price on the gift receipt.
 *
 */
public class SkipEncodedPriceCondition extends AbstractInvertableCondition {

    /* (non-Javadoc)
     * @see dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl(java.lang.Object)
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {

        // When proportioned deal amounts are displayed, the encoded price is never skipped.
        if (ConfigurationMgr.getDisplayProportionDealAmt()){
            return false;
        }

        boolean skipPrice = false;

        // Sources other than gift receipt item models never skip the price.
        if (argSource instanceof GiftReceiptPrintItemDataModel) {
            GiftReceiptPrintItemDataModel giftItem = (GiftReceiptPrintItemDataModel) argSource;
            ISaleReturnLineItem saleLine = giftItem.getItem();
            Iterator iterator = saleLine.getRetailPriceModifiers().iterator();
            while (iterator.hasNext()) {
                IRetailPriceModifier priceMod = (IRetailPriceModifier) iterator.next();
                // Voided modifiers are ignored. A single active deal modifier is enough to skip
                // the price.
                if (priceMod.getVoid()) {
                    continue;
                }
                if (RetailPriceModifierReasonCode.DEAL.matches(priceMod.getRetailPriceModifierReasonCode())) {
                    skipPrice = true;
                    break; // As soon as condition is met, then its time to stop looping!
                }
            }
        }
        return skipPrice;
    }

}
