/*
 * Feeds a receipt iterator with the one delivery modifier tied to a sale line's customer account
 * modifier. When the account manager holds a current maintenance model for that account type, the
 * modifier comes from the in-memory account. Otherwise it is read by organization, account code
 * and account id. Sources that are not sale lines, lines without an account modifier, and lookups
 * that find nothing produce no iterations.
 */
package dtv.pos.customer.account;

import dtv.data2.access.DataFactory;
import dtv.docbuilding.DocBuilderIterator;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.IPosDocument;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.cat.DeliveryModifierId;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.io.IOException;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Iterates over the delivery modifier of the customer account referenced by a sale line, taken from
 * the current account model or, failing that, looked up by id.
 */
public class DeliveryModifierTlogIterator extends DocBuilderIterator {

    @Inject private Provider<AccountManager> _amProvider;

    /**
     * Instantiates a new delivery modifier tlog iterator.
     */
    public DeliveryModifierTlogIterator() {
        // Fills this instance's @Inject fields so _amProvider is set before iterate uses it.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /** {@inheritDoc} */
    @Override
    protected void iterate(IPosDocument argDoc, IDocElementFactory argElementFactory, Object argObject)
            throws IOException {
        if (argObject instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argObject;
            ICustomerItemAccountModifier mod = saleLine.getCustomerAccountModifier();
            if (mod != null) {
                // The account type is resolved from the modifier's account code. A current model
                // for that type is taken as the live account, and its account is cast to
                // ICustomerItemAccount to reach the delivery modifier.
                ICustomerAccountMaintModel model =
                        ((AccountManager) _amProvider.get()).getCurrentCustAccountModel(CustomerAccountType.forName(mod.getCustAccountCode()));
                IDeliveryModifier deliveryModifier = null;
                if (model != null) {
                    ICustomerItemAccount account = (ICustomerItemAccount) model.getAccount();
                    deliveryModifier = account.getDeliveryModifier();
                } else {
                    // With no model in memory, the key is built from the line's organization plus
                    // the modifier's account code and id. A null lookup result skips output below.
                    DeliveryModifierId id = new DeliveryModifierId();
                    id.setOrganizationId(saleLine.getOrganizationId());
                    id.setCustAccountCode(mod.getCustAccountCode());
                    id.setCustAccountId(mod.getCustAccountId());
                    deliveryModifier = DataFactory.getObjectByIdNoThrow(id);
                }
                if (deliveryModifier != null) {
                    // Wraps the single modifier in a list so the inherited iteration emits it
                    // exactly once.
                    super.iterate(argDoc, argElementFactory, Arrays.asList(deliveryModifier));
                }
            }
        }
    }
}
