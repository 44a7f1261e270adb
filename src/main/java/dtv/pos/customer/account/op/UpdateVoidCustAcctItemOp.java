/*
 * Voids a selected customer-account sale line, its cascade-delete child lines, the account's new
 * deposits, and fee lines tied to the same account in the current transaction. handleOpExec reads
 * the current sale line from scope and resolves its account through getCustomerAccount, which
 * tries the current account first and then the line's account modifier. It calls voidLine for each
 * line from createVoidList and then voidNewDeposits. voidLine zeroes the line's extended amount,
 * marks the line void only when isVoidableLine allows it, and sets the matching account detail to
 * _detailStateCode with an activity record whenever a detail is found. Fee lines are picked by
 * doesNonPhysicalItemTypeMatch, which accepts shipping fees only for account types that
 * doesCustAccountAllowShippingFeeRemoval approves.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ILineItemAssociationTypeCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 고객 계정에서 선택된 아이템과 연관된 라인, 새로 만들어진 보증금 및 관련 수수료 아이템을 취소하는 조작 콤퍼넌트
 */
public class UpdateVoidCustAcctItemOp extends Operation
{
    @Inject
    private CustomerAccountHelper _accountHelper;
    /**
     * State code written to account details and activity records when lines are voided; it starts
     * as VOID and can be replaced through the detailStateCode parameter.
     */
    private String _detailStateCode = CustomerItemAccountDetailStateType.VOID.getName();
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private Provider<AccountManager> _amProvider;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // When no sale line is selected, nothing is voided and the op still completes normally.
        ISaleReturnLineItem selectedLine =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        if (selectedLine != null)
        {
            IPosTransaction trans = this._transactionScope.getTransaction();
            ICustomerItemAccount account = getCustomerAccount(selectedLine);

            // 선택된 라인과 연쇄 삭제되는 하위 라인을 취소한다.
            for (ISaleReturnLineItem voidLine : createVoidList(selectedLine))
            {
                voidLine(voidLine, account, trans);
            }

            // 고객이 새로 형성한 보증금을 취소한다
            voidNewDeposits(account, trans);

            // Fee lines are searched only when a transaction is in scope, and a fee belongs to
            // this account when its modifier's account id matches ignoring case.
            if (trans != null)
            {
                // 이 계정에 연결된 수수료 비물리 아이템을 취소한다
                for (ISaleReturnLineItem saleItem : trans.getLineItems(ISaleReturnLineItem.class))
                {
                    if (saleItem.getCustomerAccountModifier() != null && saleItem
                        .getCustomerAccountModifier().getCustAccountId()
                        .equalsIgnoreCase(account.getCustAccountId())
                        && saleItem.getItem() instanceof INonPhysicalItem)
                    {
                        INonPhysicalItem nonPhys = (INonPhysicalItem) saleItem.getItem();
                        if (doesNonPhysicalItemTypeMatch(account,
                            nonPhys.getNonPhysicalItemTypeCode()))
                        {
                            // Fee lines are voided here without the isVoidableLine check used for
                            // other lines, and their detail always gets VOID rather than the
                            // configured _detailStateCode.
                            saleItem.setVoid(true);
                            ICustomerItemAccountDetail detail =
                                this._accountHelper.getCorrespondingAccountDetail(saleItem, account);
                            if (detail != null)
                            {
                                detail.setStateCode(CustomerItemAccountDetailStateType.VOID.getName());
                            }
                        }
                    }
                }
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case, and an unknown state name leaves
        // _detailStateCode unchanged because the lookup failure is swallowed.
        if ("detailStateCode".equalsIgnoreCase(argName))
        {
            try
            {
                CustomerItemAccountDetailStateType state =
                    CustomerItemAccountDetailStateType.forName(argValue);
                this._detailStateCode = state.getName();
            }
            catch (Exception e)
            {
                // Ignored
            }
        }
        else
        {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * 취소할 라인 목록을 반환합니다. 부모 라인과, 아직 취소되지 않은 연쇄 삭제 대상 하위 라인이 포함됩니다.
     *
     * @param argParentLine 판매선 아이템
     * @return 취소될 선의 목록
     */
    protected List<ISaleReturnLineItem> createVoidList(ISaleReturnLineItem argParentLine) {
        // The parent line always comes first; a child is added only when its association type is
        // cascade-delete and the child is not already void, and only the parent's direct
        // associations are checked, not grandchildren.
        List<ISaleReturnLineItem> linesToVoid = new ArrayList<>();
        linesToVoid.add(argParentLine);
        List<ILineItemAssociationModifier> assocMods =
            argParentLine.getLineItemAssociationModifiers();
        for (ILineItemAssociationModifier assocMod : assocMods)
        {
            ILineItemAssociationTypeCode assocType =
                assocMod.getLineItemAssociationTypeCode();
            boolean childVoided = assocMod.getChildLineItem().getVoid();
            if (!childVoided && assocType != null && assocType.getCascadeDelete())
            {
                linesToVoid.add(assocMod.getChildLineItem());
            }
        }
        return linesToVoid;
    }

    protected boolean doesCustAccountAllowShippingFeeRemoval(ICustomerItemAccount argCustAcct) {
        if (CustomerAccountType.forName(argCustAcct.getCustAccountCode())
            .equals(CustomerAccountType.SPECIAL_ORDER))
        {
            return true;
        }
        else
        {
            if (CustomerAccountType.forName(argCustAcct.getCustAccountCode())
                .equals(CustomerAccountType.SEND_SALE))
            {
                // 배송비 자동 생성이 켜져 있고 무게 기반 배송비가 아닐 때만 배송비를 제거할 수 있다
                if (this._sysConfig.isAutoGenerateShippingFee() && !this._sysConfig
                    .isGenerateWeightedSendSaleShippingFee())
                {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Service fees and layaway setup fees match for any account, while send-sale and special-order
     * shipping fees match only when the account allows shipping fee removal.
     */
    protected boolean doesNonPhysicalItemTypeMatch(ICustomerItemAccount argCustAcct, String argType) {
        if (NonPhysicalItemType.SP_ORDER_SERVICE_FEE.matches(argType)
            || NonPhysicalItemType.LAYAWAY_SETUP_FEE.matches(argType))
        {
            return true;
        }
        else
        {
            if (doesCustAccountAllowShippingFeeRemoval(argCustAcct)
                && (NonPhysicalItemType.SENDSALE_SHIPPING_FEE.matches(argType)
                || NonPhysicalItemType.SP_ORDER_SHIPPING_FEE.matches(argType)))
            {
                return true;
            }
            return false;
        }
    }

    protected ICustomerItemAccount getCustomerAccount(ISaleReturnLineItem argLine) {
        // 보다 최근의 계정을 조회하여 먼저 시도합니다.
        ICustomerItemAccount account =
            (ICustomerItemAccount) this._accountHelper.getCurrentAccount(
                (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        if (account == null)
        {
            // If the most recent account isn't available, then look to the line item.
            ICustomerItemAccountModifier mod = argLine.getCustomerAccountModifier();
            // The fallback looks up the account model by the code and id stored on the line's
            // account modifier.
            ICustomerAccountType custAcctType =
                CustomerAccountType.forName(mod.getCustAccountCode());
            ICustomerAccountMaintModel custAcctModel = this._amProvider.get()
                .getCurrentCustAccountModel(custAcctType, mod.getCustAccountId());
            account = (ICustomerItemAccount) custAcctModel.getAccount();
        }
        return account;
    }

    protected boolean isVoidable(String detailStateCode) {
        // valueOf needs the state code to be the exact constant name; the state's isNew flag then
        // decides.
        return CustomerItemAccountDetailStateType.valueOf(detailStateCode).isNew();
    }

    /**
     * A line is voidable only when it is not already void and either no transaction is in scope or
     * the line's parent transaction equals the given one; the detail state must then be new. For
     * example, an unvoided line from an earlier transaction stays unvoided while a current
     * transaction is in scope.
     */
    protected boolean isVoidableLine(
        ISaleReturnLineItem argLine,
        ICustomerItemAccountDetail argAcctDetail,
        IPosTransaction argTrans) {
        boolean voidable = false;
        String detailStateCode = argAcctDetail.getStateCode();
        if (!argLine.getVoid() && argTrans == null)
        {
            voidable = isVoidable(detailStateCode);
        }
        else if (!argLine.getVoid()
            && argLine.getParentTransaction() != null
            && argLine.getParentTransaction().equals(argTrans))
        {
            voidable = isVoidable(detailStateCode);
        }
        return voidable;
    }

    protected void voidLine(
        ISaleReturnLineItem argLine,
        ICustomerItemAccount argAccount,
        IPosTransaction argTransaction) {
        // The extended amount is forced to zero even when the line ends up not voided or no
        // account detail is found.
        argLine.setForceZeroExtendedAmt(true);
        if (argAccount != null)
        {
            ICustomerItemAccountDetail voidDetail =
                this._accountHelper.getCorrespondingAccountDetail(argLine, argAccount);
            if (voidDetail == null)
            {
                // Without a matching detail, the line keeps its void flag and no state or activity
                // is written.
                return;
            }
            if (isVoidableLine(argLine, voidDetail, argTransaction))
            {
                argLine.setVoid(true);
            }
            // The detail state and the activity record are written even when isVoidableLine
            // returned false, so the account shows the change while the line itself may stay
            // active.
            voidDetail.setStateCode(this._detailStateCode);
            ICustomerItemAccountActivity activity = this._accountHelper.addAccountItemActivity(voidDetail,
                    CustomerItemAccountActivityCodeType.MODIFY_STATUS,
                voidDetail.getRetailLineItem());
            activity.setAccountLineItemStateCode(this._detailStateCode);
        }
    }

    /**
     * Only deposit details still in the NEW state are handled; each one's retail line goes through
     * voidLine, then the detail state is set again, and the cast requires that retail line to be a
     * sale line.
     */
    protected void voidNewDeposits(ICustomerItemAccount argAccount, IPosTransaction argTransaction) {
        List<ICustomerItemAccountDetail> details = argAccount.getCustItemAccountDetails();

        for (ICustomerItemAccountDetail detail : details)
        {
            if (CustomerItemAccountDetailType.DEPOSIT.matches(detail.getTypeCode())
                && CustomerItemAccountDetailStateType.NEW.matches(detail.getStateCode()))
            {
                voidLine((ISaleReturnLineItem) detail.getRetailLineItem(), argAccount,
                    argTransaction);
                detail.setStateCode(this._detailStateCode);
            }
        }
    }
}
