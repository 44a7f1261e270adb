package dtv.xst.dao.tsn;

import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

/**
 * A transaction that moves money between tills, the safe and the bank (pickups, loans, paid in/out, counts).
 */
public interface ITenderControlTransaction
        extends IPosTransaction {

    /** Returns the type code. */
    String getTypeCode();

    /** Sets the type code. */
    void setTypeCode(String argTypeCode);

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);

    /** Returns the reason code object. */
    IReasonCode getReasonCodeObject();

    /** Sets the reason code object. */
    void setReasonCodeObject(IReasonCode argReasonCodeObject);

    /** Returns the funds receipt party. */
    IParty getFundsReceiptParty();

    /** Sets the funds receipt party. */
    void setFundsReceiptParty(IParty argFundsReceiptParty);

    /** Returns the inbound session id. */
    long getInboundSessionId();

    /** Sets the inbound session id. */
    void setInboundSessionId(long argInboundSessionId);

    /** Returns the inbound session. */
    ISession getInboundSession();

    /** Sets the inbound session. */
    void setInboundSession(ISession argInboundSession);

    /** Returns the outbound session id. */
    long getOutboundSessionId();

    /** Sets the outbound session id. */
    void setOutboundSessionId(long argOutboundSessionId);

    /** Returns the outbound session. */
    ISession getOutboundSession();

    /** Sets the outbound session. */
    void setOutboundSession(ISession argOutboundSession);

    /** Returns the inbound tender repository. */
    ITenderRepository getInboundTenderRepository();

    /** Sets the inbound tender repository. */
    void setInboundTenderRepository(ITenderRepository argInboundTenderRepository);

    /** Returns the outbound tender repository. */
    ITenderRepository getOutboundTenderRepository();

    /** Sets the outbound tender repository. */
    void setOutboundTenderRepository(ITenderRepository argOutboundTenderRepository);

    /** Returns the safe bag id. */
    String getSafeBagId();

    /** Sets the safe bag id. */
    void setSafeBagId(String argSafeBagId);

    /** Returns the tender type counts. */
    List<ITenderTypeCount> getTenderTypeCounts();

    /** Sets the tender type counts. */
    void setTenderTypeCounts(List<ITenderTypeCount> argTenderTypeCounts);

    /** Adds to the tender type count. */
    void addTenderTypeCount(ITenderTypeCount argTenderTypeCount);
}
