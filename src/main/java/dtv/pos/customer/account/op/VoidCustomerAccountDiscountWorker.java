/*
 * Extends the base discount voiding so that voiding a discount also voids its matching price
 * modifiers on the customer account's open item lines. It also marks the discount line void in the
 * current transaction. handleDiscountLine voids each modifier whose reason equals the given reason
 * and whose reason line is equivalent to the discount line, and voids any bounce-back coupon for
 * it in the retail sale transaction. Discount lines from another transaction are first copied into
 * the current one by getDiscountLineFromTransaction, and the copy is what gets voided. Discounts
 * with an award transaction id are also queued on the account maintenance model.
 */
package dtv.pos.customer.account.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountMaintEditModel;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.VoidDiscountWorker;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * 고객계정 조회에 사용되는 아이템에 할인을 취소하는 데 사용합니다
 */
public class VoidCustomerAccountDiscountWorker extends VoidDiscountWorker {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private Provider<AccountManager> _amProvider;
    @Inject
    private DiscountHelper _discountHelper;

    /**
     * 할인 라인이 현재 거래에 속하지 않으면 복사본을 만들어 현재 거래에 추가합니다.
     *
     * @param argDiscountLine 할인된 항목
     * @return 할인할 아이템
     */
    protected IDiscountLineItem getDiscountLineFromTransaction(IDiscountLineItem argDiscountLine) {
        IPosTransaction trans = _transactionScope.getTransaction();
        // When the discount already belongs to the current transaction, the original line is
        // returned and later voided in place.
        if (trans.equals(argDiscountLine.getParentTransaction()))
        {
            return argDiscountLine;
        }
        else
        {
            IDiscountLineItem newLine =
                (IDiscountLineItem) DataFactory.createObject(IDiscountLineItem.class);
            _discountHelper.copyDiscountLineItem(argDiscountLine, newLine);

            // 복사된 할인 라인을 현재 거래에 추가합니다
            trans.addRetailTransactionLineItem(newLine);

            return newLine;
        }
    }

    /**
     * 계정에 있는 아이템 원가에 할인된 요인을 취소하고 할인된 링크를 취소합니다.
     *
     * @param argDiscountLine 취소할 할인 라인
     * @param argReason 할인 이유
     */
    @Override
    protected void handleDiscountLine(
        IRetailTransactionLineItem argDiscountLine,
        RetailPriceModifierReasonCode argReason) {
        ICustomerItemAccount account =
            (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        List<ICustomerItemAccountDetail> details =
            _accountHelper.getOpenAccountDetails(account, false);

        // 계정 아이템에서 이 할인과 일치하는 가격 수정자를 찾아 취소한다
        for (ICustomerItemAccountDetail detail : details)
        {
            IRetailTransactionLineItem item = detail.getRetailLineItem();
            // Only details whose retail line is a sale line can carry price modifiers, so any
            // other line type is skipped.
            if (item instanceof ISaleReturnLineItem)
            {
                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) item;
                for (IRetailPriceModifier modifier : saleLine.getRetailPriceModifiers())
                {
                    RetailPriceModifierReasonCode modReason =
                        RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
                    // The reason comes from forName on the modifier's code and is compared by
                    // identity with the given reason, then the reason line is tested with
                    // isEquivalent.
                    if (modReason == argReason
                        && isEquivalent(modifier.getReasonLineItem(), argDiscountLine))
                    {
                        modifier.setVoid(true);
                        _discountHelper.voidBounceBackCoupon((IRetailTransaction) _transactionScope
                            .getTransaction(TransactionType.RETAIL_SALE), modifier);
                        saleLine.setRetailPriceModifiers(saleLine.getRetailPriceModifiers());
                    }
                }
            }
        }

        // The cast requires the given line to be a discount line.
        IDiscountLineItem newDiscountLine = getDiscountLineFromTransaction((IDiscountLineItem) argDiscountLine);
        newDiscountLine.setVoid(true);

        // Only discounts with a non-empty award transaction id are queued, and the current account
        // model must be an AccountMaintEditModel for the cast to work.
        if (!StringUtils.isEmpty(newDiscountLine.getAwardTransactionId()))
        {
            ICustomerAccountMaintModel accountModel = this._amProvider.get()
                .getCurrentCustAccountModel((ICustomerAccountType) getScopedValue(
                    ValueKeys.CURRENT_ACCOUNT_TYPE));
            ((AccountMaintEditModel) accountModel).addAwardDiscountToVoid(newDiscountLine);
        }
    }

}
