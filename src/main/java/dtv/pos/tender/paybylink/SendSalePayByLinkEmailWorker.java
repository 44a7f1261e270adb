package dtv.pos.tender.paybylink;

import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountType;

import javax.inject.Inject;
import javax.inject.Provider;

/** Pay by Link email worker for a Send Sale customer account. */
public class SendSalePayByLinkEmailWorker extends AbstractSendPayByLinkEmailWorker {

    @Inject
    private Provider<AccountManager> _amProvider;

    /**
     * Return the Customer Account Model for a Send Sale.
     *
     * @return the Customer Account Model for a Send Sale.
     */
    @Override
    protected ICustomerAccountMaintModel getCustomerAccountModel() {
        // The AccountManager is fetched through the provider on each call rather than held from
        // injection.
        ICustomerAccountMaintModel model = _amProvider.get().getCurrentCustAccountModel(CustomerAccountType.SEND_SALE,
                                                                                                    false);
        return model;
    }
}
