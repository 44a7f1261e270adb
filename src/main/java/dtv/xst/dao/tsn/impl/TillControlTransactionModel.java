/*
 * Adds till-control fields to the inherited POS transaction model, stored through the same
 * inherited keyed accessors. The reason code is held as a related object and the detail rows as a
 * keyed list.
 */
package dtv.xst.dao.tsn.impl;

import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trn.impl.PosTransactionModel;
import dtv.xst.dao.tsn.ITillControlTransaction;
import dtv.xst.dao.tsn.ITillControlTransactionDetail;
import java.util.List;

/**
 * Model of {@link ITillControlTransaction}.
 */
public class TillControlTransactionModel extends PosTransactionModel implements ITillControlTransaction {

    private static final long serialVersionUID = 1L;
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    /**
     * The reason code is read and written as a related object through getRelated and setRelated,
     * not as a plain value.
     */
    public IReasonCode getReasonCodeObject() { return getRelated("ReasonCodeObject"); }
    public void setReasonCodeObject(IReasonCode argReasonCodeObject) { setRelated("ReasonCodeObject", argReasonCodeObject, null); }
    public String getEmployeeId() { return getString("EMPLOYEE_ID"); }
    public void setEmployeeId(String argEmployeeId) { setValue("EMPLOYEE_ID", argEmployeeId, null); }
    /**
     * Get, set and add all use the "TillControlTransactionDetails" key, so a row added through
     * addTillControlTransactionDetail goes to the same keyed list that this getter reads.
     */
    public List<ITillControlTransactionDetail> getTillControlTransactionDetails() { return getList("TillControlTransactionDetails"); }
    public void setTillControlTransactionDetails(List<ITillControlTransactionDetail> argTillControlTransactionDetails) { setList("TillControlTransactionDetails", argTillControlTransactionDetails, null); }
    public void addTillControlTransactionDetail(ITillControlTransactionDetail argTillControlTransactionDetail) { addToList("TillControlTransactionDetails", argTillControlTransactionDetail, null); }
}
