package dtv.pos.document.bounceback.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * ApplyBounceBackCouponOp updates a document record showing it is redeemed.
 * 
 */
public class ApplyBounceBackCouponOp extends Operation {

  /**
   * Marks the coupon's document as redeemed, adds a redeemed line to the current transaction and
   * puts the document's max amount on scope as the entered discount amount.
   */
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    // Retrieve the serial number of the bounce back coupon
    EncString encSerialNumber = (EncString) getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
    // Parsing and lookup use the plain serial number, while the scope keeps only the encrypted
    // form.
    String serialNumber = EncString.getSensitiveData(encSerialNumber);
    String series = DocumentHelper.get().parseDocumentSeriesId(serialNumber);
    // Lookup the document record using the serial number
    IDocument document = DocumentHelper.get().retrieveDocument(
        serialNumber, series, DocumentHelper.DocumentType.BOUNCE_BACK_COUPON);

    // Look for the document definition if document is null and unfound is allowed
    if (document == null && DocumentHelper.get().isAllowRedeemUnfoundBounceBackCoupon()) {
      // A coupon with no document record is redeemed only when the helper allows it. A new
      // document is then built from the series definition, and its redeem window becomes the
      // effective and expiration dates.
      IDocumentDefinition def =
          DocumentHelper.get().getDocumentDefinition(
              DocumentHelper.DocumentType.BOUNCE_BACK_COUPON, series);
      document =
          DocumentHelper.get().createDocument(
              DocumentHelper.DocumentType.BOUNCE_BACK_COUPON,
              series,
              serialNumber);
      document.setEffectiveDate(def.getStartRedeemDate());
      document.setExpirationDate(def.getEndRedeemDate());
    }

    // Update the document status to redeemed
    document.setDocumentStatus(DocumentHelper.DocumentStatus.REDEEMED.toString());
    // Create a redeemed document line item
    IDocumentLineItem lineItem =
        DocumentHelper.get().createEmptyDocumentLineItem(document,
            DocumentHelper.DocumentActivityCode.REDEEMED);
    // Add the redeemed coupon to the transaction
    setScopedValue(ValueKeys.ENTERED_DISCOUNT_AMOUNT, document.getMaxAmount());
    // The discount amount is on scope before the line joins the transaction.
    IPosTransaction trans = _transactionScope.getTransaction();
    trans.addRetailTransactionLineItem(lineItem);

    // Set the serial number for the op to complete
    setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, encSerialNumber);
    return HELPER.completeResponse();
  }
}
