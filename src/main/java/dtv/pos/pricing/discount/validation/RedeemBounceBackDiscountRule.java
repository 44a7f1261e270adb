/*
 * Blocks a bounce-back coupon discount on a sale line whose item id equals the item the coupon
 * document excludes. It reads the discount, sale line and entered serial number from scope,
 * derives the document series from the serial number, and looks up the bounce-back coupon
 * document. A missing discount, line or document lets the discount through.
 */
package dtv.pos.pricing.discount.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Checks the line item and document match - to see if the line item is excluded from the bounce back coupon.
 */
public class RedeemBounceBackDiscountRule extends AbstractValidationRule {

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Without both a discount and a line there is nothing to compare, so the rule succeeds.
        if (discount != null && lineItem != null) {
            EncString encSerialNumber = getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
            // The serial number is held encrypted in scope and unwrapped here before it is parsed
            // and used for the lookup.
            String serialNumber = EncString.getSensitiveData(encSerialNumber);
            String series = DocumentHelper.get().parseDocumentSeriesId(serialNumber);
            IDocument document =
                            DocumentHelper.get().retrieveDocument(serialNumber, series,
                                            DocumentHelper.DocumentType.BOUNCE_BACK_COUPON);

            if (document != null) {
                // The item id is compared exactly, with String.equals, against the document's
                // exclude-item property.
                if (lineItem.getItemId().equals(
                                DocumentHelper.get().getDocumentProperty(document,
                                                DocumentHelper.DocumentPropertyCode.EXCLUDE_ITEM.name()))) {
                    result = SimpleValidationResult.getFailed("_bounceBackCouponExcludedItem");
                }
            }
        }

        return result;
    }
}
