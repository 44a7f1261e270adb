/*
 * Builds a one-row list edit model that shows the line a pending inventory movement came from, and
 * exposes the originating transaction's sequence, retail location, workstation and business date
 * as fields. The constructor copies those keys from the pending record and keeps the sale line
 * item if there is one, otherwise the inventory transaction detail. It then fills the list. The
 * list is set on the UI thread through UIServices.invoke, and a sale line item first passes
 * through the default line item filter.
 */
package dtv.pos.inventory.movement;

import dtv.data2.access.IDataModel;
import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.register.DefaultLineItemFilter;
import dtv.ui.UIServices;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IInventoryTransactionDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model for the details of the original transaction which created the item pending in the Inventory movement pending table.
 *
 */

@SuppressWarnings("deprecation")
public class MovementPendingOriginalTransDetailModel
    extends BasicListEditModel {

    /**
     * Field name transaction ID
     */
    private static final String TRANS_ID_FIELD = "transactionSequence";
    /**
     * Field name retail location ID
     */
    private static final String RETAIL_LOCATION_FIELD = "retailLocationId";
    /**
     * Field name workstation ID
     */
    private static final String WORKSTATION_FIELD = "workstationId";
    /**
     * Field name business date
     */
    private static final String BUSINESS_DATE_FIELD = "businessDate";
    /**
     * These hold the values of the four registered fields. The names passed to addField match
     * these getter and setter property names.
     */
    private Long transactionSequence_;
    private Long retailLocationId_;
    private Long workstationId_;
    private Date businessDate_;
    private IFormattable _title;
    /**
     * Holds the sale line item or the inventory transaction detail of the pending record, and
     * stays null when it has neither.
     */
    protected IDataModel detailObject_ = null;

    /**
     * Creates a details model
     * @param argPending
     */
    public MovementPendingOriginalTransDetailModel(IInventoryMovementPending argPending) {
        _title = FF.getTranslatable("_movementPendingItemDetail");

        // Fields are registered and their values copied in before initializeFieldState runs.
        addField(this, TRANS_ID_FIELD, Long.class);
        addField(this, RETAIL_LOCATION_FIELD, Long.class);
        addField(this, WORKSTATION_FIELD, Long.class);
        addField(this, BUSINESS_DATE_FIELD, Date.class);

        setTransactionSequence(argPending.getTransactionSequence());
        setRetailLocationId(argPending.getRetailLocationId());
        setWorkstationId(argPending.getWorkstationId());
        setBusinessDate(argPending.getBusinessDate());

        // When both are present the sale line item is used. The inventory transaction detail is
        // only taken when there is no sale line item.
        if (argPending.getSaleLineItem() != null) {
            detailObject_ = argPending.getSaleLineItem();
        } else if (argPending.getInventoryTransactionDetail() != null) {
            detailObject_ = argPending.getInventoryTransactionDetail();
        }

        initializeFieldState();

        // Runs last so that detailObject_ has already been chosen when the list is built.
        updateListItems();
    }

    /**
     * Gets businessDate
     * @return businessDate
     */
    public Date getBusinessDate() {
        return businessDate_;
    }

    /**
     * Gets detail object
     * @return detailObject_
     */
    public IDataModel getDetailObject() {
        return detailObject_;
    }

    /**
     * Get model title
     * @return _title
     */
    public IFormattable getModelTitle() {
        return _title;
    }

    /**
     * Gets retailLocationId
     * @return retailLocationId_
     */
    public Long getRetailLocationId() {
        return retailLocationId_;
    }

    /**
     * Gets transactionSequence
     * @return transactionSequence_
     */
    public Long getTransactionSequence() {
        return transactionSequence_;
    }

    /**
     * Gets workstationId
     * @return workstationId_
     */
    public Long getWorkstationId() {
        return workstationId_;
    }

    /**
     * Sets businessDate_
     * @param argBusinessDate 
     */
    public void setBusinessDate(Date argBusinessDate) {
        businessDate_ = argBusinessDate;
    }

    /**
     * Sets retailLocationId_
     * @param argRetailLocationId 
     */
    public void setRetailLocationId(Long argRetailLocationId) {
        retailLocationId_ = argRetailLocationId;
    }

    /**
     * Sets transactionSequence_
     * @param argTransactionId 
     */
    public void setTransactionSequence(Long argTransactionId) {
        transactionSequence_ = argTransactionId;
    }

    /**
     * Sets workstationId_
     * @param argWorkstationId 
     */
    public void setWorkstationId(Long argWorkstationId) {
        workstationId_ = argWorkstationId;
    }

    /**
     * Updates list items
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    void updateListItems() {
        // The list is final so the anonymous Runnable can capture it. It always holds exactly one
        // element, which is null when no detail object was found.
        final List<IDataModel> detailList = new ArrayList<IDataModel>();
        detailList.add(detailObject_);

        UIServices.invoke(new Runnable() {
            /* (non-Javadoc)
             * @see java.lang.Runnable#run()
             */
            @Override
            public void run() {
                // If detailObject_ is neither type, including null, the list elements are not set,
                // but selectFirst is still called.
                if (detailObject_ instanceof ISaleReturnLineItem) {
                    ILineItemFilter filter = new DefaultLineItemFilter();
                    // A sale line item is shown only as far as the default filter keeps it, so the
                    // rows are whatever the filter returns for this single line.
                    getModel().setElements(filter.filter(detailList));
                } else if (detailObject_ instanceof IInventoryTransactionDetail) {
                    getModel().setElements(detailList);
                }

                getSelectionModel().selectFirst();
            }
        });
    }

}
