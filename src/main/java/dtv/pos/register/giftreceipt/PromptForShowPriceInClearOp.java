package dtv.pos.register.giftreceipt;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Operation used to prompt user back if value of
 * gift receipt showPriceInClear selection is
 * dependent on user choice and configuration
 *
 */
public class PromptForShowPriceInClearOp extends PromptYesNoOp {

    /**
     * Representation of system configuration
     * describing an OPTIONAL showPrice configured option
     */
    public static final String OPTIONAL = "OPTIONAL";
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Only an explicit YES turns prices on. NO or any other event stores false, so the flag is
        // always set once a response arrives.
        if (argEvent instanceof IXstAction) {
            IXstActionKey key = ((IXstAction) argEvent).getActionKey();
            if (XstDataActionKey.YES.equals(key)) {
                setScopedValue(ValueKeys.SHOW_PRICE_ON_GIFT_RECEIPT, true);
                return HELPER.completeResponse();
            }
        }

        setScopedValue(ValueKeys.SHOW_PRICE_ON_GIFT_RECEIPT, false);
        return HELPER.completeResponse();
    }

    /**
     * Checks to see if GIFT_RECEIPTS in
     * transaction scope is not empty
     * and systemConfig parameter showPriceInClear
     * is defined for OPTIONAL.
     * If the op is not applicable then isOpApp will bypass
     * this operation.
     * @return if conditions are met
     */
    @Override
    public boolean isOperationApplicable() {
        GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> list;
        try {
            // If the stored value is of another type, the cast fails. That case is treated like
            // having no gift receipt data.
            list = (GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>)
                     _transactionScope.getValue(TransactionScopeKeys.GIFT_RECEIPTS);
        }
        catch (Exception ex) {
            list = null;
        }

        // Counts groups, not items, so one empty group still makes the list non-empty. The
        // configuration must equal OPTIONAL exactly.
        return list != null
                && !list.isEmpty()
                && OPTIONAL.equals(_sysConfig.getPromptForShowPriceInClear());
    }
}
