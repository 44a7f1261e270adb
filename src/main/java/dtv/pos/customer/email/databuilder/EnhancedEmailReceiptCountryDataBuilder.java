package dtv.pos.customer.email.databuilder;

import dtv.pos.register.CountryDataHelper;
import dtv.util.DateUtils;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.emailrcpt.CountryDataType;
import oracle.retail.xstore.emailrcpt.databuilder.IEmailReceiptCountryDataBuilder;

/**
 * Builds the country specific fiscal data of a transaction for email receipts.
 */
public class EnhancedEmailReceiptCountryDataBuilder implements IEmailReceiptCountryDataBuilder {

    /**
     * Every getter below delegates to this helper, so it must be injected before buildCountryData
     * is called with a transaction.
     */
    @Inject
    private CountryDataHelper _countryData;
    
    /*
     * (non-Javadoc)
     * 
     * @see oracle.retail.xstore.emailrcpt.databuilder.IEmailReceiptCountryDataBuilder#buildCountryData(java.util.List,
     * dtv.xst.dao.trn.IPosTransaction, java.util.List)
     */
    @Override
    public CountryDataType buildCountryData(List<String> emailRecipients, IPosTransaction posTransaction, List<IReceiptSource> receiptSources) {
        // Always returns an object: a null transaction yields an empty CountryDataType rather than
        // null. The recipient list and receipt sources are not used here.
        CountryDataType countryData = new CountryDataType();
        // Each field comes from its own protected getter, so a subclass can override a single
        // value without rebuilding the whole object.
        if (posTransaction != null) {
            countryData.setFiscalNumber(getFiscalNumber(posTransaction));
            countryData.setFiscalSessionNumber(getFiscalSessionNumber(posTransaction));
            countryData.setDeviceId(getDeviceId(posTransaction));
            countryData.setDocumentTypeDescription(getDocumentTypeDescription(posTransaction));
            countryData.setQrCodeInformation(getQRCodeInfo(posTransaction));
            countryData.setSignature(getSignature(posTransaction));
            // Start and end dates are passed on as ISO date-time strings built by DateUtils, not
            // as Date values.
            countryData.setStartDate(getSignatureStartDate(posTransaction));
            countryData.setEndDate(getSignatureEndDate(posTransaction));
        }
        return countryData;
    }

    /**
     * This method can be used to get device Id refer fiscal transaction
     */
    protected String getDeviceId(IPosTransaction posTransaction) {
        return _countryData.getDeviceId(posTransaction);
    }

    /**
     * This method can be used to get document type description refer fiscal transaction
     */
    protected String getDocumentTypeDescription(IPosTransaction posTransaction) {
        return _countryData.getDocumentTypeDescription(posTransaction);
    }

    /**
     * This method can be used to get fiscal number
     */
    protected String getFiscalNumber(IPosTransaction posTransaction) {
        return _countryData.getFiscalNumber(posTransaction);
    }

    /**
     * This method can be used to get fiscal session number
     */
    protected String getFiscalSessionNumber(IPosTransaction posTransaction) {
        return _countryData.getFiscalSessionNumber(posTransaction);
        }

    /**
     * This method can be used to get QR Code Information refer fiscal transaction
     */
    protected String getQRCodeInfo(IPosTransaction posTransaction) {
        return _countryData.getQRCode(posTransaction);
    }

    /**
     * This method can be used to get signature information refer fiscal transaction
     */
    protected String getSignature(IPosTransaction posTransaction) {
        return _countryData.getSignature(posTransaction);   
        }

    /**
     * This method can be used to get signature EndDate refer fiscal transaction
     */
    protected String getSignatureEndDate(IPosTransaction posTransaction) {
        // The end date is read from the country data helper and converted to text here, in the
        // same format as the start date.
        return DateUtils.formatIsoDateTime(_countryData.getSignatureEndDateTime(posTransaction));
    }

    /**
     * This method can be used to get signature startDate refer fiscal transaction
     */
    protected String getSignatureStartDate(IPosTransaction posTransaction) {
        return DateUtils.formatIsoDateTime(_countryData.getSignatureStartDateTime(posTransaction));
    }

}
