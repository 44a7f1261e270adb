/*
 * Order modifier record that links an order detail to a sale line of a transaction. The detail is
 * identified by organization, order id and type, sequence and detail line number. Every value is
 * kept in the inherited keyed storage, while the parent sale line is held as a related object
 * rather than as a column.
 */
package dtv.xst.dao.xom.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderModifier;

/**
 * Model of {@link IOrderModifier}.
 */
public class OrderModifierModel extends AbstractDataModelImpl implements IOrderModifier {

    private static final long serialVersionUID = 1L;
    public int getDetailLineNumber() { return getIntValue("DETAIL_LINE_NUMBER"); }
    public String getDetailType() { return getString("DETAIL_TYPE"); }
    public String getOrderId() { return getString("ORDER_ID"); }
    public String getOrderType() { return getString("ORDER_TYPE"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public int getSequence() { return getIntValue("SEQUENCE"); }
    public void setDetailLineNumber(int argDetailLineNumber) { setValue("DETAIL_LINE_NUMBER", argDetailLineNumber, null); }
    public void setDetailType(String argDetailType) { setValue("DETAIL_TYPE", argDetailType, null); }
    public void setExternalOrderId(String argExternalOrderId) { setValue("EXTERNAL_ORDER_ID", argExternalOrderId, null); }
    public void setOrderId(String argOrderId) { setValue("ORDER_ID", argOrderId, null); }
    public void setOrderType(String argOrderType) { setValue("ORDER_TYPE", argOrderType, null); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public void setSequence(int argSequence) { setValue("SEQUENCE", argSequence, null); }
    /**
     * The parent sale line is reached by the relationship name "ParentLine", not through the key
     * values above.
     */
    public ISaleReturnLineItem getParentLine() { return getRelated("ParentLine"); }
    public void setParentLine(ISaleReturnLineItem argParentLine) { setRelated("ParentLine", argParentLine, null); }
}
