package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;

/**
 * The fiscal data a country asks for on a receipt.
 */
public class CountryDataType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _fiscalNumber;
    private String _fiscalSessionNumber;
    private String _deviceId;
    private String _documentTypeDescription;
    private String _qrCodeInformation;
    private String _signature;
    private String _startDate;
    private String _endDate;

    /** @return the fiscal number */
    public String getFiscalNumber() {
        return _fiscalNumber;
    }

    /** @param argFiscalNumber the fiscal number */
    public void setFiscalNumber(String argFiscalNumber) {
        _fiscalNumber = argFiscalNumber;
    }

    /** @return the fiscal session number */
    public String getFiscalSessionNumber() {
        return _fiscalSessionNumber;
    }

    /** @param argFiscalSessionNumber the fiscal session number */
    public void setFiscalSessionNumber(String argFiscalSessionNumber) {
        _fiscalSessionNumber = argFiscalSessionNumber;
    }

    /** @return the device id */
    public String getDeviceId() {
        return _deviceId;
    }

    /** @param argDeviceId the device id */
    public void setDeviceId(String argDeviceId) {
        _deviceId = argDeviceId;
    }

    /** @return the document type description */
    public String getDocumentTypeDescription() {
        return _documentTypeDescription;
    }

    /** @param argDocumentTypeDescription the document type description */
    public void setDocumentTypeDescription(String argDocumentTypeDescription) {
        _documentTypeDescription = argDocumentTypeDescription;
    }

    /** @return the qr code information */
    public String getQrCodeInformation() {
        return _qrCodeInformation;
    }

    /** @param argQrCodeInformation the qr code information */
    public void setQrCodeInformation(String argQrCodeInformation) {
        _qrCodeInformation = argQrCodeInformation;
    }

    /** @return the signature */
    public String getSignature() {
        return _signature;
    }

    /** @param argSignature the signature */
    public void setSignature(String argSignature) {
        _signature = argSignature;
    }

    /** @return the start date */
    public String getStartDate() {
        return _startDate;
    }

    /** @param argStartDate the start date */
    public void setStartDate(String argStartDate) {
        _startDate = argStartDate;
    }

    /** @return the end date */
    public String getEndDate() {
        return _endDate;
    }

    /** @param argEndDate the end date */
    public void setEndDate(String argEndDate) {
        _endDate = argEndDate;
    }
}
