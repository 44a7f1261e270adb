package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * A configured shipping fee rule.
 */
public interface IShippingFee
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the rule name. */
    String getRuleName();

    /** Sets the rule name. */
    void setRuleName(String argRuleName);

    /** Returns the priority. */
    int getPriority();

    /** Sets the priority. */
    void setPriority(int argPriority);

    /** Returns the item id. */
    String getItemId();

    /** Sets the item id. */
    void setItemId(String argItemId);
}
