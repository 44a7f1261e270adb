package dtv.pos.customer.model;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;
import dtv.xst.dao.crm.IParty;
import dtv.xst.query.results.CustomerAccountHistoryResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the Customer Account list summary information.
 */
public class CustAccountListModel extends DefaultListInputModel {

    private static final IQueryKey<CustomerAccountHistoryResult> CUSTOMER_ACCOUNT_HISTORY
        = new QueryKey<>("CUSTOMER_ACCOUNT_HISTORY", CustomerAccountHistoryResult.class);

    private List<CustomerAccountHistoryResult> resultList_;

    /**
     * Set the result list on the model object.
     *
     * @param argResultList list of result
     */
    public void setResultList(List<CustomerAccountHistoryResult> argResultList) {
        resultList_ = argResultList;

        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the runnable runs, not the argument, so a later set before
                // it runs wins.
                getModel().setElements(resultList_);
            }
        });
    }

    /**
     * Load the account history of the passed customer if it has not been loaded yet.
     *
     * @param argCustomer IParty
     */
    public void showForm(IParty argCustomer) {
        // Queries only once per model. Later calls reuse the first result, even for another
        // customer. If the query yields null, the field stays null and the next call queries
        // again.
        if (resultList_ == null) {
            Map<String, Object> params = new HashMap<>();
            // The query expects the customer's party id under the name argPartyId.
            params.put("argPartyId", argCustomer.getPartyId());
            List<CustomerAccountHistoryResult> history =
                    DataFactory.getObjectByQueryNoThrow(CUSTOMER_ACCOUNT_HISTORY, params);

            setResultList(history);
        }
    }

}
