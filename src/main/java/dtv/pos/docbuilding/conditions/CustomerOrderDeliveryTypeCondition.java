/*
 * Matches a sale or return line item whose customer item account has a delivery modifier whose
 * delivery type equals the VALUE parameter, ignoring case. The modifier is first sought among the
 * account models held by the AccountManager, matched on organization, account id and account code.
 * If it is not found there, it is loaded by id through DataFactory. The first lookup is bypassed
 * on a web server for an orphaned canceled transaction. Any other source, a line with no account
 * modifier, or a modifier that cannot be found yields false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.TransactionStatus;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.util.common.CommonConstants;
import dtv.xst.dao.cat.DeliveryModifierId;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides a condition that will match if the source is a {@link ISaleReturnLineItem} that
 * has a customer item account modifier with a {@link IDeliveryModifier} that has a delivery type
 * matching the value of this condition's parameters.
 *
 */
public class CustomerOrderDeliveryTypeCondition extends AbstractInvertableCondition {

    private static final Logger LOG = LogManager.getLogger(CustomerOrderDeliveryTypeCondition.class);

    private String deliveryType_ = null;

    /**
     * The AccountManager is fetched from this provider each time a line is evaluated.
     */
    @Inject private Provider<AccountManager> _amProvider;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ((argName != null) && argName.equalsIgnoreCase("VALUE")) {
            deliveryType_ = argValue.toString();
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        IDeliveryModifier result = null;
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argSource;
            ICustomerItemAccountModifier mod = lineItem.getCustomerAccountModifier();
            if (mod == null) {
                LOG.debug("No modifier found on line item to check delivery type.");
                return false;
            }

            // Special case... when the web server processes an orphaned canceled order, the
            // loaded account models are skipped and the modifier is looked up directly.
            if (!CommonConstants.getApplicationType().isWebServer() ||
                !TransactionStatus.CANCEL_ORPHANED.matches(lineItem.getParentTransaction()
                    .getTransactionStatusCode())) {

                // Only loaded account models are searched here. A null or empty list leaves result
                // null and leads to the direct lookup below.
                List<ICustomerAccountMaintModel> custAccounts =
                    _amProvider.get().getAllCustomerAccountModels(true);

                if ((custAccounts != null) && !custAccounts.isEmpty()) {

                    for (ICustomerAccountMaintModel acctModel : custAccounts) {
                        ICustomerAccount acct = acctModel.getAccount();
                        // All three key parts must agree: organization id, account id and account
                        // code. The first match stops the loop and is cast to ICustomerItemAccount
                        // so its delivery modifier can be read.
                        if (acct.getOrganizationId() == mod.getOrganizationId()) {
                            if (acct.getCustAccountId().equals(mod.getCustAccountId())) {
                                if (acct.getCustAccountCode().equals(mod.getCustAccountCode())) {
                                    result = ((ICustomerItemAccount)acct).getDeliveryModifier();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // This is reached when the web-server case skipped the search, when no account model
            // matched, or when the matched account had no delivery modifier. The modifier is then
            // read by its composite key.
            if (result == null) {
                try {
                    DeliveryModifierId id = new DeliveryModifierId();
                    id.setOrganizationId(mod.getOrganizationId());
                    id.setCustAccountCode(mod.getCustAccountCode());
                    id.setCustAccountId(mod.getCustAccountId());
                    result = (IDeliveryModifier)DataFactory.getObjectById(id);
                }
                catch (ObjectNotFoundException ex) {
                    // A missing modifier is logged and result stays null, so the condition does
                    // not match.
                    LOG.warn("Delivery modifier could not be located for customer account " +
                        mod.getCustomerAccountIdObject() +
                        " POSLog may not reflect delivery type accurately");
                }
            }
        }

        if (result != null) {
            return deliveryType_.equalsIgnoreCase(result.getDeliveryType());
        }
        return false;
    }
}
