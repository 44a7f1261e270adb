/*
 * Runs the "return with receipt" step. It first puts the configured return item type and a
 * return-mode flag into scope. On a fresh run it routes from the answers the return manager
 * already holds, with no prompt: a blind return goes to the item type's blind-return chain, an
 * unverified one to the item type's regular chain, and any other type to the authorization chain.
 * Commission modifiers held by the manager are copied onto the current sale line before routing.
 * If the manager has no receipt answer or no return type, the base prompt is shown instead.
 * handleDataAction then turns the cashier's answer into the same routes.
 */
package dtv.pos.register.returns;

import dtv.pos.commission.CommAssocsHelper;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PromptReturnWithReceiptOp
        extends AbstractPromptOp {

    private static final Logger logger_ = LogManager.getLogger(PromptReturnWithReceiptOp.class);
    /**
     * Matched case-insensitively in setParameter; its value becomes _returnItemType through
     * ReturnItemType.forName.
     */
    private static final String PARAM_RETURN_ITEM_TYPE = "RETURN_ITEM_TYPE";

    /**
     * Defaults to a regular item when no RETURN_ITEM_TYPE parameter is configured; handleOpExec
     * puts this value into scope on every run.
     */
    private ReturnItemType _returnItemType = ReturnItemType.REGULAR_ITEM;

    @Inject private ReturnManager _returnMgr;
    @Inject private CommAssocsHelper _commAssocsHelper;
    @Inject private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "RETURN_WITH_RECEIPT";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Both scoped values are set before the state check, so they are present on the first run
        // and on any re-entry that carries op state.
        setScopedValue(ValueKeys.RETURN_ITEM_TYPE, _returnItemType);
        setScopedValue(ValueKeys.IN_RETURN_MODE, Boolean.TRUE);

        // A non-null op state sends control straight to the base prompt handling, so the routing
        // below runs only while the op has no state.
        if (getOpState() != null) {
            return super.handleOpExec(argEvent);
        }

        Boolean returnWithReceipt = _returnMgr.getReturnWithReceipt();
        ReturnType returnType = _returnMgr.getCurrentReturnType();
        List<ICommissionModifier> commissionAssociates = _returnMgr.getCurrentCommissionModifiers();

        // If either stored answer is missing, the cashier must be asked, so the base class shows
        // the prompt and the answer comes back through handleDataAction.
        if (returnWithReceipt == null || returnType == null) {
            return super.handleOpExec(argEvent);
        }

        // Modifiers are copied only when the list is non-empty and a current sale line is in
        // scope; a null or empty list skips this step.
        if (commissionAssociates != null && !commissionAssociates.isEmpty()) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

            if (saleLine != null) {
                _commAssocsHelper.addCommissionModifiers(saleLine, commissionAssociates);
            }
        }

        if (returnType == ReturnType.BLIND) {
            // The return is being performed without a receipt, so take the blind return path.
            return handleBlindReturn();

        } else if (returnType == ReturnType.UNVERIFIED) {
            // Returning this item with a receipt, but we are NOT verifying this against sales history.
            // Therefore we take the user down the unverified return path.
            _returnMgr.setReturnWithReceipt(true);

            return handleNotVerifiedReturn();
        }

        // The return is with a receipt and is verified.
        _returnMgr.setReturnWithReceipt(true);

        return handleReturnVerification();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_RETURN_ITEM_TYPE.equalsIgnoreCase(argName)) {
            _returnItemType = ReturnItemType.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Clears the receipt flag, then takes the blind-return chain from the item type read from
     * scope rather than from the field. A missing chain key is logged and answered with an
     * error-notify response.
     */
    protected IOpResponse handleBlindReturn() {
        _returnMgr.setReturnWithReceipt(false);

        ReturnItemType returnType = (ReturnItemType) getScopedValue(ValueKeys.RETURN_ITEM_TYPE);
        OpChainKey chainKey = returnType.getBlindReturnChainKey();

        if (chainKey != null) {
            return HELPER.getStartChainResponse(chainKey);
        } else {
            logger_.error("There is no chain key specified for return item type " + returnType.getName());

            return HELPER.errorNotifyResponse();
        }
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // YES means the customer has a receipt; every other action key is handled as a return
        // without a receipt.
        if (argAction.getActionKey() == XstDataActionKey.YES) {
            _returnMgr.setReturnWithReceipt(true);

            // The type is set to UNVERIFIED only when verification is not required, but the
            // authorization chain is started in both cases.
            if (!_sysConfig.getReturnVerificationRequired()) {
                _returnMgr.setCurrentReturnType(ReturnType.UNVERIFIED);
            }

            return handleReturnVerification();
        } else {
            _returnMgr.setCurrentReturnType(ReturnType.BLIND);

            return handleBlindReturn();
        }
    }

    /**
     * Uses the regular chain key of the field's item type; a null key logs an error and returns an
     * error-notify response.
     */
    protected IOpResponse handleNotVerifiedReturn() {
        OpChainKey chainKey = _returnItemType.getChainKey();

        if (chainKey != null) {
            return HELPER.getStartChainResponse(chainKey);
        } else {
            logger_.error("There is no chain key specified for return item type " + _returnItemType.getName());

            return HELPER.errorNotifyResponse();
        }
    }

    /**
     * Both the verified route in handleOpExec and the YES answer in handleDataAction end here,
     * starting the RETURN_ITEM_AUTHORIZE chain.
     */
    protected IOpResponse handleReturnVerification() {
        return HELPER.getStartChainResponse(OpChainKey.valueOf("RETURN_ITEM_AUTHORIZE"));
    }
}
