/*
 * Supplies the address for a customer search result cell by wrapping the ICustomerQueryResult with
 * TemporaryAddress.makeAddress; the inherited handler formats it.
 */
package dtv.pos.customer;

import dtv.pos.common.AbstractAddressCellDataHandler;
import dtv.util.address.IAddress;
import dtv.xst.crm.cust.ICustomerQueryResult;

public class CustomerAddressCellHandler
        extends AbstractAddressCellDataHandler<ICustomerQueryResult> {

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAddress getAddress(ICustomerQueryResult argModel) {
        return TemporaryAddress.makeAddress(argModel);
    }

}
