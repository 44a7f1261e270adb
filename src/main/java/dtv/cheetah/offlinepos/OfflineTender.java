package dtv.cheetah.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ITender;

import java.math.BigDecimal;

/**
 * A tender line of an offline sale.
 */
public class OfflineTender implements ITender {
    private ITender.TenderType _tenderType;
    private BigDecimal _amount;
    private String _authCode;
    private String _comments;
    private boolean _refund;
    private boolean _void;

    /** @return the tender type */
    public ITender.TenderType getTenderType() {
        return _tenderType;
    }

    /** @param argTenderType the tender type */
    public void setTenderType(ITender.TenderType argTenderType) {
        _tenderType = argTenderType;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the auth code */
    public String getAuthCode() {
        return _authCode;
    }

    /** @param argAuthCode the auth code */
    public void setAuthCode(String argAuthCode) {
        _authCode = argAuthCode;
    }

    /** @return the comments */
    public String getComments() {
        return _comments;
    }

    /** @param argComments the comments */
    public void setComments(String argComments) {
        _comments = argComments;
    }

    /** @return the refund */
    public boolean isRefund() {
        return _refund;
    }

    /** @param argRefund the refund */
    public void setRefund(boolean argRefund) {
        _refund = argRefund;
    }

    /** @return the void */
    public boolean isVoid() {
        return _void;
    }

    /** @param argVoid the void */
    public void setVoid(boolean argVoid) {
        _void = argVoid;
    }
}
