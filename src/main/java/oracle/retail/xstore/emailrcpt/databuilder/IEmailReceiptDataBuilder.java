package oracle.retail.xstore.emailrcpt.databuilder;

import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;
import oracle.retail.xstore.emailrcpt.XstoreEnhancedEmailReceipt;

import java.util.List;

/**
 * Builds the data of an e-mail receipt from a transaction.
 */
public interface IEmailReceiptDataBuilder {
    /** @return the name this builder is chosen by */
    String getEmailReceiptDataBuilderName();

    /**
     * Builds the receipt data.
     * @param argEmailRecipients the recipients
     * @param argTransaction the transaction
     * @param argReceiptSources the documents the transaction produced
     * @return the receipt data
     */
    XstoreEnhancedEmailReceipt getEmailReceiptData(List<String> argEmailRecipients, IPosTransaction argTransaction,
        List<IReceiptSource> argReceiptSources);
}
