package dtv.xst.dao.tnd;

import dtv.data2.access.IDataModel;

/**
 * The options of a tender.
 */
public interface ITenderOptions
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the tender id. */
    String getTenderId();

    /** Sets the tender id. */
    void setTenderId(String argTenderId);

    /** Returns the magnetic swipe reader required. */
    boolean getMagneticSwipeReaderRequired();

    /** Sets the magnetic swipe reader required. */
    void setMagneticSwipeReaderRequired(boolean argMagneticSwipeReaderRequired);

    /** Returns the auth expiration date required. */
    boolean getAuthExpirationDateRequired();

    /** Sets the auth expiration date required. */
    void setAuthExpirationDateRequired(boolean argAuthExpirationDateRequired);

    /** Returns the auth method code. */
    String getAuthMethodCode();

    /** Sets the auth method code. */
    void setAuthMethodCode(String argAuthMethodCode);
}
