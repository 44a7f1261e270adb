package oracle.retail.xstore.emailrcpt.databuilder;

import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;
import oracle.retail.xstore.emailrcpt.CountryDataType;

import java.util.List;

/**
 * Builds the fiscal data that a country asks for on an e-mail receipt.
 */
public interface IEmailReceiptCountryDataBuilder {
    /**
     * Builds the country data of a transaction.
     * @param argEmailRecipients the recipients
     * @param argTransaction the transaction
     * @param argReceiptSources the documents the transaction produced
     * @return the country data
     */
    CountryDataType buildCountryData(List<String> argEmailRecipients, IPosTransaction argTransaction,
        List<IReceiptSource> argReceiptSources);
}
