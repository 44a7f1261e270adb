package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.register.returns.ReturnManager;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;

/**
 * Interface for country specific methods.
 */
public interface ICountryDataAccessor {

    /**
     * Default hook method to return the device ID.
     * @param argTrans {@code IPosTransaction} The current {@code IPosTransaction}
     * @return {@code String} The device ID
     */
    default String getDeviceId(IPosTransaction argTrans) {
        // Default reads the device ID straight from the transaction.
        return argTrans.getDeviceId();
    }

    /**
     * Default hook method to return the device serial number.
     * @param argTrans {@code IPosTransaction} The current {@code IPosTransaction}
     * @return {@code String} The device serial number
     */
    default String getDeviceSerialNumber(IPosTransaction argTrans) {
        // By default the serial number is the device ID. Overriding getDeviceId alone changes both
        // values.
        return getDeviceId(argTrans);
    }

    /**
     * Hook method to define and return the document type of {@code IPosTransaction}.
     * @param argTrans Specific {@code IPosTransaction}
     * @return {@code String} document type
     */
    String getDocumentTypeDescription(IPosTransaction argTrans);

    /**
     * Hook method to return fiscal number that will be printed on the top of the receipt.
     * @param argFiscalNumber {@code String} fiscal number
     * @param argTrans {@code IPosTransaction} The current {@code IPosTransaction}
     * @param argTransactionType {@code String} type of the transaction
     * @return string containing customer fiscal number, transaction number
     * and transaction type
     */
    String getExtendedFiscalNumber(String argFiscalNumber, IPosTransaction argTrans,
                                   String argTransactionType);

    /**
     * Default hook method to return fiscal date that will be printed on the top of the receipt.
     * @param argTrans {@code IPosTransaction} The current {@code IPosTransaction}
     * @return {@code Date} fiscal date
     */
    default Date getFiscalDate(IPosTransaction argTrans) {
        // A null transaction yields a null date. Otherwise the transaction's begin timestamp is
        // the fiscal date.
        return argTrans != null ? argTrans.getBeginDateTimestamp() : null;
    }

    /**
     * Default hook method to return current fiscal number.
     * @param argTrans {@code IPosTransaction} The current {@code IPosTransaction}
     * @return {@code String} fiscal number
     */
    default String getFiscalNumber(IPosTransaction argTrans) {
        // Default returns the fiscal number stored on the transaction unchanged.
        return argTrans.getFiscalNumber();
    }

    /**
     * Default hook method to return current fiscal session number.
     * @param argTrans {@code IPosTransaction} The current {@code IPosTransaction}
     * @return {@code String} fiscal session number
     */
    default String getFiscalSessionNumber(IPosTransaction argTrans) {
        // Default returns the fiscal session number stored on the transaction unchanged.
        return argTrans.getFiscalSessionNumber();
    }

    /**
     * Default hook method to return invoice fiscal code of customer.
     * @param argTrans {@code IPosTransaction} The current {@code IPosTransaction}
     * @param argInvoiceParty {@code IParty} the invoice customer
     * @return {@code String} invoice fiscal code of customer
     */
    default String getInvoiceFiscalCode(IPosTransaction argTrans, IParty argInvoiceParty) {
        // Default ignores the transaction and uses the party's personal tax ID as the fiscal code.
        return argInvoiceParty.getPersonalTaxId();
    }

    /**
     * Default hook method to return invoice tax code of customer.
     * @param argTrans {@code IPosTransaction} The current {@code IPosTransaction}
     * @param argInvoiceParty {@code IParty} the invoice customer
     * @return {@code String} invoice tax code of customer
     */
    default String getInvoiceTaxCode(IPosTransaction argTrans, IParty argInvoiceParty) {
        // Default ignores the transaction and uses the party's national tax ID as the tax code.
        return argInvoiceParty.getNationalTaxId();
    }

    /**
     * Hook method to return original return document's fiscal number
     * @param argLineItem {@code ISaleReturnLineItem} the line item
     * @param argReturnManager {@code ReturnManager}
     * @return the values for message format
     */
    default IFormattable[] getOriginalDocumentFiscalNumber(ISaleReturnLineItem argLineItem,
                                                           ReturnManager argReturnManager) {
        // Default returns null rather than an empty array. Callers must treat null as having no
        // values to format.
        return null;
    }

    /**
     * Hook method to return the transaction qr code.
     * @param argTrans Specific {@code IPosTransaction}
     * @return {@code String} transaction qr code
     */
    String getQRCode(IPosTransaction argTrans);

    /**
     * Default hook method to return whether to print tax summary.
     * @param argTrans {@code IPosTransaction} The current {@code IPosTransaction}
     * @return {@code boolean} whether to print tax summary or not
     */
    default boolean getShouldPrintTaxSummary(IPosTransaction argTrans) {
        // Default prints the tax summary for every transaction. Implementations return false to
        // suppress it.
        return true;
    }

    /**
     * Hook method to return tax free external document reference.
     * @param argTrans {@code IPosTransaction} The current {@code IPosTransaction}
     * @return {@code String} external document reference
     */
    String getTaxFreeExternalDocumentReference(IPosTransaction argTrans);

    /**
     * Hook method to return previous physical register signature.
     * @param argTrans Specific {@code IPosTransaction}
     * @return {@code String} signature data
     */
    String getSignature(IPosTransaction argTrans);

    /**
     * Hook method to return physical register start signature date time for electronic journal.
     * @param argTrans Specific {@code IPosTransaction}
     * @return {@code Date} start date time
     */
    Date getSignatureStartDateTime(IPosTransaction argTrans);

    /**
     * Hook method to return physical register end signature date time for electronic journal.
     * @param argTrans Specific {@code IPosTransaction}
     * @return {@code Date} end date time
     */
    Date getSignatureEndDateTime(IPosTransaction argTrans);

}
