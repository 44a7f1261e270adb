/*
 * Applies account credit toward a pickup on a customer item account, either as a negative-priced
 * return line or as an account credit tender line, chosen by system configuration. handleOpExec
 * takes the amount from the subclass and stops when it is zero or null. In the line-item mode, the
 * return line is added to the transaction. Cross-taxation may then put an entered tax percent and
 * the original sale line into scope, taken from the account's deposit detail. Both modes end with
 * the tender chain response supplied by the subclass.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.tax.VatTaxHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;

import java.math.BigDecimal;
import java.util.Collection;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Add customer account credit tender to a pickup transaction.
 */
public abstract class AbstractAddPickupTenderOp extends Operation {
    /**
     * Used only to warn when an account has more than one deposit.
     */
    private static final Logger LOG = LogManager.getLogger(AbstractAddPickupTenderOp.class);

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private VatTaxHelper _vatTaxHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ICustomerItemAccount account =
                (ICustomerItemAccount) _accountHelper.getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        BigDecimal pickupAmount = getTenderAmount(account);
        // A zero or null amount adds nothing and completes at once.
        if (NumberUtils.isZeroOrNull(pickupAmount)) {
            return HELPER.completeResponse();
        }
        // With credit-as-tender turned off, the credit becomes a RETURN line item; otherwise it
        // becomes a tender line.
        if (!_sysConfig.isCustomerAccountCreditAsTender()) {
            NonPhysicalItemType accountCreditType = getAccountCreditType();
            if (NonPhysicalItemType.LAYAWAY_ACCOUNT_CREDIT.matches(accountCreditType
                    .getName())) {
                // Only the layaway account credit type puts the amount in scope as the entered
                // item price.
                setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, pickupAmount);
            }
            ISaleReturnLineItem accountCreditLine =
                    _accountHelper.createAccountFeeOrPaymentLine(pickupAmount,
                            accountCreditType, SaleItemType.RETURN);
            // Both prices are set to the negated amount, for example a pickup of 25.00 gives
            // -25.00.
            accountCreditLine.setBaseUnitPrice(pickupAmount.negate());
            accountCreditLine.setUnitPrice(pickupAmount.negate());
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, accountCreditLine);
            // The line joins the transaction before the VAT check, which compares it against that
            // same transaction.
            _transactionScope.getTransaction().addRetailTransactionLineItem(accountCreditLine);
            evaluateAccountCreditVatTaxes(account, accountCreditLine);
            return getAddTenderChainResponse();
        } else {
            IPosTransaction trans = _transactionScope.getTransaction();
            IAccountCreditTenderLineItem creditLine =
                    _accountHelper.addAccountCreditTenderLine(trans, account, pickupAmount);
            // The tender line is put in scope for the chain returned below.
            setScopedValue(ValueKeys.CURRENT_TENDER_LINE, creditLine);
        }
        return getAddTenderChainResponse();
    }

    /** Cross taxation logic. */
    protected void evaluateAccountCreditVatTaxes(ICustomerItemAccount argAccount,
                                                 ISaleReturnLineItem argAccountCreditLine) {
        // Determine if the original sale had Taxes, this will effect how tax is applied on the
        // account credit. This assumes that if there is an abnormal configuration
        // (vat and non-vat) that the account credit is a negative amount and not an item.
        if (_vatTaxHelper.getAccountCreditUseOriginalTaxPercentage()) {
            // Without a deposit detail linked to a sale line there is no original tax to copy, so
            // nothing is set.
            ICustomerItemAccountDetail detail = getDepositItem(argAccount);
            if (detail == null || !(detail.getRetailLineItem() instanceof ISaleReturnLineItem)) {
                return;
            }
            ISaleReturnLineItem originalLine =
                    (ISaleReturnLineItem) detail.getRetailLineItem();
            // Lines with no tax modifiers, or with mixed VAT and non-VAT taxes, are left alone.
            if (originalLine.getTaxModifiers() == null
                    || !_vatTaxHelper.hasVatTaxesOnly(originalLine)) {
                return; // cannot handle cases where Vat is mixed with non vat
            }
            // Just looking for the first tax percentage applied.
            for (ISaleTaxModifier taxModifier : originalLine.getTaxModifiers()) {
                // Voided modifiers are skipped, so the first non-void modifier is the only one
                // examined.
                if (taxModifier.getVoid()) {
                    continue;
                }
                // The percent and original line go into scope only when the original rate differs
                // from the taxation the credit item gets in this transaction.
                if (!_vatTaxHelper.isSameTaxation(_transactionScope.getTransaction(),
                        argAccountCreditLine.getItem(), taxModifier.getRawTaxPercentage())) {
                    setScopedValue(ValueKeys.ENTERED_TAX_PERCENT,
                            taxModifier.getRawTaxPercentage());
                    setScopedValue(ValueKeys.ORIGINAL_SALE_LINE, originalLine);
                    break;
                }
                // The loop ends after the first non-void modifier whether or not it matched.
                break;
            }
        }
    }

    protected abstract NonPhysicalItemType getAccountCreditType();

    protected abstract IOpResponse getAddTenderChainResponse();

    /** Find the item that has a deposit detail. */
    protected ICustomerItemAccountDetail getDepositItem(ICustomerItemAccount account) {
        // Only details of DEPOSIT type are considered. With several, a warning is logged and the
        // first in iteration order is used. With none, null is returned.
        Collection<? extends ICustomerItemAccountDetail> deposit =
                _accountHelper.getItemDetailsForType(account, CustomerItemAccountDetailType.DEPOSIT);
        if (!deposit.isEmpty()) {
            if (deposit.size() > 1) {
                LOG.warn("Found more than one deposit for customer account {}",
                        account.getObjectId());
            }
            return deposit.stream().findFirst().get();
        }
        return null;
    }

    /**
     * Returning zero or null makes handleOpExec add nothing.
     */
    protected abstract BigDecimal getTenderAmount(ICustomerItemAccount account);

}
