/*
 * Supplies the address shown in an employee search-result cell by building a temporary address
 * from that result row.
 */
package dtv.pos.employee;

import dtv.pos.common.AbstractAddressCellDataHandler;
import dtv.pos.customer.TemporaryAddress;
import dtv.util.address.IAddress;
import dtv.xst.query.results.EmployeeSearchResult;

public class EmployeeAddressCellHandler
        extends AbstractAddressCellDataHandler<EmployeeSearchResult> {

    @Override
    protected IAddress getAddress(EmployeeSearchResult argModel) {
        return TemporaryAddress.makeAddress(argModel);
    }
}
