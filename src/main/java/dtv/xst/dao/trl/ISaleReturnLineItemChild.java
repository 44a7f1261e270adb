package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

/**
 * A data model that belongs to a sale/return line (a modifier or note of it).
 */
public interface ISaleReturnLineItemChild
        extends IDataModel {

    /** Returns the parent line. */
    ISaleReturnLineItem getParentLine();

    /** Sets the parent line. */
    void setParentLine(ISaleReturnLineItem argParentLine);
}
