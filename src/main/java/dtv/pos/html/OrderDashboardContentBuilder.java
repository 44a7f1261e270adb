/*
 * Builds the HTML for the order dashboard: a two-by-two grid holding an overview list of key/value
 * rows plus three bar graphs for customer activity, pickup orders and shipping orders.
 * buildHtmlContent fetches every data set first, through OrderUtil and the three get*Data methods.
 * It then wraps each set in a titled quadrant from buildContainer and draws each graph with
 * buildGraph. The CSS classes defined in the style block are used by setClass calls in every
 * builder method. Each graph is a LinkedHashMap from translated label to StatusProperties (count
 * plus CSS color), whose insertion order sets the order of the bars.
 */
package dtv.pos.html;

import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.html.IHtmlContentBuilder;
import dtv.pos.iframework.security.StationState;
import dtv.pos.order.OrderQueries;
import dtv.pos.order.OrderUtil;
import dtv.ui.UIResourceManager;
import dtv.util.KeyValuePair;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.util.htmlgen.builder.ComplexElement;
import oracle.retail.xstore.util.htmlgen.builder.ElementFactory;

/**
 * Special Order HTML content builder. Builds out the contents of the order dashboard.
 */
public class OrderDashboardContentBuilder implements IHtmlContentBuilder
{
    /**
     * Supplies the key/value pairs for the overview quadrant through getDetailData.
     */
    @Inject
    private OrderUtil _orderUtil;
    /**
     * Source of the retail location id that scopes every status-count query in the three get*Data
     * methods.
     */
    @Inject
    private StationState _stationState;
    /**
     * Turns translation keys into view-context strings for quadrant titles, status labels and the
     * no-content message.
     */
    @Inject
    private FormattableFactory _format;

