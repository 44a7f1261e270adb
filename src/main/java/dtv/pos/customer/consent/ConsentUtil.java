/*
 * Shared consent bookkeeping for the consent ops. Declining clears the consent-updated date, sets
 * to false each INFO_CONSENT1 to INFO_CONSENT5 property the party already has, logs the decline
 * and saves the party. Accepting only writes a log entry. Both write at warn level to the
 * CustomerConsent process log, marked "X" for a decline and "+" for an acceptance.
 */
package dtv.pos.customer.consent;

import dtv.data2.access.DataFactory;
import dtv.pos.framework.logging.ProcessLogger;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyProperty;

import javax.inject.Inject;

public class ConsentUtil {

    @Inject
    private ProcessLogger _flowLogger;

    /**
     * Updates appropriate properties on the customer party for processing a consent declined value.
     *
     * @param argCustomer the customer party
     */
    public void handleDeclineConsent(IParty argCustomer) {
        IPartyProperty consentDateProp = argCustomer.getProperty("INFO_CONSENT_UPDATED_DATE");
        // Missing properties are left absent rather than created, so a party that never had them
        // gains none here.
        if (consentDateProp != null) {
            consentDateProp.setDateValue(null);
        }
        IPartyProperty consent1Prop = argCustomer.getProperty("INFO_CONSENT1");
        if (consent1Prop != null) {
            consent1Prop.setBooleanValue(false);
        }
        IPartyProperty consent2Prop = argCustomer.getProperty("INFO_CONSENT2");
        if (consent2Prop != null) {
            consent2Prop.setBooleanValue(false);
        }
        IPartyProperty consent3Prop = argCustomer.getProperty("INFO_CONSENT3");
        if (consent3Prop != null) {
            consent3Prop.setBooleanValue(false);
        }
        IPartyProperty consent4Prop = argCustomer.getProperty("INFO_CONSENT4");
        if (consent4Prop != null) {
            consent4Prop.setBooleanValue(false);
        }
        IPartyProperty consent5Prop = argCustomer.getProperty("INFO_CONSENT5");
        if (consent5Prop != null) {
            consent5Prop.setBooleanValue(false);
        }

        _flowLogger.warn("CustomerConsent",
                "Customer with party ID " + argCustomer.getPartyId() + " declined the terms and conditions.", null, "X",
                "");
        // Only a party that is not new is persisted here; for a new party the cleared values stay
        // on the object.
        if (!argCustomer.isNew()) {
            DataFactory.makePersistent(argCustomer);
        }
    }

    /**
     * Logs the accepted consent.
     *
     * @param argCustomer the customer
     */
    public void logAcceptConsent(IParty argCustomer) {
        _flowLogger.warn("CustomerConsent",
                "Customer with party ID " + argCustomer.getPartyId() + " accepted the terms and conditions.", null, "+",
                "");
    }

}
