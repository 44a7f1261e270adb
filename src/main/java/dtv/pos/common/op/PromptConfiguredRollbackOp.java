/*
 * Asks whether to keep changes to the inventory document in scope, then starts a chain chosen from
 * the action and the document's type code. When the document has a type code, the actions behave
 * as follows. YES on one of the four known types starts that type's save chain. NO starts the
 * configured rollback chain. CANCEL completes. When there is no document or no type code, YES
 * starts the rollback chain and every other action completes. The rollback chain comes only from
 * the RollbackChain parameter and stays null until that parameter is set.
 */
package dtv.pos.common.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.List;

public class PromptConfiguredRollbackOp extends AbstractPromptOp {

    /**
     * These are the document type codes the switch matches. The match is case-sensitive, so
     * "adjustment" would not select the adjustment chain.
     */
    public static final String ADJUSTMENT = "ADJUSTMENT";
    public static final String RECEIVING = "RECEIVING";
    public static final String SHIPPING = "SHIPPING";
    public static final String REPLENISHMENT = "REPLENISHMENT";

    private OpChainKey rollbackChain_;

    @Override
    public String getDefaultPromptKey() {
        return "CANCEL_CHANGES";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Events that are not actions keep the prompt waiting rather than ending the op.
        if (!(argEvent instanceof IXstAction)) {
            return HELPER.waitResponse();
        }

        IInventoryDocument doc =
                (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IXstActionKey key = ((IXstAction) argEvent).getActionKey();

        if (doc != null) {
            String typeCode = doc.getDocumentTypeCode();

            if (typeCode != null) {
                if (key == XstDataActionKey.YES) {
                    // The YES event's string data is stored under ENTERED_YES before any save
                    // chain is chosen.
                    setScopedValue(ValueKeys.ENTERED_YES, argEvent.getStringData());

                    switch (typeCode) {
                    case PromptConfiguredRollbackOp.ADJUSTMENT:
                        return HELPER
                                .getStartChainResponse(
                                        OpChainKey.valueOf("SAVE_EXIT_INVENTORY_ADJUSTMENT"));
                    case PromptConfiguredRollbackOp.RECEIVING:
                        return HELPER
                                .getStartChainResponse(
                                        OpChainKey
                                                .valueOf("INVENTORY_CLOSE_SAVE_EXIT_RECEIVING"));
                    case PromptConfiguredRollbackOp.SHIPPING:
                        // A shipping document with at least one line item gets the save-and-exit
                        // chain. A null or empty line list only saves the document.
                        List<IInventoryDocumentLineItem> lineItems = doc
                                .getInventoryDocumentLineItems();
                        if ((lineItems != null) && (lineItems.size() > 0)) {
                            return HELPER.getStartChainResponse(
                                    OpChainKey.valueOf("SAVE_EXIT_SHIPPING"));
                        } else {
                            return HELPER.getStartChainResponse(OpChainKey.valueOf("SAVE_SHIPPING_DOC"));
                        }
                    case PromptConfiguredRollbackOp.REPLENISHMENT:
                        return HELPER
                                .getStartChainResponse(
                                        OpChainKey.valueOf("INVENTORY_REPLENISHMENT_SAVE_CHANGES"));
                    default:
                        // An unmatched type code leaves the switch and reaches the fallback below,
                        // where YES starts the rollback chain.
                        break;
                    }
                } else if (key == XstDataActionKey.CANCEL) {
                    return HELPER.completeResponse();
                } else if (key == XstDataActionKey.NO) {
                    return HELPER.getStartChainResponse(rollbackChain_);
                }
            }
        }
        // This point is reached in several cases: there is no document or type code, YES was given
        // on an unmatched type, or the action was something other than YES, NO or CANCEL. So NO
        // without a typed document completes instead of rolling back.
        if (key == XstDataActionKey.YES) {
            return HELPER.getStartChainResponse(rollbackChain_);
        } else {
            return HELPER.completeResponse();
        }
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively. Its value becomes a chain key once, at
        // configuration time.
        if ("RollbackChain".equalsIgnoreCase(argName)) {
            rollbackChain_ = OpChainKey.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected OpChainKey getRollbackChain() {
        return rollbackChain_;
    }
}
