/*
 * Fills a cell of the account history list with the description of the account type, looked up by
 * the account code of each history result.
 */
package dtv.pos.customer.account;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.query.results.CustomerAccountHistoryResult;

public class AccountTypeCellHandler implements ICellDataHandler  {
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, CustomerAccountHistoryResult.class);
        CustomerAccountHistoryResult historyResult = (CustomerAccountHistoryResult) argModel;
        // The type is resolved from the result's account code, so each history row shows the
        // account type it belongs to.
        ICustomerAccountType accountType = CustomerAccountType.forName(historyResult.getCustAccountCode());
        return new CellContent(accountType.getDescription());
    }
}
