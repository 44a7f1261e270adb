package dtv.pos.customer.model;

import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.customer.CustomerUtil;
import dtv.xst.dao.crm.IParty;
import dtv.xst.query.results.CustomerTransHistoryResult;
import dtv.xst.query.results.CustomerTransHistorySummaryResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <code>CustTransLifetimeHistoryTableModel</code> represents a table model for a Customer's lifetime transaction
 * history. See {@link CustTransHistoryTableModel} for a description on how the table is displayed
 */
public class CustTransLifetimeHistoryTableModel extends CustTransHistoryTableModel {
    private static final Logger _logger = LogManager.getLogger(CustTransLifetimeHistoryTableModel.class);

    private List<CustomerTransHistoryResult> resultList_;
    private boolean queryRan_;

    @Inject
    private CustomerUtil _customerUtil;

    /**
     * @param argParentModel the model
     * @param argCustomer the customer
     */
    public CustTransLifetimeHistoryTableModel(CustomerMaintenanceModel argParentModel, IParty argCustomer) {
        super(argParentModel, argCustomer);
    }

    /**
     * Prefers the summary stored in the customer's properties. It is recalculated from the
     * lifetime list if reading it throws, returns null or lacks required data. That exception is
     * dropped without logging.
     */
    @Override
    public CustomerTransHistorySummaryResult getData() {
        CustomerTransHistorySummaryResult results = null;

        boolean failed = false;
        try {
            results = CustomerUtil.getResultsFromCustProps(getCustomer());
        } catch (Exception e) {
            failed = true;
        }
        // Need to recalculate the summary if the stored data is missing or incomplete.
        if (failed || (results == null) || !results.hasRequiredData()) {
            results = _customerUtil.summarizeCustHistoryDetail(getResultList());
        }

        return results;
    }

    /**
     * Gets or fetches the cached list of transaction history for the customer.
     * @return the list of history
     */
    protected List<CustomerTransHistoryResult> getResultList() {
        // A null or new customer gets a fresh empty list on every call, and nothing is cached.
        if ((getCustomer() != null) && !getCustomer().isNew()) {
            // Loaded once. Whatever this first attempt yields is kept, even an empty list.
            if (!queryRan_) {
                queryRan_ = true;
                resultList_ = new ArrayList<CustomerTransHistoryResult>();
                try {
                    // Reuses the list model's lifetime list instead of querying again. A missing
                    // parent or list model ends in the generic catch, leaving the empty list.
                    resultList_ = getParent().getCustHistoryListModel().getLifeTimeResultList();
                } catch (ObjectNotFoundException ex) {
                    _logger.debug("no customer history found", ex);
                } catch (Exception ex) {
                    _logger.error("error loading customer history", ex);
                }
            }
            return resultList_;
        }
        return new ArrayList<CustomerTransHistoryResult>();
    }
}
