package dtv.pos.order;

import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

/**
 * <pre>
 * IOrderReceiptSource interface.
 *
 * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
 * &lt;P&gt;Provides encapsulation of the information required to print a receipt for a re-priced order.
 *
 * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
 *
 */

public interface IOrderReceiptSource
        extends IReceiptSource {

    /**
     * <pre>
     * getOrder method.
     *
     * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
     * &lt;P&gt;Get the order being re-priced.
     *
     * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
     *
     *
     * &lt;P&gt;&lt;B&gt;Examples:&lt;/B&gt;
     * &lt;P&gt;
     *
     * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
     * &lt;P&gt;
     *
     * @return the Order
     * </pre>
     */

    public IOrder getOrder();

    /**
     * <pre>
     * getOrderLines method.
     *
     * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
     * &lt;P&gt;Get order lines collected for printing.
     *
     * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
     *
     *
     * &lt;P&gt;&lt;B&gt;Examples:&lt;/B&gt;
     * &lt;P&gt;
     *
     * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
     * &lt;P&gt;
     *
     * @return the order lines
     * </pre>
     */

    public List<IOrderLineDetail> getOrderLines();

    /**
     * <pre>
     * getTransaction method.
     *
     * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
     * &lt;P&gt;Gets the POS transaction where the order was repriced.
     *
     * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
     *
     *
     * &lt;P&gt;&lt;B&gt;Examples:&lt;/B&gt;
     * &lt;P&gt;
     *
     * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
     * &lt;P&gt;
     *
     * @return the POS transaction
     * </pre>
     */

    public IPosTransaction getTransaction();

}
