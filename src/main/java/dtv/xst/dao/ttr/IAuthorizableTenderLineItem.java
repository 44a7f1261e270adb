package dtv.xst.dao.ttr;

import dtv.xst.dao.trl.IAuthorizableLineItem;

/**
 * A tender line whose amount is authorized by an outside host.
 */
public interface IAuthorizableTenderLineItem
        extends ITenderLineItem, IAuthorizableLineItem {

    /** Returns the trace number. */
    String getTraceNumber();

    /** Sets the trace number. */
    void setTraceNumber(String argTraceNumber);
}
