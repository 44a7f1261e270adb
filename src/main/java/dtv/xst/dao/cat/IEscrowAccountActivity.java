package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model escrow account activity.
 */
public interface IEscrowAccountActivity
        extends IDataModel {

    /** @param argActivityDate the activity date */
    void setActivityDate(Date argActivityDate);

    /** @param argAmt the amt */
    void setAmt(BigDecimal argAmt);

    /** @param argBusinessDate the business date */
    void setBusinessDate(Date argBusinessDate);

    /** @param argRetailLocationId the retail location id */
    void setRetailLocationId(long argRetailLocationId);

    /** @param argSourceCustAccountCode the source cust account code */
    void setSourceCustAccountCode(String argSourceCustAccountCode);

    /** @param argSourceCustAccountId the source cust account id */
    void setSourceCustAccountId(String argSourceCustAccountId);

    /** @param argTransactionSequence the transaction sequence */
    void setTransactionSequence(long argTransactionSequence);

    /** @param argWorkstationId the workstation id */
    void setWorkstationId(long argWorkstationId);
}
