/*
 * Fills a list-view cell with the description of a customer account's state, reading the state
 * code either from an account entity or from an account search result.
 */
package dtv.pos.customer.account;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.query.results.CustAccountSearchResult;

public class AccountStatusCellHandler implements ICellDataHandler {
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ICustomerAccount.class, 
                CustAccountSearchResult.class);
        // Both stay null unless the state code resolves to a known state type, and in that case
        // the cell is built with null text.
        CustomerAccountStateType status = null;
        String text = null;
        if (argModel instanceof ICustomerAccount) {
            ICustomerAccount account = (ICustomerAccount) argModel;
            status = CustomerAccountStateType.forName(account.getCustAccountStateCode());
        }
        else if (argModel instanceof CustAccountSearchResult) {
            CustAccountSearchResult result = (CustAccountSearchResult) argModel;
            status = CustomerAccountStateType.forName(result.getAccountStateCode());
        }
        if (status != null) {
            text = status.getDescription();
        }
        return new CellContent(text);
    }
}
