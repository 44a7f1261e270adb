/*
 * Read-only display wrapper around one offline tender. Values pass through to the wrapped tender,
 * two extra getters supply translation keys for status and type, and every setter does nothing.
 */
package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ITender;

import dtv.xst.dao.tnd.TenderStatus;

import java.math.BigDecimal;

/**
 * The TenderItemModel is the model containing field information for an offline tender line item.
 * <p> 
 * 
 */
public class TenderItemModel implements ITender {

    private ITender _tender;

    public TenderItemModel(ITender argTender) {
        _tender = argTender;
    }

    @Override
    public BigDecimal getAmount() {
        return _tender.getAmount();
    }

    @Override
    public String getAuthCode() {
        return _tender.getAuthCode();
    }

    @Override
    public String getComments() {
        return _tender.getComments();
    }

    public String getTenderStatusCodeTranslated() {
        // Refund tenders map to REFUND and all others to TENDER. The key is returned untranslated.
        TenderStatus status = _tender.isRefund() ? TenderStatus.REFUND : TenderStatus.TENDER;
        return status.getTranslationKey();
    }

    @Override
    public TenderType getTenderType() {
        return _tender.getTenderType();
    }

    public String getTenderTypeTranslated() {
        // Appends the enum constant name to a fixed prefix, so each TenderType constant yields its
        // own key; a constant named X gives "_offlineTenderTypeX".
        return "_offlineTenderType".concat(getTenderType().name());
    }

    @Override
    public boolean isRefund() {
        return _tender.isRefund();
    }

    @Override
    public boolean isVoid() {
        return _tender.isVoid();
    }

    public void setAmount(BigDecimal argAmount) {
        // Not settable
    }

    public void setAuthCode(String argAuthCode) {
        // Not settable
    }

    public void setComments(String argComments) {
        // Not settable
    }

    public void setRefund(boolean argIsRefund) {
        // Not settable
    }

    public void setTenderType(TenderType argTenderType) {
        // Not settable
    }

    public void setVoid(boolean argIsVoid) {
        // Not settable
    }
}
