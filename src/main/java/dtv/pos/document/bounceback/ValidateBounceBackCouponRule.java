/*
 * Checks an entered bounce back coupon number against the current discount. validate runs a chain
 * of checks and returns the first failure, or SUCCESS if none fails. The number must be recognized
 * as a coupon scan, and its series must have a definition whose DISCOUNT_CODE matches the
 * discount. A coupon on file must be ISSUED, within its dates and usable with some other item. A
 * coupon not on file passes only when DocumentHelper allows unfound coupons and the definition's
 * redeem window covers now.
 */
package dtv.pos.document.bounceback;

import dtv.hardware.events.CouponScanEvent;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.pos.common.ValueKeys;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IInput;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.pricing.discount.type.DiscountType;
import dtv.pos.register.type.LineItemType;
import dtv.util.DateUtils;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Validates that the entered value is a bounce back coupon discount number, also checking
 * redemption date, and item id.
 * 
 */
public class ValidateBounceBackCouponRule
    extends AbstractValidationRule {

    private static final Logger logger_ = LogManager.getLogger(ValidateBounceBackCouponRule.class);

    /**
     * Message keys passed to SimpleValidationResult.getFailed; each failure path uses exactly one
     * of them.
     */
    private static final String INVALID_NUMBER = "_invalidBounceBackCouponNumber"; // Invalid
                                                                                   // number entered
    private static final String INVALID_STATUS = "_invalidBounceBackCouponStatus"; // Coupon is
                                                                                   // not in
                                                                                   // issued status
    private static final String INVALID_DATE = "_invalidBounceBackCouponDate"; // No longer valid
                                                                               // based on
                                                                               // effective and
                                                                               // expiration dates
    private static final String INVALID_ITEM = "_invalidBounceBackCouponExcludeItem"; // No item
                                                                                      // other than
                                                                                      // the excluded
                                                                                      // one was
                                                                                      // found in
                                                                                      // this
                                                                                      // transaction

    @Inject
    private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {

        // Starts as SUCCESS and is overwritten by at most one failure, since each check runs only
        // in the branch where all earlier checks passed.
        IValidationResult result = IValidationResult.SUCCESS;
        // The discount and the entered serial number are both read from scope, so both must be set
        // before validate runs.
        Discount discount = (Discount)getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        String couponNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        String discountCode = discount.getDiscountCode();
        // Taken once, so the document dates and the definition's redeem dates are compared against
        // the same instant.
        Date currentTime = DateUtils.getNewDate();

        // Test for valid coupon scan event
        IInput input = new KeyboardInput(couponNumber);
        // The coupon number is replayed as keyboard input through EventDiscriminator, with
        // BOUNCE_BACK_COUPON as the argument; any result other than a CouponScanEvent fails as an
        // invalid number.
        IXstEvent event = EventDiscriminator.getInstance().translateEvent(input, new Object[] {
            DiscountType.BOUNCE_BACK_COUPON.toString() });
        if (!(event instanceof CouponScanEvent)) {
            result = SimpleValidationResult.getFailed(INVALID_NUMBER);
        } else {
            // Retrieve document definition, this checks series id as well
            // Test for existence of document definition based on entered coupon number
            String seriesNbr = DocumentHelper.get().parseDocumentSeriesId(couponNumber);
            IDocumentDefinition def = DocumentHelper.get().getDocumentDefinition(DocumentHelper.DocumentType.BOUNCE_BACK_COUPON,
                    seriesNbr);
            if (def == null) {
                result = SimpleValidationResult.getFailed(INVALID_NUMBER);
            } else {
                // Test that discount code on the definitions matches the entered bounce back
                // coupon
                List<IDocumentDefinitionProperties> properties = DocumentHelper.get().getDocumentDefinitionProperties(def,
                        DocumentHelper.DocumentDefinitionPropertyCode.DISCOUNT_CODE);
                if (properties.isEmpty()) {
                    logger_.warn("No DISCOUNT_CODE property configured for document definition [" + def.getObjectIdAsString() + "]");
                }
                // If different code is entered, show message
                if (properties.isEmpty() || !discountCode.equalsIgnoreCase(properties.get(0).getStringValue())) {
                    result = SimpleValidationResult.getFailed(INVALID_NUMBER);
                } else {
                    // Check if coupon is on file
                    IDocument document = DocumentHelper.get().retrieveDocument(couponNumber, seriesNbr, DocumentHelper.DocumentType.BOUNCE_BACK_COUPON);
                    if (document != null) {
                        // These status codes come from the enumeration in DocumentHelper
                        if (!DocumentHelper.DocumentStatus.ISSUED.toString().equalsIgnoreCase(document.getDocumentStatus())) {
                            result = SimpleValidationResult.getFailed(INVALID_STATUS);
                        } else if ((document.getEffectiveDate().after(currentTime)) || (document.getExpirationDate().before(currentTime))) {
                            result = SimpleValidationResult.getFailed(INVALID_DATE);
                        } else {
                            // Check to see if coupon excludes specific item
                            String itemId = (String)DocumentHelper.get().getDocumentProperty(document, DocumentHelper.DocumentPropertyCode.EXCLUDE_ITEM.name());
                            if (itemId != null) {
                                IPosTransaction trans = _transactionScope.getTransaction();
                                boolean good = false;
                                // For a transaction that is not an IRetailTransaction, the item
                                // check is skipped and the result stays SUCCESS.
                                if (trans instanceof IRetailTransaction) {
                                    @SuppressWarnings("unchecked")
                                    List<IRetailTransactionLineItem> lineItems = ((IRetailTransaction)trans)
                                        .getLineItemsByTypeCode(LineItemType.ITEM.getName());
                                    // Looks for one ITEM line that is not the excluded item and is
                                    // neither a return nor voided. With excluded item A and lines
                                    // "A sold" and "B returned", no line qualifies, so the check
                                    // fails with INVALID_ITEM; adding a sold line C sets good and
                                    // ends the loop. An empty item list also fails.
                                    for (IRetailTransactionLineItem lineItem : lineItems) {
                                        if (itemId.equalsIgnoreCase(((ISaleReturnLineItem)lineItem).getItemId())
                                            || ((ISaleReturnLineItem)lineItem).getReturn()
                                            || ((ISaleReturnLineItem)lineItem).getVoid()) {
                                            continue;
                                        }
                                        good = true;
                                        break;
                                    }
                                    if (!good) {
                                        result = SimpleValidationResult.getFailed(INVALID_ITEM);
                                    }
                                }
                            }
                        }
                    } else {
                        // In this branch no status or excluded-item check applies; only the redeem
                        // window can fail.
                        if (DocumentHelper.get().isAllowRedeemUnfoundBounceBackCoupon()) {
                            // Since document is not found, we are using definition to determine
                            // effective and expiration ranges
                            if ((def.getStartRedeemDate().compareTo(currentTime) > 0) || (def.getEndRedeemDate().compareTo(currentTime) < 0)) {
                                result = SimpleValidationResult.getFailed(INVALID_DATE);
                            }
                        } else {
                            result = SimpleValidationResult.getFailed(INVALID_NUMBER);
                        }
                    }
                }
            }
        }

        return result;
    }
}
