/*
 * Gathers one consent capture as an IReceiptSource for receipt output. CustomerConsentOp sets the
 * selections, customer and terms, CaptureSignatureOp sets the signature, and the acceptance date
 * is fixed when the object is created. Operator, store and workstation values are not stored; each
 * call reads them from the injected StationState.
 */
package dtv.pos.customer.consent;

import dtv.hardware.sigcap.ISignature;
import dtv.pos.iframework.security.StationState;
import dtv.util.IReceiptSource;
import dtv.util.crypto.EncString;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.RetailLocationId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CustomerConsentDetails implements IReceiptSource {

    /**
     * Set at construction, so the date UpdateConsentSelectionsWorker writes to
     * INFO_CONSENT_UPDATED_DATE is when this object was created, not when the customer signed.
     */
    private Date _acceptanceDate = new Date();
    private List<ConsentSelection> _consentSelections = new ArrayList<ConsentSelection>();
    private ISignature _customerSignature;
    private IParty _customer;
    private String _termsAndConditions;

    @Inject
    private StationState _stationState;

    public Date getAcceptanceDate() {
        return _acceptanceDate;
    }

    public List<ConsentSelection> getConsentSelections() {
        return _consentSelections;
    }

    public IParty getCustomer() {
        return _customer;
    }

    /**
     * Returns the signature data passed through EncString.getSensitiveData, or null when no
     * signature was captured; VerifyCustomerConsentOp uses that null to decide whether to prompt.
     */
    public String getCustomerSignature() {
        if (_customerSignature == null) {
            return null;
        }
        return EncString.getSensitiveData(_customerSignature.getData());

    }

    public IParty getOperatorParty() {
        return _stationState.getSystemUser().getOperatorParty();
    }

    public long getRetailLocationId() {
        return _stationState.getRetailLocationId();
    }

    public RetailLocationId getRetailLocationIdObject() {
        RetailLocationId id = new RetailLocationId();
        id.setRetailLocationId(getRetailLocationId());
        return id;
    }

    public String getTermsAndConditions() {
        return _termsAndConditions;
    }

    public long getWorkstationId() {
        return _stationState.getWorkstationId();
    }

    public void setConsentSelections(List<ConsentSelection> argConsentSelections) {
        _consentSelections = argConsentSelections;
    }

    public void setCustomer(IParty argCustomer) {
        _customer = argCustomer;
    }

    public void setCustomerSignature(ISignature argSignature) {
        _customerSignature = argSignature;
    }

    public void setTermsAndConditions(String argTermsAndConditions) {
        _termsAndConditions = argTermsAndConditions;
    }
}
