package dtv.xst.dao.xom;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.trl.ISaleReturnLineItemChild;

/**
 * The link of a sale line to an order detail.
 */
public interface IOrderModifier
        extends IDataModel, ISaleReturnLineItemChild {

    /** @return the detail line number */
    int getDetailLineNumber();

    /** @return the detail type */
    String getDetailType();

    /** @return the order id */
    String getOrderId();

    /** @return the order type */
    String getOrderType();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the sequence */
    int getSequence();

    /** @param argDetailLineNumber the detail line number */
    void setDetailLineNumber(int argDetailLineNumber);

    /** @param argDetailType the detail type */
    void setDetailType(String argDetailType);

    /** @param argExternalOrderId the external order id */
    void setExternalOrderId(String argExternalOrderId);

    /** @param argOrderId the order id */
    void setOrderId(String argOrderId);

    /** @param argOrderType the order type */
    void setOrderType(String argOrderType);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argSequence the sequence */
    void setSequence(int argSequence);
}
