package dtv.pos.order;

import dtv.data2.access.IDataModel;
import dtv.pos.common.TransactionType;
import dtv.pos.order.maint.IOrderEditModel;
import dtv.pos.order.maint.OrderDetailEditModel;
import dtv.pos.register.RetailTransactionListModel;
import dtv.ui.UIServices;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Model for viewing and maintaining orders. This model provides read-only capabilities for orders
 * via the <code>getModeledOrder()</code> operation. The
 * {@link #setModeledOrder(dtv.xst.dao.xom.IOrder argModeledOrder)} operation sets the
 * {@linkplain IOrder order to be edited} by this model.
 * <p>
 * Use this model to manipulate the UI properties in relation to
 * {@link #setModeledOrder(IOrder) setting the modeled order}.
 */
public class OrderListEditModel extends RetailTransactionListModel implements IOrderEditModel {

    protected int currentItemCount_;

    protected int currentSelection_;

    private final ILineItemFilter _lineItemFilter = new OrderLineItemFilter();

    /**
     * Field initializers run only after the superclass constructor has completed, so this cast
     * runs once that call has finished.
     */
    private final OrderDetailEditModel _delegate = (OrderDetailEditModel) getDelegateModel();

    @Inject private OrderMgr _orderMgr;

    /**
     * Public constructor for injection; delegates to a new order detail model.
     */
    public OrderListEditModel() {
        super(new OrderDetailEditModel());
    }

    @Override
    public IOrder getModeledOrder() {
        return _delegate.getModeledOrder();
    }

    @Override
    public void init() {
        super.init();
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans != null) {
            _eventManager.registerEventHandler(getTransactionEventListener(), trans);
            emTransaction_ = trans;
            updateCustomer(trans.getCustomerParty());
        }
    }

    /**
     * Sets the order to be maintained by this model, makes it the current order and refreshes the
     * list items.
     * 
     * @param argOrder The discrete order to be edited.
     */
    public void setModeledOrder(IOrder argOrder) {
        _delegate.setModeledOrder(argOrder);
        _orderMgr.setCurrentOrder(argOrder);
        updateListItems();
    }

    @Override
    protected ILineItemFilter getLineItemFilter() {
        return _lineItemFilter;
    }

    @Override
    protected void updateListItems() {
        UIServices.invoke(new Runnable() {

            @Override
            public void run() {
                IOrder modeledOrder = _delegate.getModeledOrder();
                // With no current order the list is emptied and the count reset to 0, so the next
                // filled refresh selects its last row again.
                if (_orderMgr.getCurrentOrder() == null) {
                    currentItemCount_ = 0;
                    clear();
                } else if (modeledOrder != null) {
                    ILineItemFilter filter = getLineItemFilter();
                    List<? extends IDataModel> listElements = filter.filter(Collections.singletonList(modeledOrder));
                    OrderListEditModel.this.getModel().setElements(listElements);

                    int itemCount = listElements.size();
                    // Selection moves to the last row only when the row count changes, e.g. 3 rows
                    // growing to 4 selects index 3. An unchanged count keeps the user's selection.
                    if (itemCount > 0 && itemCount != currentItemCount_) {
                        currentSelection_ = itemCount - 1;
                        currentItemCount_ = itemCount;
                        OrderListEditModel.this.getSelectionModel().setSelection(currentSelection_);
                    }
                }
            }

        });
    }
}
