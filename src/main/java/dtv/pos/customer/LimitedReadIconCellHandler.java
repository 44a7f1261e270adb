/*
 * Fills a list view cell for a customer query result only when the result's security privilege
 * matches LIMITED_READ, delegating to the default handler for the content. Every other row gets an
 * empty CellContent.
 */
package dtv.pos.customer;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.crm.impl.cust.SecurityPrivilegeType;

/**
 * Shows the cell content only when the customer query result has the LIMITED_READ security
 * privilege.
 *
 */
public class LimitedReadIconCellHandler extends DefaultCellDataHandler {

    public LimitedReadIconCellHandler() {
        super();
    }

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The type check is made before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, ICustomerQueryResult.class);
        ICustomerQueryResult result = (ICustomerQueryResult)argModel;
        // The null test comes first so matches is never called with null; a null privilege yields
        // an empty cell.
        if ((result.getSecurityPrivilege() != null) &&
            SecurityPrivilegeType.LIMITED_READ.matches(result.getSecurityPrivilege())) {
            return super.buildCellContent(argColConfig, argModel);
        } else {
            return new CellContent();
        }
    }
}
