/*
 * Voids the current sale line and, through setVoidIndicator, recursively voids every non-void
 * child line reached through cascade-delete associations. Voucher lines also have their own
 * status, their voucher's status and their activity code set to VOID. If the line carries a
 * customer account modifier and the matching current account model holds an item account, the
 * line's account details are handled next. Picked details are reopened; the others are zeroed and
 * removed from the account's detail collection.
 */
package dtv.pos.register.modifyitem;

import dtv.data2.access.ModelEventor;
import dtv.event.EventDescriptor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class UpdateVoidItemWorker
        extends AbstractWorker {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private Provider<AccountManager> _amProvider;

    @Override
    protected void performWorkImpl()
            throws Exception {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        lineItem.setVoid(true);
        if (lineItem instanceof IVoucherSaleLineItem) {
            IVoucherSaleLineItem voucherLine = (IVoucherSaleLineItem) lineItem;
            voucherLine.setVoucherStatusCode("VOID");
            // A voucher line may have no voucher attached, so the voucher's own status is set only
            // when one is present.
            if (voucherLine.getVoucher() != null) {
                voucherLine.getVoucher().setVoucherStatusCode("VOID");
            }
            voucherLine.setActivityCode("VOID");
        }

        // Cascades the void to child lines recursively; the parent is already marked void at this
        // point.
        setVoidIndicator(lineItem);


        if (lineItem.getCustomerAccountModifier() != null) {

            ICustomerItemAccountModifier mod = lineItem.getCustomerAccountModifier();
            // The account model is looked up by the modifier's account type code and account id. A
            // null result, or an account that is not an item account, leaves the account
            // untouched.
            ICustomerAccountMaintModel acct = ((AccountManager) _amProvider.get()).getCurrentCustAccountModel(
                    CustomerAccountType.forName(mod.getCustAccountCode()), mod.getCustAccountId());
            if (acct != null && acct.getAccount() instanceof ICustomerItemAccount) {
                Iterable<ICustomerItemAccountDetail> details =
                        ((ICustomerItemAccount) acct.getAccount()).getCustItemAccountDetails();

                // remove the detail lines for voided line items entirely from the account details
                // unless the item is picked, in which case change the detail line state code back to open
                List<ICustomerItemAccountDetail> remove = new ArrayList<ICustomerItemAccountDetail>();

                for (ICustomerItemAccountDetail detail : details) {
                    // A detail belongs to the voided line when its retail line item equals the
                    // modifier's parent line; details for other lines are left as they are.
                    if (mod != null && mod.getParentLine() != null && mod.getParentLine().equals(detail.getRetailLineItem())) {
                        // Picked details stay on the account with their state reset to open, while
                        // the others are zeroed and collected for removal.
                        if (_accountHelper.isDetailPicked(detail)) {
                            _accountHelper.setDetailStateCodeToOpen(detail);
                        } else {
                            // zero out the amount to clear the record
                            detail.setExtendedAmount(BigDecimal.ZERO);
                            // remove it
                            remove.add(detail);
                        }
                    }
                }

                // Removal happens in a second pass, after the loop above has finished, so the
                // detail collection is not changed while it is being iterated.
                Collection<ICustomerItemAccountDetail> dtls =
                        ((ICustomerItemAccount) acct.getAccount()).getCustItemAccountDetails();
                for (ICustomerItemAccountDetail detail : remove) {
                    dtls.remove(detail);
                }
            }
        }

    }

    /**
     * Mark this lineItem as void. Then recursively mark all this line items cascade delete children as void.
     *
     * @param lineItem
     */
    protected void setVoidIndicator(ISaleReturnLineItem lineItem) {

        // set the current item as void
        lineItem.setVoid(true);

        // A null or empty association list ends the recursion for this line.
        List<ILineItemAssociationModifier> lineItemAsscMod = lineItem.getLineItemAssociationModifiers();
        if (lineItemAsscMod == null || lineItemAsscMod.isEmpty()) {
            // no associated children
            return;
        }

        for (ILineItemAssociationModifier lineItemAssociationModifier : lineItemAsscMod) {
            ISaleReturnLineItem childLineItem = lineItemAssociationModifier.getChildLineItem();
            // Children already void are not visited again. Because each visited child is voided, a
            // line reachable through more than one association is processed once.
            if (!childLineItem.getVoid()) {
                if (lineItemAssociationModifier.getLineItemAssociationTypeCode().getCascadeDelete()) {
                    // A model open event is posted once for each child that is cascaded, before
                    // that child and its own children are voided.
                    new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.OPEN_EVENT);
                    setVoidIndicator(childLineItem);
                }
            }
        }
    }
}
