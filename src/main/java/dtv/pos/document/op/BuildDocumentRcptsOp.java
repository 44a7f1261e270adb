package dtv.pos.document.op;

import dtv.data2.access.DataFactory;
import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.rcptbuilding.IRcptBuilder;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.util.DateUtils;
import dtv.xst.dao.doc.DocumentId;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.List;

import javax.inject.Inject;

/**
 * {@code BuildDocumentRcptsOp} builds the receipts for documents.
 */
public class BuildDocumentRcptsOp extends Operation {

  @Inject
  private IRcptBuilder _rcptBuilder;

  /** {@inheritDoc} */
  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    // The definition list must be on scope. Each definition yields one receipt.
    @SuppressWarnings("unchecked")
    List<IDocumentDefinition> docDefList =
        (List<IDocumentDefinition>) getScopedValue(ValueKeys.DOCUMENT_DEFINITION_LIST);

    int index = 0;

    for (IDocumentDefinition docDef : docDefList) {
      // The index grows once per definition, so repeated receipt types still get distinct IDs; two
      // "COUPON" definitions give "COUPON0" and "COUPON1".
      addReceipt(docDef.getReceiptType(), index++, instantiateRetailTransaction(docDef));
    }

    return HELPER.completeResponse();
  }

  /**
   * Adds a receipt to the current receipt stack. A receipt stack will be created if one is not
   * already present on the scope. The new receipt will have a document ID of
   * {documentId}{argIndex}.
   * 
   * @param argDocumentid Document id.
   * @param argIndex The index to use.
   * @param argTarget The receipt target to pass with the request to the builder.
   */
  protected void addReceipt(String argDocumentid, int argIndex, Object argTarget) {
    // The first argument is the definition's receipt type. If the builder returns null, no receipt
    // is added, but the index was still used.
    IRcpt rcpt = _rcptBuilder.getRcpt(argTarget, argDocumentid);
    if (rcpt != null) {
      rcpt.setDocumentId(argDocumentid + argIndex);
      RcptStack rcptStack = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
      if (rcptStack == null) {
        rcptStack = new RcptStack(rcpt);
        // The stack is flagged as a reprint whether it is created here or appended to.
        rcptStack.setIsReprint(true);
        setScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK, rcptStack);
      } else {
        rcptStack.addReceipt(rcpt);
        rcptStack.setIsReprint(true);
      }
    }
  }

  /**
   * Create a transaction instance, create a dummy document line with the given document definition
   * and attach the line to the fake transaction.
   * 
   * @param docDef Document definition.
   * @return A transaction.
   */
  protected IRetailTransaction instantiateRetailTransaction(IDocumentDefinition docDef) {
    // This transaction never enters the transaction scope. It exists only as the target the
    // receipt builder renders.
    IRetailTransaction trans = makeTrans();
    IDocumentLineItem line = makeLine();
    trans.addRetailTransactionLineItem(line);
    line.setDocument(makeDoc(docDef));
    return trans;
  }

  /**
   * Create a document using the provided document definition.
   * 
   * @param docDef Document definition to use.
   * @return A document.
   */
  protected IDocument makeDoc(IDocumentDefinition docDef) {
    DocumentId docId = new DocumentId();
    docId.setOrganizationId(ConfigurationMgr.getOrganizationId());
    docId.setDocumentId("");
    docId.setDocumentType(docDef.getDocumentType());
    docId.setSeriesId(docDef.getSeriesId());

    IDocument doc = (IDocument) DataFactory.createObject(docId, IDocument.class);
    doc.setDocumentDefinition(docDef);
    // The document is ISSUED and its line carries the ISSUED activity code, so the receipt shows
    // an issued document.
    doc.setDocumentStatus(DocumentHelper.DocumentStatus.ISSUED.toString());
    return doc;
  }

  /**
   * Construct a new document line item.
   * 
   * @return A document line item.
   */
  protected IDocumentLineItem makeLine() {
    IDocumentLineItem line = (IDocumentLineItem) DataFactory.createObject(IDocumentLineItem.class);
    line.setLineItemTypeCode(LineItemType.DOCUMENT.getName());
    line.setActivityCode(DocumentHelper.DocumentActivityCode.ISSUED.toString());
    return line;
  }

  /**
   * Construct a new transaction.
   * 
   * @return A new transaction.
   */
  protected IRetailTransaction makeTrans() {
    PosTransactionId id = new PosTransactionId();
    // The business date is stored without time, and the station supplies location and workstation.
    id.setBusinessDate(DateUtils.clearTime(_stationState.getCurrentBusinessDate()));
    id.setRetailLocationId(_stationState.getRetailLocationId());
    id.setWorkstationId(_stationState.getWorkstationId());
    id.setTransactionSequence(0L);

    IRetailTransaction trans =
        (IRetailTransaction) DataFactory.createObject(id, TransactionType.RETAIL_SALE
            .getInterfaceClass());
    // The status code is empty, and the begin time is the current time from the transaction date
    // provider.
    trans.setTransactionStatusCode(IFormattable.EMPTY.toString());
    trans.setBeginDateTimestamp(DateUtils.getNewDate(), _transDateProvider);
    return trans;
  }
}
