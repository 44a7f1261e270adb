/*
 * Routes a coupon into a bounce back redemption chain. The input is either a coupon scan or,
 * failing that, an ID from getCouponIdToLookup that the event discriminator translates into one.
 * From the scanned string it derives the series and resolves the document type from the coupon
 * type. It stores the string as the entered serial number, then reads the first DISCOUNT_CODE
 * property of the series definition to pick a discount. The discount's application method selects
 * the transaction-level or line-item chain.
 */
package dtv.pos.document.bounceback.op;

import dtv.hardware.events.CouponScanEvent;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * This class will look for an entered string on the current event, and build a coupon scan event to
 * accommodate the bounce back document handling ops that follow.
 */
public class RouteBounceBackCouponEventOp extends Operation {

  /**
   * Resolves the string value of a DISCOUNT_CODE definition property into the Discount placed on
   * the scope.
   */
  @Inject
  private DiscountHelper _discountHelper;

  public IOpResponse handleOpExec(IXstEvent argEvent) {
    CouponScanEvent event = null;
    if (argEvent instanceof CouponScanEvent) {
      event = (CouponScanEvent) argEvent;
    } else if (getCouponIdToLookup() != null) {
      // The lookup ID is wrapped as keyboard input so the same rules that classify scanner input
      // decide whether it is a coupon.
      IXstEvent keyEvent =
          EventDiscriminator.getInstance().translateEvent(new KeyboardInput(getCouponIdToLookup()));
      // Any other translated event leaves event null, so the op just completes.
      if (keyEvent instanceof CouponScanEvent) {
        event = (CouponScanEvent) keyEvent;
      }
    }

      if (event != null) {
          String documentId = event.getStringData();
          if (documentId != null) {
              // Get the document series Id
              String seriesId = DocumentHelper.get().parseDocumentSeriesId(documentId);

              // Retrieve the document type based on the coupon type of the event.
              String couponType = event.getCouponType();
              DocumentHelper.DocumentType documentType =
                      DocumentHelper.DocumentType.valueOf(couponType);
              if (documentType == null) {
                  documentType = DocumentHelper.DocumentType.BOUNCE_BACK_COUPON;
              }

              // Retrieve the document if it exists
              DocumentHelper.get().retrieveDocument(documentId, seriesId, documentType);
              IDocumentDefinition def =
                      DocumentHelper.get().getDocumentDefinition(documentType, seriesId);

              // set the document Id on the scope
              setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(documentId));

              // The serial number is already on the scope here even without a definition or
              // discount, so later ops see a serial number but no current discount.
              if (def != null) {
                  // Get the discount definition
                  List<IDocumentDefinitionProperties> properties =
                          DocumentHelper.get().getDocumentDefinitionProperties(
                                  def,
                                  DocumentHelper.DocumentDefinitionPropertyCode.DISCOUNT_CODE);

                  if (properties != null && !properties.isEmpty()) {
                      Iterator<IDocumentDefinitionProperties> iterator = properties.iterator();
                      // Only the first DISCOUNT_CODE property is used; any further ones are
                      // ignored.
                      if (iterator.hasNext()) {
                          IDocumentDefinitionProperties property = iterator.next();
                          Discount discount = _discountHelper.getDiscount(property.getStringValue());
                          setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
                          // A TRANSACTION application method starts the transaction-level chain;
                          // every other method code falls to the line-item chain.
                          if (DiscountApplicationMethod.TRANSACTION
                                  .matches(discount.getApplicationMethodCode())) {
                              return HELPER.getStartChainResponse(
                                      OpChainKey.valueOf(
                                              "REDEEM_TRANSACTION_BOUNCE_BACK_COUPON"));
                          } else {
                              return HELPER.getStartChainResponse(
                                      OpChainKey.valueOf("REDEEM_LINE_ITEM_BOUNCE_BACK_COUPON"));
                          }
                      }
                  }
              }
          }
      }
      // Reached when there is no coupon event, the event has no string data, the series has no
      // definition, or it has no discount property.
      return HELPER.completeResponse();
  }

  /**
   * The null default routes only real coupon scan events; subclasses return an entered ID to have
   * it translated.
   */
  protected String getCouponIdToLookup() {
    return null;
  }
}
