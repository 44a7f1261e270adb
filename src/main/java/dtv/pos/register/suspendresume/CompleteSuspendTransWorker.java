/*
 * Finishes a suspend. First it marks each current order as suspended and queues it for
 * persistence, then it adjusts each line of the current transaction and finally runs the parent
 * completion work with SUSPEND status. Sale/return lines keep their original base unit price in a
 * decimal property, and non-return voucher sale lines are voided. Document lines with the ISSUED
 * activity are voided along with their document. Other document lines have their document
 * detached, with its id, type and series copied onto the line. The parent work runs last, after
 * all these changes.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.op.AbstractCompleteTransactionWorker;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.order.OrderMgr;
import dtv.xst.dao.doc.IDocument;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderStatus;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class CompleteSuspendTransWorker extends AbstractCompleteTransactionWorker {

    @Inject
    private OrderMgr _orderMgr;

    @Inject
    protected TransactionScope _transactionScope;

    public CompleteSuspendTransWorker() {
        // The SUSPEND status handed to the parent marks this completion as a suspend.
        super(TransactionStatus.SUSPEND);
    }

    @Override
    protected void performWorkImpl() throws Exception {
        // For any current orders, mark them as suspended.
        List<IOrder> currentOrders = _orderMgr.getCurrentOrders();
        // A null order list is skipped; otherwise each order goes through updateOrder.
        if (currentOrders != null) {
            currentOrders.stream().forEach(currentOrder -> updateOrder(currentOrder));
        }

        // Keep the original base unit price of sale/return lines as a line property.
        IPosTransaction trans = _transactionScope.getTransaction();
        for (IRetailTransactionLineItem lineItem : trans.getRetailTransactionLineItems()) {
            if (lineItem instanceof ISaleReturnLineItem) {
                BigDecimal originalBaseUnitPrice = ((ISaleReturnLineItem) lineItem).getOriginalBaseUnitPrice();
                // Only a non-null price is stored, so lines without one get no property.
                if (originalBaseUnitPrice != null) {
                    lineItem.setDecimalProperty("SUSPENDED_ORIG_BASE_PRICE", originalBaseUnitPrice);
                }
            }

            // The price step above runs for every line, whichever branch below applies.
            if (lineItem instanceof IVoucherSaleLineItem && !((IVoucherSaleLineItem) lineItem).getReturn()) {
                // non-return voucher sale lines are voided
                ((IVoucherSaleLineItem) lineItem).setVoucherStatusCode("VOID");
                lineItem.setVoid(true);
            } else if (lineItem instanceof IDocumentLineItem) {
                // The activity code is matched against ISSUED ignoring case; if it matches, a
                // document that is present is voided too.
                if (((IDocumentLineItem) lineItem).getActivityCode()
                        .equalsIgnoreCase(DocumentHelper.DocumentActivityCode.ISSUED.toString())) {
                    // if a document line is issued on suspended transaction, we void the line item
                    // and document header.
                    if (((IDocumentLineItem) lineItem).getDocument() != null) {
                        ((IDocumentLineItem) lineItem).getDocument()
                                .setDocumentStatus(DocumentHelper.DocumentStatus.VOID.toString());
                    }
                    lineItem.setVoid(true);
                } else {
                    // otherwise, detach the document header and keep its identifiers on the line
                    IDocument doc = ((IDocumentLineItem) lineItem).getDocument();
                    // The identifiers are read from doc, taken before the header is cleared, so
                    // they remain available after setDocument(null).
                    if (doc != null) {
                        ((IDocumentLineItem) lineItem).setDocument(null);
                        ((IDocumentLineItem) lineItem).setDocumentId(doc.getDocumentId());
                        ((IDocumentLineItem) lineItem).setDocumentType(doc.getDocumentType());
                        ((IDocumentLineItem) lineItem).setSeriesId(doc.getSeriesId());
                    }
                }
            }
        }

        // Runs after the line changes so the parent completion works on the voided lines and
        // stored properties.
        super.performWorkImpl();
    }

    protected void updateOrder(IOrder argOrder) {
        // The status is set by its name, and the order is added to the persistables through
        // TransactionHelper so the change is persisted.
        argOrder.setStatusCode(OrderStatus.SUSPENDED.getName());
        TransactionHelper.addPersistable(argOrder);
    }
}
