package dtv.xst.dao.tsn;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;

/**
 * The amount and count of one tender held in a till session.
 */
public interface ISessionTender
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the session id. */
    long getSessionId();

    /** Sets the session id. */
    void setSessionId(long argSessionId);

    /** Returns the tender id. */
    String getTenderId();

    /** Sets the tender id. */
    void setTenderId(String argTenderId);

    /** Returns the media amount. */
    BigDecimal getMediaAmount();

    /** Sets the media amount. */
    void setMediaAmount(BigDecimal argMediaAmount);

    /** Returns the media count. */
    int getMediaCount();

    /** Sets the media count. */
    void setMediaCount(int argMediaCount);

    /** Returns the session. */
    ISession getSession();

    /** Sets the session. */
    void setSession(ISession argSession);
}
