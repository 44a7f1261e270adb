/*
 * Voids the transaction's lines for the configured donation item and can then show a notification
 * prompt. isOperationApplicable lets the op run only when donations are enabled, no return is in
 * progress and hasDonationLineItem finds an unvoided line for the configured item. handleOpExec
 * then calls voidDonationLineItems and returns a prompt response only when configuration allows it
 * and at least one line was voided. The prompt key is PROMPT_VOID_DONATION_ITEM unless the
 * NotifyPromptKey parameter replaces it.
 */
package dtv.pos.charity;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Voids the donation sale line item if a valid transaction exists and triggers a prompt if it's configured that way.
 */
public class VoidDonationLineItemOp extends Operation {

    /**
     * Default key, replaced when setParameter receives NotifyPromptKey.
     */
    private String notifyPromptKey_ = "PROMPT_VOID_DONATION_ITEM";
    @Inject private ReturnManager _returnMgr;
    @Inject private SysConfigAccessor _sysConfig;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        boolean isDonationItemVoided = voidDonationLineItems();

        // Both conditions must hold, so with nothing voided the op completes without a prompt even
        // when notification is enabled.
        if (_sysConfig.getAllowPromptNotificationWhenDonationItemVoided() && isDonationItemVoided) {
            return HELPER.getCompletePromptResponse(getNotifyPromptKey(), new IFormattable[] {});
        }
        else {
            return HELPER.completeResponse();
        }
    }

    @Override
    public boolean isOperationApplicable() {
        ReturnType returnType = _returnMgr.getCurrentReturnType();
        boolean hasDonation = hasDonationLineItem();
        // A non-null return type means a return is in progress, which blocks the op.
        boolean isOpApplicable = (hasDonation && _sysConfig.isDonationEnabled() && returnType == null);
        return isOpApplicable;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Name matching ignores case, so "notifypromptkey" also sets the key; every other
        // parameter goes to the superclass.
        if ("NotifyPromptKey".equalsIgnoreCase(argName)) {
            notifyPromptKey_ = argValue;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * @return Returns the notifyPromptKey_.
     */
    protected String getNotifyPromptKey() {
        return notifyPromptKey_;
    }

    /**
     * Returns true if the transaction has an unvoided line for the configured donation item.
     *
     * @return boolean
     */
    protected boolean hasDonationLineItem() {
        IPosTransaction trans = _transactionScope.getTransaction();
        boolean result = false;

        if (trans != null) {
            for (ISaleReturnLineItem saleLine : trans.getLineItems(ISaleReturnLineItem.class)) {
                // Unlike voidDonationLineItems, this loop does not skip returned lines, so the op
                // can be applicable yet void nothing and then complete without a prompt.
                if (!saleLine.getVoid() && saleLine.getItem() instanceof INonPhysicalItem) {
                    INonPhysicalItem nonPhsicalItem = (INonPhysicalItem) saleLine.getItem();
                    if (NonPhysicalItemType.DONATION.matches(nonPhsicalItem.getNonPhysicalItemTypeCode())) {
                        // Compares ignoring case and expects a non-null item id on donation items.
                        if (nonPhsicalItem.getItemId().equalsIgnoreCase(_sysConfig.getDonationDefaultNonMerchItemId())) {
                            result = true;
                            // One match is enough to make the op applicable.
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Voids all non-returned lines of the configured donation item on the current transaction
     *
     * @return boolean true if a donation line item is voided, false otherwise.
     */
    protected boolean voidDonationLineItems() {
        // No null check here; isOperationApplicable already returned false when
        // hasDonationLineItem found no transaction.
        IPosTransaction trans = _transactionScope.getTransaction();
        boolean donationItemVoided = false;
        // No break, so every match is voided: with two matching donation lines, both get
        // setVoid(true) and the method returns true.
        for (ISaleReturnLineItem saleLine : trans.getLineItems(ISaleReturnLineItem.class)) {
            if (!saleLine.getVoid() && saleLine.getItem() instanceof INonPhysicalItem) {
                if (!saleLine.getReturn()) {
                    INonPhysicalItem nonPhsicalItem = (INonPhysicalItem) saleLine.getItem();
                    if (NonPhysicalItemType.DONATION.matches(nonPhsicalItem.getNonPhysicalItemTypeCode())) {
                        if (nonPhsicalItem.getItemId().equalsIgnoreCase(_sysConfig.getDonationDefaultNonMerchItemId())) {
                            saleLine.setVoid(true);
                            donationItemVoided = true;
                        }
                    }
                }
            }
        }
        return donationItemVoided;
    }
}
