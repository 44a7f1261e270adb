package dtv.pos.order;

import dtv.pos.framework.ui.context.ContextFactory;
import dtv.pos.framework.ui.context.UIContext;
import dtv.pos.shared.listview.ContextSensitiveListViewElement;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.impl.order.OrderType;

import javax.inject.Inject;
import javax.swing.JList;

/**
 * Extension of {@link ContextSensitiveListViewElement} to reformat delivery order sale lines
 * of a new current order as follows:
 * <ul>
 * <li>Get the order context which contains color information.</li>
 * <li>Set color on cell to context colors.</li>
 * </ul>
 */
@SuppressWarnings("nls")
public class OrderSaleLineListViewElement extends ContextSensitiveListViewElement {
    @Inject
    private ContextFactory _contextFactory;
    
    @Inject
    private OrderMgr _orderMgr;
    
    /* (non-Javadoc)
     * @see dtv.pos.shared.listview.ContextSensitiveListViewElement#initialize(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    @Override
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected,
        boolean argCellHasFocus) {
        // The base class sets up the cell first, and the colors below replace its defaults only
        // for matching lines.
        super.initialize(argList, argModel, argIndex, argIsSelected, argCellHasFocus);
        
        if (argModel instanceof ISaleReturnLineItem) {
           final ISaleReturnLineItem saleItem = (ISaleReturnLineItem) argModel;         
           // Recoloring needs an order modifier and a current order. The modifier's order type
           // must be for delivery and the current order must still be new.
           if (saleItem.getOrderModifier() != null && _orderMgr.getCurrentOrder() != null) {
               final IOrder currentOrder = _orderMgr.getCurrentOrder();
               final OrderType orderType = OrderType.forName(saleItem.getOrderModifier().getOrderType());
               
               if (orderType.isForDelivery() && OrderStatus.NEW.matches(currentOrder.getStatusCode())) {
            // Get the order context colors
            UIContext context = _contextFactory.getContext(SaleItemType.ORDER.getName());
            
            // Set cell colors to the context colors (inverted when not selected)
            if (argIsSelected) {
                // Selected lines take the context colors as they are, including the second
                // background color.
                cell_.setForeground(context.getForegroundColor());
                cell_.setBackground(context.getBackgroundColor());
                cell_.setBackground2(context.getBackgroundColor2());
            } else {
                // The second background is not set here, so it keeps whatever the base class gave
                // it.
                cell_.setForeground(context.getBackgroundColor());
                cell_.setBackground(context.getForegroundColor());
            }
                }
            }
        }
    }
}
