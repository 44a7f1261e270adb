package dtv.pos.customer.model;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.customer.CustomerUtil;
import dtv.xst.dao.crm.IParty;
import dtv.xst.query.results.CustomerTransHistorySummaryResult;

import javax.inject.Inject;

/**
 * <code>CustTransRollingHistoryTableModel</code> represents a table model for a Customer's transaction history. See
 * {@link CustTransHistoryTableModel} for a description on how the table is displayed
 *
 */
public class CustTransRollingHistoryTableModel extends CustTransHistoryTableModel {
    @Inject
    private CustomerUtil _customerUtil;

    /**
     * Constructs an instance of <code>CustTransHistoryTableModel</code> to represent a party's rolling transaction
     * history.
     * @param argParentModel the model for this component
     * @param argParty The party represented in this list
     */
    public CustTransRollingHistoryTableModel(CustomerMaintenanceModel argParentModel, IParty argParty) {
        super(argParentModel, argParty);
    }

    @Override
    public CustomerTransHistorySummaryResult getData() {
        // Recomputed on every call from the list model's rolling results. The parent has to be
        // still reachable.
        return _customerUtil.summarizeCustHistoryDetail(getParent().getCustHistoryListModel().getResultList());
    }
}
