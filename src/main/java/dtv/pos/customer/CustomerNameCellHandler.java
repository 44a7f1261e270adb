/*
 * Supplies the name for a customer search result cell by wrapping the ICustomerQueryResult with
 * TemporaryName.makeName; the inherited handler formats it.
 */
package dtv.pos.customer;

import dtv.pos.common.AbstractNameCellDataHandler;
import dtv.pos.common.TemporaryName;
import dtv.util.IName;
import dtv.xst.crm.cust.ICustomerQueryResult;

public class CustomerNameCellHandler
        extends AbstractNameCellDataHandler<ICustomerQueryResult> {

    /**
     * {@inheritDoc}
     */
    @Override
    protected IName getName(ICustomerQueryResult argModel) {
        return TemporaryName.makeName(argModel);
    }

}