    /**
     * {@inheritDoc}
     */
    @Override
    public HtmlContent buildHtmlContent() throws Exception
    {
        // The element tree is assembled first and rendered to markup only once, through
        // getFormattedValue at the end of this method.
        ComplexElement html = ElementFactory.html();
        ComplexElement head = ElementFactory.head();
        ComplexElement style = ElementFactory.style();
        ComplexElement body = ElementFactory.body();

        body.setStyle("font-family: Arial, Helvetica, sans-serif;");

        // The theme's list-header color sets the quadrant header backgrounds and the left borders
        // that divide the quadrants.
        Color backgroundColor = UIResourceManager.getInstance().getRGBColor("_colorListHeaderBackground");
        // Joins red, green, blue and alpha into a comma-separated list for CSS rgba(); for
        // example, components 10, 20, 30 and 255 give "10,20,30,255".
        String backgroundRgba = String.valueOf(backgroundColor.getRed()) + "," + String.valueOf(backgroundColor.getGreen()) +
                 "," + String.valueOf(backgroundColor.getBlue()) + "," + String.valueOf(backgroundColor.getAlpha());

        // The class names defined here (flexColumnPanel, flexRowPanel, quadrantHeader, leftMargin,
        // rightMargin) are referenced by setClass calls throughout this builder. Renaming one here
        // means renaming every use of it.
        style.setText(".flexColumnPanel {"
                + "  display: flex;"
                + "  flex-direction: column;"
                + "} "
                + ".flexRowPanel {"
                + "  display: flex;"
                + "  flex-direction: row;"
                + "} "
                + ".quadrantHeader {"
                + "  background-color: rgba(" + backgroundRgba + ");"
                + "  color: white;"
                + "  padding: 5px 10px;"
                + "  display: flex;"
                + "  flex-grow: auto;"
                + "} "
                + ".leftMargin {"
                + "  margin-left: 5px;"
                + "} "
                + ".rightMargin {"
                + "  margin-right: 5px;"
                + "}");

        head.addChild(style);
        html.addChild(head);

        // All data is fetched before any layout is built; each get*Data call runs several count
        // queries for the current location.
        final Collection<KeyValuePair<String, String>> overviewData = _orderUtil.getDetailData();
        final LinkedHashMap<String, StatusProperties> customerActivityData = getCustomerActivityData();
        final LinkedHashMap<String, StatusProperties> pickupData = getPickupData();
        final LinkedHashMap<String, StatusProperties> shippingData = getShippingData();

        // Layout is a vertical column holding two horizontal rows, each with two quadrants;
        // flex-grow 1 lets the column and the rows share the available height.
        ComplexElement container = ElementFactory.div();
        container.setClass("flexColumnPanel");
        container.setStyle("flex-grow: 1;");

        ComplexElement rowOneContainer = ElementFactory.div();
        ComplexElement rowTwoContainer = ElementFactory.div();
        rowOneContainer.setClass("flexRowPanel");
        rowTwoContainer.setClass("flexRowPanel");
        rowOneContainer.setStyle("flex-grow: 1;");
        rowTwoContainer.setStyle("flex-grow: 1;");

        ComplexElement overviewContainer = ElementFactory.div();
        ComplexElement customerActivityContainer = ElementFactory.div();
        ComplexElement pickupContainer = ElementFactory.div();
        ComplexElement shippingContainer = ElementFactory.div();

        // A flex-basis of 50% gives each quadrant half the width of its row.
        String quadrantStyle = "font-size: 9pt; flex-basis: 50%;";

        overviewContainer = buildContainer(quadrantStyle, _format.getTranslatable("_orderDashboardOverviewTitle").
                                           toString(OutputContextType.VIEW));
        // With no overview pairs, a translated no-content message replaces the list; the graph
        // quadrants get the same fallback inside buildGraph.
        if (overviewData.isEmpty())
        {
            ComplexElement noContent = ElementFactory.div();
            noContent.setText(_format.getTranslatable("_orderDashboardNoContent").toString(OutputContextType.VIEW));
            overviewContainer.addChild(noContent);
        }
        else
        {
            buildOverview(overviewContainer, overviewData);
        }
        // The right-hand quadrant of each row gets a left border in the header color to separate
        // it from its neighbour; the shared quadrant style is appended after the border.
        customerActivityContainer = buildContainer("border-left:2px solid rgba(" + backgroundRgba +"); "+ quadrantStyle,
                                                   _format.getTranslatable("_orderDashboardCustomerTitle").
                                                   toString(OutputContextType.VIEW));
        customerActivityContainer.addChild(buildGraph(customerActivityData));
        pickupContainer = buildContainer(quadrantStyle, _format.getTranslatable("_orderDashboardPickupTitle").
                                         toString(OutputContextType.VIEW));
        pickupContainer.addChild(buildGraph(pickupData));
        shippingContainer = buildContainer("border-left:2px solid rgba(" + backgroundRgba +"); "+quadrantStyle,
                                           _format.getTranslatable("_orderDashboardShipmentTitle").
                                           toString(OutputContextType.VIEW));
        shippingContainer.addChild(buildGraph(shippingData));

        // Row one pairs the overview with customer activity; row two pairs pickup with shipping.
        rowOneContainer.addChild(overviewContainer);
        rowOneContainer.addChild(customerActivityContainer);
        rowTwoContainer.addChild(pickupContainer);
        rowTwoContainer.addChild(shippingContainer);

        container.addChild(rowOneContainer);
        container.addChild(rowTwoContainer);

        body.addChild(container);
        html.addChild(body);

        // Markup is produced only here, after every child has been attached, so nothing added to
        // the tree after this call appears in the returned content.
        HtmlContent content = new HtmlContent(html.getFormattedValue(), 0);
        return content;
    }

    /**
     * Builds the out container object for each of the graphs.
     *
     * @param argStyle the style of the container
     * @param argTitle the title to be displayed
     * @return The complete container object
     */
    public ComplexElement buildContainer(String argStyle, String argTitle)
    {
        // Returns a column panel whose first child is the colored header with the title; callers
        // append their content after it, so the header stays on top.
        ComplexElement quadrant = ElementFactory.div();
        ComplexElement quadrantHeader = ElementFactory.div();

        quadrantHeader.setClass("quadrantHeader");

        ComplexElement quadrantTitle = ElementFactory.div();

        quadrantTitle.setClass("leftMargin");
        quadrantTitle.setStyle("font-size: 10pt;");
        quadrantTitle.setText(argTitle);
        quadrantHeader.addChild(quadrantTitle);

        quadrant.setClass("flexColumnPanel");
        // argStyle is the quadrant's whole inline style, so callers pass the full quadrant style,
        // including flex-basis, along with any border.
        quadrant.setStyle(argStyle);
        quadrant.addChild(quadrantHeader);

        return quadrant;
    }

