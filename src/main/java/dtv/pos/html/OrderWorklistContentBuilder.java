package dtv.pos.html;

import dtv.data2.IPersistenceDefaults;
import dtv.pos.common.ViewElementType;
import dtv.pos.framework.html.AbstractListContentBuilder;
import dtv.pos.order.OrderUtil;
import dtv.util.CompositeObject;
import dtv.xst.xom.order.IOrderQueryResult;

import java.util.List;

import javax.inject.Inject;

/**
 * HTML content builder for the order work list screen
 */
public class OrderWorklistContentBuilder extends AbstractListContentBuilder
{
    @Inject
    private OrderUtil _orderUtil;
    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    /**
     * Overridden to retrieve the data for the worklist HTML content view
     * <p>
     * {@inheritDoc}
     */
    @Override
    public CompositeObject.TwoPiece<List<? extends Object>, ViewElementType> retrieveResultData()
    {
        // The retail location id is converted to int for the work-list query. The results render
        // as ORDER_WORKLIST_RESULT view elements.
        List<IOrderQueryResult> list = _orderUtil.getOrderWorkList(_persistenceDefaults.getRetailLocationId().intValue());
        return CompositeObject.make(list, ViewElementType.valueOf("ORDER_WORKLIST_RESULT"));
    }
}
