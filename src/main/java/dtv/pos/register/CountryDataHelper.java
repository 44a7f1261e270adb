package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

/**
 * Helper class used to obtain country-specific data from a given IPosTransaction.
 */
public class CountryDataHelper {

    @Inject
    protected ILocationFactory _locationFactory;

    /**
     * Keyed by the country value of the store's IRetailLocation. A country with no entry, or a
     * null map, makes every getter here fall back to its default.
     */
    protected Map<String, ICountryDataAccessor> _accessorsMap;

    /**
     * Gets the country accessor map.
     *
     * @return Map
     */
    public Map<String, ICountryDataAccessor> getAccessors() {
        return _accessorsMap;
    }

    /**
     * Gets the device id for the given transaction.
     *
     * @param argTrans a transaction
     * @return String
     */
    public String getDeviceId(IPosTransaction argTrans) {
        String res = null;

        if (argTrans == null) {
            return res;
        }

        // The accessor is chosen by the transaction's own store, not the current register's store,
        // so each transaction gets the rules of the country where it was recorded.
        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getDeviceId(argTrans);
        }

        return res;
    }

    /**
     * Gets the device serial number for the given transaction.
     *
     * @param argTrans a transaction
     * @return String
     */
    public String getDeviceSerialNumber(IPosTransaction argTrans) {
        String res = null;

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getDeviceSerialNumber(argTrans);
        }

        return res;
    }

    /**
     * Resolves document type description for given transaction.
     *
     * @param argTrans - transaction context
     * @return Description of document according to transaction type
     */
    public String getDocumentTypeDescription(IPosTransaction argTrans) {
        String res = null;

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getDocumentTypeDescription(argTrans);
        }

        return res;
    }

    /**
     * Extends fiscal number with fiscal data from transaction object
     *
     * @param argFiscalNumber base string with fiscal number to extend
     * @param argTrans        transaction data holder
     * @param argSeparator    separator used in the extending process
     * @return string with extended fiscal number or null
     */
    public String getExtendedFiscalNumber(String argFiscalNumber, IPosTransaction argTrans, String argSeparator) {
        String res = null;

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getExtendedFiscalNumber(argFiscalNumber, argTrans, argSeparator);
        }

        return res;
    }

    /**
     * Gets the fiscal date for the given transaction, defaulting to its begin timestamp.
     *
     * @param argTrans a transaction
     * @return Date
     */
    public Date getFiscalDate(IPosTransaction argTrans) {
        Date res = null;

        if (argTrans == null) {
            return res;
        }

        // The begin timestamp is only the default when no accessor is registered. When an accessor
        // exists, its result replaces the timestamp even if that result is null.
        res = argTrans.getBeginDateTimestamp();

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getFiscalDate(argTrans);
        }

        return res;
    }

    /**
     * Gets the fiscal number for the given transaction.
     *
     * @param argTrans a transaction
     * @return String
     */
    public String getFiscalNumber(IPosTransaction argTrans) {
        String res = null;

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getFiscalNumber(argTrans);
        }

        return res;
    }

    /**
     * Gets the fiscal session number for the given transaction.
     *
     * @param argTrans a transaction
     * @return String
     */
    public String getFiscalSessionNumber(IPosTransaction argTrans) {
        String res = null;

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getFiscalSessionNumber(argTrans);
        }

        return res;
    }

    /**
     * Gets the invoice fiscal code, defaulting to the party's personal tax id.
     *
     * @param argTrans        a transaction
     * @param argInvoiceParty party being invoice
     * @return String
     */
    public String getInvoiceFiscalCode(IPosTransaction argTrans, IParty argInvoiceParty) {
        String res = null;

        // The party default is read before the null-transaction check, so a null transaction still
        // returns the party's personal tax id. An accessor, when found, replaces that value
        // outright, even with null.
        if (argInvoiceParty != null) {
            res = argInvoiceParty.getPersonalTaxId();
        }

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getInvoiceFiscalCode(argTrans, argInvoiceParty);
        }

        return res;
    }

    /**
     * Gets the invoice tax code, defaulting to the party's national tax id.
     *
     * @param argTrans        a transaction
     * @param argInvoiceParty party being invoice
     * @return String
     */
    public String getInvoiceTaxCode(IPosTransaction argTrans, IParty argInvoiceParty) {
        String res = null;

        // Same order as getInvoiceFiscalCode: the party's national tax id survives a null
        // transaction but is overridden by any registered accessor.
        if (argInvoiceParty != null) {
            res = argInvoiceParty.getNationalTaxId();
        }

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getInvoiceTaxCode(argTrans, argInvoiceParty);
        }

        return res;
    }

    /**
     * Gets the fiscal number of the original document of a return line item.
     *
     * @param argLineItem      sale return line item
     * @param argReturnManager return manager
     * @return IFormattable[]
     */
    public IFormattable[] getOriginalDocumentFiscalNumber(ISaleReturnLineItem argLineItem,
                                                          ReturnManager argReturnManager) {
        if (argLineItem == null || argLineItem.getParentTransaction() == null) {
            return null;
        }
        IFormattable[] res = null;

        Long retailLocId;
        retailLocId = argLineItem.getParentTransaction().getRetailLocationId();

        // Only for a verified return with a known original store is the accessor taken from the
        // original transaction's store. Other returns use the store of the transaction holding the
        // return line.
        if (argLineItem.getOriginalTransactionObjectId() != null
            && argLineItem.getOriginalTransactionObjectId().getRetailLocationId() != null
            && ReturnType.VERIFIED.matches(argLineItem.getReturnTypeCode())) {
            retailLocId = argLineItem.getOriginalTransactionObjectId().getRetailLocationId();
        }

        ICountryDataAccessor extractor = getCountryAccessor(retailLocId);
        if (extractor != null) {
            res = extractor.getOriginalDocumentFiscalNumber(argLineItem, argReturnManager);
        }

        return res;
    }

    /**
     * Get the QR code value
     *
     * @param argTrans Transaction
     * @return String
     */
    public String getQRCode(IPosTransaction argTrans) {
        if (argTrans == null) {
            return null;
        }

        String res = null;
        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getQRCode(argTrans);
        }

        return res;
    }

    /**
     * Gets the receipt number, falling back to the transaction sequence.
     *
     * @param argTrans a transaction
     * @return String
     */
    public String getReceiptNumber(IPosTransaction argTrans) {
        // A fiscal number from an accessor always wins. Otherwise the transaction sequence is used
        // in decimal, e.g. sequence 1042 gives "1042". A null transaction still gives null.
        String res = getFiscalNumber(argTrans);

        if (res == null && argTrans != null) {
            res = Long.toString(argTrans.getTransactionSequence());
        }

        return res;
    }

    /**
     * Determines whether the tax summary should be printed.
     *
     * @param argTrans a transaction
     * @return true if the tax summary needs to be printed
     */
    public boolean getShouldPrintTaxSummary(IPosTransaction argTrans) {
        boolean res = false;

        if (argTrans == null) {
            return res;
        }

        // The defaults differ by case: a null transaction gives false, but a known transaction
        // with no accessor for its country gives true.
        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getShouldPrintTaxSummary(argTrans);
        }
        else {
            res = true;
        }

        return res;
    }

    /**
     * Gets the signature of the given transaction.
     *
     * @param argTrans a transaction
     * @return string
     */
    public String getSignature(IPosTransaction argTrans) {
        String res = null;

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getSignature(argTrans);
        }

        return res;
    }

    /**
     * Gets the signature end date/time of the given transaction.
     *
     * @param argTrans a transaction
     * @return Date
     */
    public Date getSignatureEndDateTime(IPosTransaction argTrans) {
        Date res = null;

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getSignatureEndDateTime(argTrans);
        }

        return res;
    }

    /**
     * Gets the signature start date/time of the given transaction.
     *
     * @param argTrans a transaction
     * @return Date
     */
    public Date getSignatureStartDateTime(IPosTransaction argTrans) {
        Date res = null;

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getSignatureStartDateTime(argTrans);
        }

        return res;
    }

    /**
     * Gets the tax free external document reference of the given transaction.
     *
     * @param argTrans a transaction
     * @return String
     */
    public String getTaxFreeExternalDocumentReference(IPosTransaction argTrans) {
        String res = null;

        if (argTrans == null) {
            return res;
        }

        ICountryDataAccessor extractor = getCountryAccessor(argTrans.getRetailLocationId());
        if (extractor != null) {
            res = extractor.getTaxFreeExternalDocumentReference(argTrans);
        }

        return res;
    }

    /**
     * Sets the country accessor map.
     *
     * @param argAccessorsMap Map
     */
    public void setAccessors(Map<String, ICountryDataAccessor> argAccessorsMap) {
        _accessorsMap = argAccessorsMap;
    }

    /**
     * Returns null when the store is unknown, the store has no country, the map is unset or the
     * country has no entry. Callers read null as "use the default".
     */
    protected ICountryDataAccessor getCountryAccessor(long argTransactionStore) {
        String country = getStoreCountry(argTransactionStore);
        ICountryDataAccessor extractor = null;

        if (country != null && _accessorsMap != null) {
            extractor = _accessorsMap.get(country);
        }

        return extractor;
    }

    protected String getStoreCountry(long argTransactionStore) {
        // The store is looked up on every call; nothing is cached here.
        IRetailLocation currentStore = _locationFactory.getStoreById(argTransactionStore);

        if (currentStore == null) {
            return null;
        }

        return currentStore.getCountry();
    }

}
