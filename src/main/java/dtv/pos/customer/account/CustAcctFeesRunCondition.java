package dtv.pos.customer.account;

import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * Determines if a discount exists for the layaway account lines of the current transaction.
 */
public abstract class CustAcctFeesRunCondition extends AbstractRunCondition
{
    /**
     * The transaction scope for getting the current transaction from
     */
    @Inject
    protected TransactionScope _transactionScope;

    /**
     * Determines if all requirements are met to possibly run.
     * 
     * @return boolean
     */
    protected boolean canRun()
    {
        // Always false here, so shouldRunImpl returns false unless a subclass overrides this.
        return false;
    }

    /**
     * Gets the value key of the pretendering state.
     * 
     * @return ValueKey<Boolean>
     */
    protected abstract ValueKey<Boolean> getPretenderingStateValueKey();

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean shouldRunImpl()
    {
        if (canRun())
        {
            IPosTransaction tran = _transactionScope.getTransaction();
            // With no current transaction, the condition does not run.
            if (tran == null)
            {
                return false;
            }
            ICustomerItemAccountModifier mod = null;
            boolean hasDiscounts = false;
            for (IRetailTransactionLineItem item : tran.getSaleLineItems())
            {
                //only the sale return line items
                if (item instanceof ISaleReturnLineItem)
                {
                    ISaleReturnLineItem temp = (ISaleReturnLineItem)item;
                    mod = temp.getCustomerAccountModifier();

                    //Check to see if this one is a layaway mod
                    if (mod != null
                            && mod.getCustAccountCode().equalsIgnoreCase(CustomerAccountType.LAYAWAY.getName()))
                    {
                        // a discounted or price-changed line counts as a discount
                        if (temp.getDiscounted() || temp.getPriceChanged())
                        {
                            hasDiscounts = true;
                        }
                        //check for deal price modifiers
                        List<IRetailPriceModifier> dealPriceMods =
                            temp.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.DEAL.getName());
                        // A null or empty list means this line has no deal pricing.
                        if (dealPriceMods != null && dealPriceMods.size() > 0)
                        {
                            hasDiscounts = true;
                        }

                        // hasDiscounts is never reset, so the first discounted layaway line ends
                        // the scan.
                        if (hasDiscounts)
                        {
                            break;
                        }
                    }
                }
            }
            Object value = getScopedValue(getPretenderingStateValueKey());
            // A stored pretendering state of TRUE gives false even when discounts exist. Otherwise
            // the scan decides. A stored value that is not a Boolean makes the cast throw.
            return hasDiscounts && (value == null || !(Boolean)value);
        }
        return false;
    }
}