    /**
     * Builds out the visual graph for the dashboard.
     *
     * @param argGraphData data collection that will used for generating the output data for the graph
     * @return the complete graph object
     */
    public ComplexElement buildGraph(LinkedHashMap<String, StatusProperties> argGraphData)
    {
        // An empty map yields only a translated message element, and the max lookup below is never
        // reached with nothing to compare.
        if (argGraphData.isEmpty())
        {
            ComplexElement retVal = ElementFactory.div();
            retVal.setText(_format.getTranslatable("_orderDashboardNoContent").toString(OutputContextType.VIEW));
            return retVal;
        }

        ComplexElement graphContainer = ElementFactory.div();

        String barFlexGrow = "";
        String fillBarFlexGrow = "";
        String barColor = "";
        // space-evenly spreads the label lines and bar rows over the quadrant's height.
        String graphContainerStyle = "justify-content: space-evenly; flex-grow: 1;";
        String graphBarItemStyle = "";
        String graphFillBarItemStyle = "";
        String graphDataItemStyle = "align-self: center;";

        graphContainer.setClass("flexColumnPanel");
        graphContainer.setStyle(graphContainerStyle);

        // The largest count sets the scale for every bar. The isEmpty check above guarantees that
        // max finds an element, so the null fallback is not reached.
        StatusProperties maxProps = argGraphData.values().stream().max(Comparator
                                    .comparing(StatusProperties::getStatusCount)).orElse(null);
        int maxValue = maxProps.getStatusCount();
        // When every count is zero the scale becomes 1, so each filler grows by 1 and each bar by
        // 0. This draws empty bars instead of a layout where every grow value is zero.
        maxValue = maxValue == 0 ? 1 : maxValue;

        // Entries are drawn in map insertion order; each one adds a label line followed by a row
        // holding the bar, a filler and the count.
        for (Map.Entry<String, StatusProperties> detail : argGraphData.entrySet())
        {
            ComplexElement graphRowContainer = ElementFactory.div();
            graphRowContainer.setClass("flexRowPanel");

            ComplexElement graphStatusItem = ElementFactory.div();

            graphStatusItem.setClass("leftMargin");
            graphStatusItem.setText(detail.getKey());
            barColor = "background-color: "+ detail.getValue().getStatusColor() + "; ";
            // The bar and filler flex-grow values add up to maxValue, so the bar takes count/max
            // of the width they share. With counts 3, 1 and 0, max is 3: the middle row gets bar 1
            // and filler 2 (one third), and the zero row is all filler.
            barFlexGrow = "flex-grow: "+ detail.getValue().getStatusCount() + "; ";
            fillBarFlexGrow = "flex-grow: " + (maxValue -detail.getValue().getStatusCount()) + "; ";
            graphBarItemStyle = barFlexGrow + barColor;
            graphFillBarItemStyle = fillBarFlexGrow;

            ComplexElement graphBarItem = ElementFactory.div();
            graphBarItem.setClass("leftMargin");
            graphBarItem.setStyle(graphBarItemStyle);

            ComplexElement graphFillBarItem = ElementFactory.div();
            // The filler has no background, so it only pads each bar out to the common scale.
            graphFillBarItem.setStyle(graphFillBarItemStyle);

            ComplexElement graphDataItem = ElementFactory.div();
            graphDataItem.setClass("leftMargin rightMargin");
            graphDataItem.setStyle(graphDataItemStyle);
            // The count text has no flex-grow, so it keeps its natural width at the end of the row
            // while the bar and filler split the rest.
            graphDataItem.setText(detail.getValue().getStatusCount().toString());
            graphRowContainer.addChild(graphBarItem);
            graphRowContainer.addChild(graphFillBarItem);
            graphRowContainer.addChild(graphDataItem);
            // The label is added to the column above its row rather than inside it, so it sits on
            // its own line over the bar.
            graphContainer.addChild(graphStatusItem);
            graphContainer.addChild(graphRowContainer);
        }

        return graphContainer;
    }

