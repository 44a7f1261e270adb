/*
 * Adds five string codes about how a tender was authorized and entered to the shared tender line
 * fields. The account receivable, check, credit/debit and voucher line models all extend this
 * class and inherit these accessors unchanged. Each accessor reads or writes one named value
 * through the inherited getString and setValue calls.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;

/**
 * Model of {@link IAuthorizableTenderLineItem}.
 */
public class AuthorizableTenderLineItemModel extends TenderLineItemModel implements IAuthorizableTenderLineItem {

    private static final long serialVersionUID = 1L;
    /**
     * Each getter and its setter must use the same literal name, such as TRACE_NUMBER here, or
     * values written by one will not be read back by the other.
     */
    public String getTraceNumber() { return getString("TRACE_NUMBER"); }
    public void setTraceNumber(String argTraceNumber) { setValue("TRACE_NUMBER", argTraceNumber, null); }
    public String getAuthorizationCode() { return getString("AUTHORIZATION_CODE"); }
    public void setAuthorizationCode(String argAuthorizationCode) { setValue("AUTHORIZATION_CODE", argAuthorizationCode, null); }
    public String getAdjudicationCode() { return getString("ADJUDICATION_CODE"); }
    public void setAdjudicationCode(String argAdjudicationCode) { setValue("ADJUDICATION_CODE", argAdjudicationCode, null); }
    public String getEntryMethodCode() { return getString("ENTRY_METHOD_CODE"); }
    public void setEntryMethodCode(String argEntryMethodCode) { setValue("ENTRY_METHOD_CODE", argEntryMethodCode, null); }
    public String getAuthorizationMethodCode() { return getString("AUTHORIZATION_METHOD_CODE"); }
    public void setAuthorizationMethodCode(String argAuthorizationMethodCode) { setValue("AUTHORIZATION_METHOD_CODE", argAuthorizationMethodCode, null); }
}
