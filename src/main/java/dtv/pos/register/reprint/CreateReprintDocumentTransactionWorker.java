package dtv.pos.register.reprint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.trn.IReprintReceiptTransaction;
import dtv.xst.dao.trn.IReprintReceiptTransactionDetail;
import dtv.xst.dao.trn.ReprintReceiptTransactionDetailId;

import java.util.List;

/**
 * This worker creates a {@code ReprintReceiptTransaction} for Documents and a detail record for
 * each Document reprinted.
 */
public class CreateReprintDocumentTransactionWorker
        extends CreateReprintReceiptTransactionWorker {

    @Override
    public String getReceiptType() {
        // Stored as the enum constant's name, so renaming DOCUMENT changes the receipt type
        // written on the transaction.
        return ReprintConstants.RECEIPT_TYPE.DOCUMENT.name();
    }

    /**
     * Adds a detail record to the given {@code ReprintReceiptTransaction} for each document definition on scope.
     * @param argReprintTransaction - the {@code ReprintReceiptTransaction} whose details need to be built
     */
    @Override
    protected void createReprintTransactionDetails(IReprintReceiptTransaction argReprintTransaction) {
        List<IDocumentDefinition> docDefList = (List<IDocumentDefinition>) getScopedValue(
                ValueKeys.DOCUMENT_DEFINITION_LIST);

        // Detail sequences start at 1 and follow the order of the scoped definition list; three
        // definitions get 1, 2 and 3.
        int i = 1;
        for (IDocumentDefinition docDef : docDefList) {
            IReprintReceiptTransactionDetail line = (IReprintReceiptTransactionDetail) DataFactory
                    .createObject(new ReprintReceiptTransactionDetailId(), IReprintReceiptTransactionDetail.class);
            line.setReprintDetailSequence(i++);
            // Each detail carries only the document type and series id of its definition.
            line.setDocumentType(docDef.getDocumentType());
            line.setSeriesId(docDef.getSeriesId());
            argReprintTransaction.addReprintReceiptTransactionDetail(line);
        }
    }
}
