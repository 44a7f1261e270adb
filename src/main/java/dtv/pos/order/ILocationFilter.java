package dtv.pos.order;

import java.util.List;

import oracle.retail.xstore.inv.lookup.ILocationResult;

/**
 * <pre>
 * ILocationFilter interface.
 *
 * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
 * &lt;P&gt;The interface used to perform filtering of locations after the location lookup is performed.
 *
 * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
 * &lt;P&gt;It allows for external change to the default location filtering so that non standard location
 * information can be used to filter the location result list.
 *
 * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
 * &lt;P&gt;
 * </pre>
 */

public interface ILocationFilter {

    /**
     * <pre>
     * filter method.
     *
     * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
     * &lt;P&gt;Used to filter the results of a location lookup prior to displaying the filtered list
     * to an operator.
     *
     * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
     * &lt;P&gt;Extending classes should remove the locations from the input list that they want to have
     * filtered from the display.
     *
     * &lt;P&gt;&lt;B&gt;Examples:&lt;/B&gt;
     * &lt;P&gt;
     *
     * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
     * &lt;P&gt;
     *
     * @param argLocations
     *            list of location results to be filtered
     * @param argOrderType
     *            type of order being looked up, passed so that order type can be used to filter
     *            (such as filtering on a ship to address for delivery)
     * @return a filtered list.
     * </pre>
     */
    public List<? extends ILocationResult> filter(List<? extends ILocationResult> argLocations, String argOrderType);

}