    /**
     * Builds out the detail data for the overview container.
     *
     * @param argContainer The container object to add the information to
     * @param argOverviewData The collection representation of the overview data
     */
    private void buildOverview(ComplexElement argContainer, Collection<KeyValuePair<String,String>> argOverviewData)
    {
        // Adds one row per pair in the collection's iteration order. The label takes half the
        // width, and space-between pushes the value to the right edge.
        ComplexElement allItemsContainer = ElementFactory.div();

        allItemsContainer.setClass("flexColumnPanel");
        allItemsContainer.setStyle("justify-content: space-evenly; flex-grow: 1;");
        for (KeyValuePair<String, String> detail : argOverviewData)
        {
            ComplexElement itemContainer = ElementFactory.div();
            itemContainer.setClass("flexRowPanel");
            itemContainer.setStyle("justify-content: space-between;");

            ComplexElement overviewItemText = ElementFactory.div();
            ComplexElement overviewItemData = ElementFactory.div();

            overviewItemText.setClass("leftMargin");
            overviewItemData.setClass("leftMargin rightMargin");
            overviewItemText.setStyle("flex-basis: 50%;");
            overviewItemText.setText(detail.getKey());
            itemContainer.addChild(overviewItemText);
            overviewItemData.setText(detail.getValue());
            itemContainer.addChild(overviewItemData);
            allItemsContainer.addChild(itemContainer);
        }

        // Appended after the header that buildContainer already placed in argContainer, so the
        // list appears below the title.
        argContainer.addChild(allItemsContainer);
    }

