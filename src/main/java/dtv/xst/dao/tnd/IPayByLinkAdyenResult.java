package dtv.xst.dao.tnd;

import dtv.data2.access.IDataModel;

/**
 * The result a pay-by-link host sent for a payment request.
 */
public interface IPayByLinkAdyenResult
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the psp reference. */
    String getPspReference();

    /** Sets the psp reference. */
    void setPspReference(String argPspReference);

    /** Returns the merchant reference. */
    String getMerchantReference();

    /** Sets the merchant reference. */
    void setMerchantReference(String argMerchantReference);

    /** Returns the event code. */
    String getEventCode();

    /** Sets the event code. */
    void setEventCode(String argEventCode);

    /** Returns the success. */
    boolean getSuccess();

    /** Sets the success. */
    void setSuccess(boolean argSuccess);
}
