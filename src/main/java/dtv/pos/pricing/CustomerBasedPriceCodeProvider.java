package dtv.pos.pricing;

import dtv.pos.common.TransactionType;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

/**
 * Service for providing a list of price codes which can be applied, including the
 * effective customer groups of the current retail transaction.
 */
public class CustomerBasedPriceCodeProvider extends BasicPriceCodeProvider {
    @Inject private TransactionScope _transactionScope;

    /**
     * Default constructor.
     */
    public CustomerBasedPriceCodeProvider() {
        super();
    }

    @Override
    public List<String> getApplicablePriceCodes() {
        // Effective customer group IDs are appended to the base price codes, so prices keyed by a
        // customer group apply alongside the base codes. addAll writes into the list returned by
        // the base provider.
        List<String> applicableCodes = super.getApplicablePriceCodes();
        // Use the effective customer groups of the current retail transaction
        Collection<String> customerGroups = 
            CustomerUtil.getEffectiveCustomerGroups((IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE));
        applicableCodes.addAll(customerGroups);

        return applicableCodes;
    }
}
