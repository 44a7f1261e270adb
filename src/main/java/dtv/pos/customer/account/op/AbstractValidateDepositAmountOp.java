package dtv.pos.customer.account.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * AbstractValidateDepositAmountOp, provides the following functionality:
 * 
 * <ul>
 * <li>validate the allowable deposit amount</li>
 * <li>adds fee item to the account</li>
 * <li>completes the add to the account function</li>
 * </ul>
 */
public abstract class AbstractValidateDepositAmountOp extends ValidationWithoutPromptOp {

    @Inject
    private CustomerAccountHelper _accountHelper;

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.validation.ValidationWithoutPromptOp#handleOpExec(dtv
     * .pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Deposit handling starts only on the first execution, when there is no op state yet, and
        // only once validation completes. Later executions, such as a return from a prompt, pass
        // straight to the superclass.
        if (getOpState() == null) {
            IOpResponse response = super.handleOpExec(argEvent);
            if (response != null && response.getOpStatus().isComplete()) {
                return handleDeposit();
            }
            return response;
        }
        return super.handleOpExec(argEvent);
    }

    /**
     * Returns the OpChainKey used for adding an item to the account.
     * 
     * @return OpChainKey
     */
    protected abstract OpChainKey getAddItemChainKey();

    /**
     * Returns the OpChainKey used for completing the add item to the account operation.
     * 
     * @return OpChainKey
     */
    protected abstract OpChainKey getCompleteAddItemChainKey();

    /**
     * Returns the NonPhysicalItemType used to create the fee line item on the account
     * 
     * @return NonPhysicalItemType
     */
    protected abstract NonPhysicalItemType getNonPhysicalItemType();

    /**
     * handle the deposit fee line and create and activity as needed
     * 
     * @return IOpResponse next step to process
     */
    protected IOpResponse handleDeposit() {
        IOpResponse response = null;
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        BigDecimal depositAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        //find or create the fee line item
        NonPhysicalItemType npiType = getNonPhysicalItemType();
        // The existing fee or payment line is searched for in the current retail sale transaction.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        ISaleReturnLineItem depositLineItem = _accountHelper.getAccountFeeOrPaymentLine(account,
                npiType, trans);
        // When there is no line yet, one is created for the entered amount. A positive amount runs
        // the add-item chain; any other amount completes without running it.
        if (depositLineItem == null) {
            depositLineItem = _accountHelper.createAccountFeeOrPaymentLine(depositAmount, npiType,
                    SaleItemType.forName(account.getCustAccountCode()));
            response = NumberUtils.isPositive(depositAmount) ? HELPER
                    .getCompleteStackChainResponse(getAddItemChainKey())

                    : HELPER.completeResponse();
        }
        else {
            // Entering the deposit again reuses the existing line instead of adding a second one.
            // The quantity is reset to one and its tax modifiers are voided.
            depositLineItem.setQuantity(BigDecimal.ONE);
            List<ISaleTaxModifier> modifiers = depositLineItem.getTaxModifiers();
            for (ISaleTaxModifier modifier : modifiers) {
                modifier.setVoid(true);
            }
            ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(
                    depositLineItem, account);
            // update account line item amount correspondingly
            detail.setExtendedAmount(depositAmount);
            // Only the most recent activity gets the new amount, and earlier activities keep
            // theirs. A detail with no activities gets only its own amount updated.
            if (!detail.getCustItemAccountActivities().isEmpty()) {
                detail.getCustItemAccountActivities()
                        .get(detail.getCustItemAccountActivities().size() - 1).setExtendedAmount(depositAmount);
            }
            response = HELPER.getCompleteStackChainResponse(getCompleteAddItemChainKey());

        }
        // Both branches store the line as the current sale line for the chains that follow.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, depositLineItem);
        return response;
    }
}