    /**
     * Retrieves all of the data for the customer activity graph.
     *
     * @return the collection object containing all of the data for the graph
     */
    private LinkedHashMap<String,StatusProperties> getCustomerActivityData()
    {
        // One list is cleared and refilled between queries, so each getStatusCount call sees only
        // the statuses meant for it.
        List<String> lineStatuses = new ArrayList<>();
        lineStatuses.add(OrderLineStatus.RESERVED.getName());
        Integer reservedCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, false,
                                "pickup");
        lineStatuses.clear();
        lineStatuses.add(OrderLineStatus.FULFILLED.getName());
        Integer fulfilledCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, true,
                                "pickup");
        lineStatuses.clear();
        lineStatuses.add(OrderLineStatus.CANCELLED.getName());
        Integer cancelledCount = 0;
        // Cancelled lines are counted for pickup and for shipping and then summed into one bar;
        // for example, 2 pickup and 3 shipping give 5.
        Integer cancelledPickupCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, true,
                                                        "pickup");
        Integer cancelledShippedCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, true,
                                                        "shipping");
        cancelledCount = cancelledPickupCount + cancelledShippedCount;
        // Row order is set only by the put calls below (ready, picked up, cancelled), not by the
        // order the counts were read. Because keys are translated labels, two labels with the same
        // text would leave a single entry, the later put replacing the earlier one.
        LinkedHashMap<String,StatusProperties> data = new LinkedHashMap<>();
        // Colors are CSS rgb() strings placed directly into each bar's style; the reserved color
        // matches the ready rows of the pickup and shipping graphs.
        StatusProperties fulfilledProps = new StatusProperties(fulfilledCount, "rgb(43, 98, 66)");
        StatusProperties reservedProps = new StatusProperties(reservedCount,"rgb(117, 156, 108)");
        StatusProperties cancelledProps = new StatusProperties(cancelledCount,"rgb(199, 70, 52)");

        data.put(_format.getTranslatable("_orderDashboardReady").toString(OutputContextType.VIEW), reservedProps);
        data.put(_format.getTranslatable("_orderDashboardPickedUp").toString(OutputContextType.VIEW), fulfilledProps);
        data.put(_format.getTranslatable("_orderLineStatusCancelled").toString(OutputContextType.VIEW), cancelledProps);

        return data;
    }

    /**
     * Retrieves all of the data for the pickup graph.
     *
     * @return the collection object containing all of the data for the graph
     */
    private LinkedHashMap<String,StatusProperties> getPickupData()
    {
        // Builds four counts, all for pickup: open (polled), accepted, ready (reserved) and
        // rejected (unfulfillable).
        List<String> lineStatuses = new ArrayList<>();
        lineStatuses.add(OrderLineStatus.POLLED.getName());
        Integer polledCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, false,
                                "pickup");
        lineStatuses.clear();
        lineStatuses.add (OrderLineStatus.ACCEPTED.getName());
        // Accepted, in-transit-polled and received lines go into a single query, so together they
        // form one accepted bar.
        lineStatuses.add(OrderLineStatus.IN_TRANSIT_POLLED.getName());
        lineStatuses.add(OrderLineStatus.RECEIVED.getName());
        Integer acceptedCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, false,
                                "pickup");
        lineStatuses.clear();
        lineStatuses.add(OrderLineStatus.RESERVED.getName());
        Integer reservedCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, false,
                                "pickup");
        lineStatuses.clear();
        lineStatuses.add(OrderLineStatus.UNFULFILLABLE.getName());
        Integer rejectedCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, true,
                                "pickup");
        // Rows run open, accepted, ready, rejected, the same order and colors as the shipping
        // graph, so the two quadrants read alike.
        LinkedHashMap<String,StatusProperties> data = new LinkedHashMap<>();
        StatusProperties polledProps = new StatusProperties(polledCount, "rgb(148, 175, 175)");
        StatusProperties acceptedProps = new StatusProperties(acceptedCount, "rgb(44, 89, 103)");
        StatusProperties reservedProps = new StatusProperties(reservedCount, "rgb(117, 156, 108)");
        StatusProperties rejectedProps = new StatusProperties(rejectedCount, "rgb(199, 70, 52)");

        data.put(_format.getTranslatable("_orderLineStatusOpen").toString(OutputContextType.VIEW), polledProps);
        data.put(_format.getTranslatable("_orderLineStatusAccepted").toString(OutputContextType.VIEW), acceptedProps);
        data.put(_format.getTranslatable("_orderDashboardReady").toString(OutputContextType.VIEW), reservedProps);
        data.put(_format.getTranslatable("_orderLineStatusRejected").toString(OutputContextType.VIEW), rejectedProps);

        return data;
    }

    /**
     * Retrieves all of the data for the shipping graph.
     *
     * @return the collection object containing all of the data for the graph
     */
    private LinkedHashMap<String,StatusProperties> getShippingData()
    {
        // Uses the same statuses, flags, labels and colors as getPickupData; only the "shipping"
        // argument differs, and keeping the two methods in step keeps the pickup and shipping
        // graphs comparable.
        List<String> lineStatuses = new ArrayList<>();
        lineStatuses.add(OrderLineStatus.POLLED.getName());
        Integer polledCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, false,
                                "shipping");
        lineStatuses.clear();
        lineStatuses.add (OrderLineStatus.ACCEPTED.getName());
        lineStatuses.add(OrderLineStatus.IN_TRANSIT_POLLED.getName());
        lineStatuses.add(OrderLineStatus.RECEIVED.getName());
        Integer acceptedCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, false,
                                "shipping");
        lineStatuses.clear();
        lineStatuses.add(OrderLineStatus.RESERVED.getName());
        Integer reservedCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, false,
                                "shipping");
        lineStatuses.clear();
        lineStatuses.add(OrderLineStatus.UNFULFILLABLE.getName());
        Integer rejectedCount = OrderQueries.getStatusCount(_stationState.getRetailLocationId(), lineStatuses, true,
                                "shipping");
        LinkedHashMap<String,StatusProperties> data = new LinkedHashMap<>();
        StatusProperties polledProps = new StatusProperties(polledCount, "rgb(148, 175, 175)");
        StatusProperties acceptedProps = new StatusProperties(acceptedCount, "rgb(44, 89, 103)");
        StatusProperties reservedProps = new StatusProperties(reservedCount, "rgb(117, 156, 108)");
        StatusProperties rejectedProps = new StatusProperties(rejectedCount, "rgb(199, 70, 52)");

        data.put(_format.getTranslatable("_orderLineStatusOpen").toString(OutputContextType.VIEW), polledProps);
        data.put(_format.getTranslatable("_orderLineStatusAccepted").toString(OutputContextType.VIEW), acceptedProps);
        data.put(_format.getTranslatable("_orderDashboardReady").toString(OutputContextType.VIEW), reservedProps);
        data.put(_format.getTranslatable("_orderLineStatusRejected").toString(OutputContextType.VIEW), rejectedProps);

        return data;
    }

    /**
     *  Simple object that associates a count amount with a specific color for a specific status.
     */
    private class StatusProperties
    {
        /**
         * Count shown both as bar length and as printed text; buildGraph compares these across the
         * map to find the scale.
         */
        Integer statusCount;
        /**
         * CSS color value inserted after "background-color:" in the bar's inline style.
         */
        String statusColor;

        protected StatusProperties(Integer argCount, String argColor)
        {
            statusCount = argCount;
            statusColor = argColor;
        }

        protected String getStatusColor()
        {
            return this.statusColor;
        }

        protected Integer getStatusCount()
        {
            return this.statusCount;
        }
    }
}
