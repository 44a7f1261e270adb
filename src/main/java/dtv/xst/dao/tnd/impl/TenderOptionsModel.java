package dtv.xst.dao.tnd.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tnd.ITenderOptions;

/**
 * Model of {@link ITenderOptions}.
 */
public class TenderOptionsModel extends AbstractDataModelImpl implements ITenderOptions {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getTenderId() { return getString("TENDER_ID"); }
    public void setTenderId(String argTenderId) { setValue("TENDER_ID", argTenderId, null); }
    public boolean getMagneticSwipeReaderRequired() { return getBooleanValue("MAGNETIC_SWIPE_READER_REQUIRED"); }
    public void setMagneticSwipeReaderRequired(boolean argMagneticSwipeReaderRequired) { setValue("MAGNETIC_SWIPE_READER_REQUIRED", argMagneticSwipeReaderRequired, null); }
    public boolean getAuthExpirationDateRequired() { return getBooleanValue("AUTH_EXPIRATION_DATE_REQUIRED"); }
    public void setAuthExpirationDateRequired(boolean argAuthExpirationDateRequired) { setValue("AUTH_EXPIRATION_DATE_REQUIRED", argAuthExpirationDateRequired, null); }
    public String getAuthMethodCode() { return getString("AUTH_METHOD_CODE"); }
    public void setAuthMethodCode(String argAuthMethodCode) { setValue("AUTH_METHOD_CODE", argAuthMethodCode, null); }

    // column: CONFIG_ELEMENT VARCHAR DEFAULT '*'
    // column: AUTH_METHOD_CODE VARCHAR
    // column: AUTH_REQUIRED BOOLEAN DEFAULT FALSE
    // column: CASH_CHANGE_LIMIT DECIMAL(17,6)
    // column: CHANGE_ALLOWED_WHEN_FOREIGN BOOLEAN DEFAULT FALSE
    // column: CHANGE_TENDER_ID VARCHAR
    // column: CID_KEYED_REQUIRED BOOLEAN DEFAULT FALSE
    // column: CID_MSR_REQUIRED BOOLEAN DEFAULT FALSE
    // column: CUST_ASSOCIATION BOOLEAN DEFAULT FALSE
    // column: CUST_ID_REQ_CODE VARCHAR
    // column: CUSTOMER_SIGNATURE_REQUIRED BOOLEAN DEFAULT FALSE
    // column: DFLT_TO_AMOUNT_DUE BOOLEAN DEFAULT FALSE
    // column: DISALLOW_SPLIT_TENDER BOOLEAN DEFAULT FALSE
    // column: ENDORSEMENT_REQUIRED BOOLEAN DEFAULT FALSE
    // column: FISCAL_TENDER_ID VARCHAR
    // column: MIN_DAYS_FOR_RETURN INT
    // column: MAX_DAYS_FOR_RETURN INT
    // column: NON_VOIDABLE BOOLEAN DEFAULT FALSE
    // column: OVERTENDER_OVERRIDABLE BOOLEAN DEFAULT FALSE
    // column: PIN_REQUIRED BOOLEAN DEFAULT FALSE
    // column: POSTAL_REQUIRED BOOLEAN DEFAULT FALSE
    // column: POPULATE_SYSTEM_COUNT BOOLEAN DEFAULT FALSE
    // column: INCLUDE_IN_TYPE_COUNT BOOLEAN DEFAULT FALSE
    // column: SERIAL_IDENTIFICATION_NBR_REQUIRED BOOLEAN DEFAULT FALSE
    // column: SUGGEST_DEPOSIT BOOLEAN DEFAULT FALSE
    // column: SUGGESTED_DEPOSIT_THRESHOLD DECIMAL(17,6)
    // column: ASSIGN_CASH_DRAWER_REQUIRED BOOLEAN DEFAULT FALSE
    // column: OPEN_CASH_DRAWER_REQUIRED BOOLEAN DEFAULT FALSE
    // column: POST_VOID_ASSIGN_CASH_DRAWER_REQUIRED BOOLEAN DEFAULT FALSE
    // column: POST_VOID_OPEN_CASH_DRAWER_REQUIRED BOOLEAN DEFAULT FALSE
    // column: UNIT_COUNT_CODE VARCHAR
    // column: CLOSE_COUNT_DISCREPANCY_THRESHOLD DECIMAL(17,6)
}
