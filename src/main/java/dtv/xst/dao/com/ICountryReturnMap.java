package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * Whether items bought in one country may be returned in another.
 */
public interface ICountryReturnMap
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the purchased from. */
    String getPurchasedFrom();

    /** Sets the purchased from. */
    void setPurchasedFrom(String argPurchasedFrom);

    /** Returns the return to. */
    String getReturnTo();

    /** Sets the return to. */
    void setReturnTo(String argReturnTo);

    /** Returns the disallow cross border flag. */
    boolean getDisallowCrossBorderFlag();

    /** Sets the disallow cross border flag. */
    void setDisallowCrossBorderFlag(boolean argDisallowCrossBorderFlag);
}
