package dtv.xst.dao.crm;

import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model customer consent info.
 */
public interface ICustomerConsentInfo
        extends IDataModel {

    /** @return the consent1 text */
    String getConsent1Text();

    /** @return the consent2 text */
    String getConsent2Text();

    /** @return the consent3 text */
    String getConsent3Text();

    /** @return the consent4 text */
    String getConsent4Text();

    /** @return the consent5 text */
    String getConsent5Text();

    /** @return the date from which this consent text applies */
    Date getEffectiveDate();

    /** @return the terms and conditions */
    String getTermsAndConditions();
}
