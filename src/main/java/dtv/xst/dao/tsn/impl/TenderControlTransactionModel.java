/*
 * Extends the point-of-sale transaction model to record a movement of tender. It stores a type
 * code, an amount, a reason code, the party receiving funds, a safe bag id, inbound and outbound
 * sessions and tender repositories, and a list of tender type counts. Inbound and outbound session
 * ids are kept both as numeric fields and as related objects, each pair written by separate
 * methods. Only setReasonCodeObject does more than store a value: it preserves TYPE_CODE across
 * its setRelated call.
 */
package dtv.xst.dao.tsn.impl;

import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.impl.PosTransactionModel;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderControlTransactionModel;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderTypeCount;
import java.math.BigDecimal;
import java.util.List;

/**
 * Model of {@link ITenderControlTransaction}.
 */
public class TenderControlTransactionModel extends PosTransactionModel implements ITenderControlTransaction, ITenderControlTransactionModel {

    private static final long serialVersionUID = 1L;
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public IReasonCode getReasonCodeObject() { return getRelated("ReasonCodeObject"); }
    public void setReasonCodeObject(IReasonCode argReasonCodeObject) {
        // the reason's type code joins TYPE_CODE, which is also the move's type: a count's
        // discrepancy reason (type TILL_COUNT_DISCREPANCY) keeps the count's type
        String typeCode = getTypeCode();
        setRelated("ReasonCodeObject", argReasonCodeObject, null);
        // Only a non-null code is restored. A code of "A" read before the call is set to "A" again
        // after it, while an unset TYPE_CODE keeps whatever setRelated left there.
        if (typeCode != null) {
            setTypeCode(typeCode);
        }
    }
    public IParty getFundsReceiptParty() { return getRelated("FundsReceiptParty"); }
    public void setFundsReceiptParty(IParty argFundsReceiptParty) { setRelated("FundsReceiptParty", argFundsReceiptParty, null); }
    /**
     * INBOUND_SESSION_ID and the InboundSession relation are set by separate methods, and this
     * class copies neither into the other; the outbound pair works the same way.
     */
    public long getInboundSessionId() { return getLongValue("INBOUND_SESSION_ID"); }
    public void setInboundSessionId(long argInboundSessionId) { setValue("INBOUND_SESSION_ID", argInboundSessionId, null); }
    public ISession getInboundSession() { return getRelated("InboundSession"); }
    public void setInboundSession(ISession argInboundSession) { setRelated("InboundSession", argInboundSession, null); }
    public long getOutboundSessionId() { return getLongValue("OUTBOUND_SESSION_ID"); }
    public void setOutboundSessionId(long argOutboundSessionId) { setValue("OUTBOUND_SESSION_ID", argOutboundSessionId, null); }
    public ISession getOutboundSession() { return getRelated("OutboundSession"); }
    public void setOutboundSession(ISession argOutboundSession) { setRelated("OutboundSession", argOutboundSession, null); }
    public ITenderRepository getInboundTenderRepository() { return getRelated("InboundTenderRepository"); }
    public void setInboundTenderRepository(ITenderRepository argInboundTenderRepository) { setRelated("InboundTenderRepository", argInboundTenderRepository, null); }
    public ITenderRepository getOutboundTenderRepository() { return getRelated("OutboundTenderRepository"); }
    public void setOutboundTenderRepository(ITenderRepository argOutboundTenderRepository) { setRelated("OutboundTenderRepository", argOutboundTenderRepository, null); }
    public String getSafeBagId() { return getString("SAFE_BAG_ID"); }
    public void setSafeBagId(String argSafeBagId) { setValue("SAFE_BAG_ID", argSafeBagId, null); }
    public List<ITenderTypeCount> getTenderTypeCounts() { return getList("TenderTypeCounts"); }
    public void setTenderTypeCounts(List<ITenderTypeCount> argTenderTypeCounts) { setList("TenderTypeCounts", argTenderTypeCounts, null); }
    /**
     * Appends to the same "TenderTypeCounts" list that the getter and setter use.
     */
    public void addTenderTypeCount(ITenderTypeCount argTenderTypeCount) { addToList("TenderTypeCounts", argTenderTypeCount, null); }
}
