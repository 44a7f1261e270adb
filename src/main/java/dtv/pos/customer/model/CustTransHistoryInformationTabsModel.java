package dtv.pos.customer.model;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.component.AbstractFormChart.IChartModel;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.ui.model.IGroupingListModel;
import dtv.ui.swing.lists.grouping.Group;
import dtv.ui.swing.lists.grouping.IGroupItem;
import dtv.ui.swing.lists.grouping.ListHeader;
import dtv.util.temp.InjectionHammer;
import dtv.xst.query.results.CustomerTransHistorySummaryResult;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.swing.Icon;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.Dataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

/**
 * Business Object Model for a compact set of transaction history tabs.
 *
 */
public class CustTransHistoryInformationTabsModel {
    private static final FormattableFactory FF = FormattableFactory.getInstance();

    private IGroupingListModel<ListHeader, Group<?, ?>> groupingListModel_;
    private CustomerTransHistorySummaryResult rollingData_;
    private CustomerTransHistorySummaryResult lifetimeData_;
    private CustTransHistoryTableModel rollingModel_;
    private CustTransHistoryTableModel lifetimeModel_;
    /**
     * The day count is read from configuration once, at construction. A later change to the limit
     * does not update this title.
     */
    private String rollingTitle_ = FF.getParameterizedFormattable("_custMaintHistoryStatLastXDaysTitle",
            new IFormattable[] {FormattableFactory.getInstance().getSimpleFormattable(ConfigurationMgr.customerHistoryAgeLimitDays() + "")})
            .toString(OutputContextType.VIEW);
    private String lifetimeTitle_ = FF.getSimpleFormattable("_customerLifetimeToDate").
            toString(OutputContextType.VIEW);
    private IChartModel purchaseRollingHistoryChartModel_;
    private IChartModel purchaseLifetimeHistoryChartModel_;

    @Inject
    private TransDateProvider _transDateProvider;
    @Inject
    private LocaleManager _localeManager;

    /**
     * Constructor
     */
    public CustTransHistoryInformationTabsModel(CustTransHistoryTableModel argRollingModel,
            CustTransHistoryTableModel argLifetimeModel,
            IGroupingListModel<ListHeader, Group<?, ?>> argGroupingListModel) {
        // The @Inject fields _transDateProvider and _localeManager are read later by the time
        // series chart and cut-off date code, so this call runs in the constructor before any of
        // that code can be reached.
        InjectionHammer.forceAtInjectProcessing(this);
        rollingModel_ = argRollingModel;
        lifetimeModel_ = argLifetimeModel;
        groupingListModel_ = argGroupingListModel;
    }

    /**
     * Returns the associates assigned to the selected transaction item.
     *
     * @return the associates assigned to the selected transaction item as a String
     */
    public String getAssociatesList() {
        return getString("getAssociatesList");
    }

    /**
     * Returns the date purchased of the selected transaction item.
     *
     * @return the date purchased of the selected transaction item as a String
     */
    public String getDatePurchased() {
        return getString("getDatePurchased");
    }

    /**
     * Returns the item description of the selected transaction item.
     *
     * @return the item description of the selected transaction item as a String
     */
    public String getItemDescription() {
        return getString("getItemDescription");
    }

    /**
     * Returns the id of the selected transaction item.
     *
     * @return The item Id of the selected transaction item as a String
     */
    public String getItemId() {
        return getString("getItemId");
    }

    /**
     * Returns the picture of the selected transaction item.
     *
     * @return The picture of the selected transaction item as an Icon
     */
    public Icon getItemPicture() {
        // A result that is not an Icon throws ClassCastException here. A failed call returns null.
        return (Icon) getObject("getItemPicture");
    }

    /**
     * Returns the lifetime net item sales count as a String
     *
     * @return lifetime net item sales count
     */
    public String getLifetimeItemsNet() {
        // Lifetime values are returned as formatted view strings, while the rolling getters return
        // raw numbers for the caller to format.
        return FF.getSimpleFormattable(getLifetimeData().getNetItemsSoldCount(),
                FormatterType.DECIMAL).toString(OutputContextType.VIEW);
    }

    /**
     * Returns the lifetime item return count as a String
     *
     * @return lifetime item return count
     */
    public String getLifetimeItemsReturns() {
        return FF.getSimpleFormattable(getLifetimeData().getTotalItemsReturnedCount(),
                FormatterType.DECIMAL).toString(OutputContextType.VIEW);
    }

    /**
     * Returns the lifetime item sale count as a String
     *
     * @return lifetime item sale count
     */
    public String getLifetimeItemsSales() {
        return FF.getSimpleFormattable(getLifetimeData().getTotalItemsSoldCount(),
                FormatterType.DECIMAL).toString(OutputContextType.VIEW);
    }

    /**
     * Returns the lifetime net sales amount as a String
     *
     * @return lifetime net sales amount
     */
    public String getLifetimeNetAmount() {
        return FF.getSimpleFormattable(getLifetimeData().getNetSalesAmt(),
                FormatterType.MONEY).toString(OutputContextType.VIEW);
    }

    /**
     * Returns the lifetime returns amount as a String
     *
     * @return lifetime returns amount
     */
    public String getLifetimeReturns() {
        return FF.getSimpleFormattable(getLifetimeData().getTotalReturnsAmt(),
                FormatterType.MONEY).toString(OutputContextType.VIEW);
    }

    /**
     * Returns the lifetime sales amount as a String
     *
     * @return lifetime sales amount
     */
    public String getLifetimeSales() {
        return FF.getSimpleFormattable(getLifetimeData().getTotalSalesAmt(),
                FormatterType.MONEY).toString(OutputContextType.VIEW);
    }

    /**
     * Returns the price of the selected transaction item.
     *
     * @return The price of the selected transaction item as a String
     */
    public String getPriceLabel() {
        return getString("getPriceLabel");
    }

    /**
     * Returns the purchase lifetime history chart model
     *
     * @return Purchase lifetime history chart model
     */
    public IChartModel getPurchaseLifetimeHistoryChartModel() {
        // The model is built on first use and reused afterwards. The chart keeps the dataset built
        // at that moment.
        if (purchaseLifetimeHistoryChartModel_ == null) {
            purchaseLifetimeHistoryChartModel_ = createPurchaseLifetimeHistoryChartModel();
        }
        return purchaseLifetimeHistoryChartModel_;
    }

    /**
     * Returns the purchase rolling history chart model
     *
     * @return Purchase rolling history chart model
     */
    public IChartModel getPurchaseRollingHistoryChartModel() {
        if (purchaseRollingHistoryChartModel_ == null) {
            purchaseRollingHistoryChartModel_ = createPurchaseRollingHistoryChartModel();
        }
        return purchaseRollingHistoryChartModel_;
    }

    /**
     * Returns the purchase rolling history time series chart model.
     *
     * @return purchase rolling history time series chart model
     */
    public IChartModel getPurchaseRollingHistoryChartModelWithTimeSeries() {

        // This shares purchaseRollingHistoryChartModel_ with getPurchaseRollingHistoryChartModel.
        // Whichever getter runs first decides whether both return the category model or the time
        // series model.
        if (purchaseRollingHistoryChartModel_ == null) {
            purchaseRollingHistoryChartModel_ = createPurchaseRollingHistoryChartModelWithTimeSeries();
        }
        return purchaseRollingHistoryChartModel_;
    }

    /**
     * Returns the quantity of the selected transaction item.
     *
     * @return The quantity of the selected transaction item as a String
     */
    public String getQuantityLabel() {
        return getString("getQuantityLabel");
    }

    /**
     * Returns the Register Id of the selected transaction item.
     *
     * @return the Register Id of the selected transaction item as a String
     */
    public String getRegisterId() {
        return getString("getRegisterId");
    }

    /**
     * Returns the rolling net sales count
     *
     * @return rolling net sales count
     */
    public int getRollingItemsNet() {
        return getRollingData().getNetItemsSoldCount();
    }

    /**
     * Returns the rolling returns count
     *
     * @return rolling returns count
     */
    public int getRollingItemsReturns() {
        return getRollingData().getTotalItemsReturnedCount();
    }

    /**
     * Returns the rolling sales count
     *
     * @return rolling sales count
     */
    public int getRollingItemsSales() {
        return getRollingData().getTotalItemsSoldCount();
    }

    /**
     * Returns the rolling net sales amount
     *
     * @return rolling net sales amount
     */
    public BigDecimal getRollingNetAmount() {
        return getRollingData().getNetSalesAmt();
    }

    /**
     * Returns the rolling returns amount
     *
     * @return rolling returns amount
     */
    public BigDecimal getRollingReturns() {
        return getRollingData().getTotalReturnsAmt();
    }

    /**
     * Returns the rolling sales amount
     *
     * @return rolling sales amount
     */
    public BigDecimal getRollingSales() {
        return getRollingData().getTotalSalesAmt();
    }

    /**
     * Returns the rolling string for the information display
     *
     * @return rolling string for the information display
     */
    public String getTitle1() {
        return rollingTitle_;
    }

    /**
     * Returns the lifetime string for the information display
     *
     * @return lifetime string for the information display
     */
    public String getTitle2() {
        return lifetimeTitle_;
    }

    /**
     * Creates a Category Dataset for the purchase lifetime history chart model
     *
     * @return an empty category dataset
     */
    protected DefaultCategoryDataset createPurchaseLifetimeHistoryChartCategoryDataset() {
        // The lifetime dataset is always empty. The lifetime chart shows data only after
        // setDataset is called on its model.
        return new DefaultCategoryDataset();
    }

    /**
     * Creates a {@link IChartModel} for lifetime chart model
     *
     * @return lifetime chart model
     */
    protected IChartModel createPurchaseLifetimeHistoryChartModel() {
        return new IChartModel() {

            private Dataset dataset_ = createPurchaseLifetimeHistoryChartCategoryDataset();
            private String title_ = FF.getSimpleFormattable("_customerLifetimeToDate").
                    toString(OutputContextType.VIEW);
            // This stays null until setDateFormatterType is called.
            private String _formatterType;

            /**
            * {@inheritDoc}
            */
            @Override
            public Dataset getDataset() {
                return dataset_;
            }

            public String getDateFormatterType() {
                return _formatterType;
            }

            /**
            * {@inheritDoc}
            */
            @Override
            public Map<String, Object> getProperties() {
                // Callers must accept null here. Only the time series model supplies a properties
                // map.
                return null;
            }

            public String getTitle() {
                return title_;
            }

            /**
            * {@inheritDoc}
            */
            @Override
            public void setDataset(Dataset argDataset) {
                dataset_ = argDataset;
            }

            public void setDateFormatterType(String argFormatter) {
                _formatterType = argFormatter;
            }
        };
    }

    /**
     * Creates a Category Dataset for the purchase rolling history chart model
     *
     * @return category dataset of rolling sales and returns
     */
    protected DefaultCategoryDataset createPurchaseRollingHistoryChartCategoryDataset() {
        DefaultCategoryDataset categoryDataset = new DefaultCategoryDataset();
        // Index 0 is labelled as sales, and every other index is labelled as returns.
        // getRollingData is cached, so each call here reads the same result object.
        for (int index = 0; index < getRollingData().getChartData().length; index++) {
            for (Entry<String, BigDecimal> sale : getRollingData().getChartData()[index].
                    entrySet()) {
                // The row key is the series label and the column key is the map key. A key
                // repeated within one index overwrites the earlier value for that series.
                categoryDataset.addValue(sale.getValue(),
                        (index == 0) ? FF.getTranslatable("_sales").
                                toString(OutputContextType.VIEW) :
                                FF.getTranslatable("_returns").
                                        toString(OutputContextType.VIEW), sale.getKey());
            }
        }
        return categoryDataset;
    }

    /**
     * Creates a {@link IChartModel} for rolling chart model
     *
     * @return rolling chart model
     */
    protected IChartModel createPurchaseRollingHistoryChartModel() {

        return new IChartModel() {

            private Dataset dataset_ = createPurchaseRollingHistoryChartCategoryDataset();
            private String title_ = FF.getParameterizedFormattable(
                    "_custMaintHistoryStatLastXDaysTitle", new IFormattable[] {FormattableFactory.getInstance().
                    getSimpleFormattable(ConfigurationMgr.customerHistoryAgeLimitDays() + "")}).
                    toString(OutputContextType.VIEW);
            private String _formatterType;

            /**
            * {@inheritDoc}
            */
            @Override
            public Dataset getDataset() {
                return dataset_;
            }

            public String getDateFormatterType() {
                return _formatterType;
            }

            /**
            * {@inheritDoc}
            */
            @Override
            public Map<String, Object> getProperties() {
                return null;
            }

            public String getTitle() {
                return title_;
            }

            /**
            * {@inheritDoc}
            */
            @Override
            public void setDataset(Dataset argDataset) {
                dataset_ = argDataset;
            }

            public void setDateFormatterType(String argFormatter) {
                _formatterType = argFormatter;
            }
        };
    }

    /**
     * Creates a {@link IChartModel} for chart with time series.
     *
     * @return time series chart model with its date range properties set
     */
    protected IChartModel createPurchaseRollingHistoryChartModelWithTimeSeries() {

        IChartModel model = new IChartModel() {

            private Dataset dataset_ = createPurchaseRollingHistoryChartTimeSeriesDataset();
            private String title_ = FF.getParameterizedFormattable(
                    "_custMaintHistoryStatLastXDaysTitle", new IFormattable[] {FormattableFactory.getInstance().
                    getSimpleFormattable(ConfigurationMgr.customerHistoryAgeLimitDays() + "")}).
                    toString(OutputContextType.VIEW);

            private Map<String, Object> properties_ = new HashMap<String, Object>();
            private String _formatterType;

            /**
             * {@inheritDoc}
             */
            @Override
            public Dataset getDataset() {
                return dataset_;
            }

            public String getDateFormatterType() {
                return _formatterType;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Map<String, Object> getProperties() {
                // This returns the live map, so entries put by callers stay on the model. The
                // range dates are added right after construction.
                return properties_;
            }

            public String getTitle() {
                return title_;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void setDataset(Dataset argDataset) {
                dataset_ = argDataset;
            }

            public void setDateFormatterType(String argFormatter) {
                _formatterType = argFormatter;
            }
        };

        // The range starts at the same cut-off that limits the rolling history, so the axis covers
        // the whole configured window.
        model.getProperties().put("RANGE_START_DATE_PROPERTY",
                getHistoryCutOffDate());

        //Plus one month for the end of range
        Calendar endRangeCal = Calendar.getInstance();
        endRangeCal.setTime(_transDateProvider.getDate());
        // Adding a month clamps to the last valid day, so 31 January becomes 28 or 29 February.
        endRangeCal.add(Calendar.MONTH, 1);
        // The key name is kept as spelled. Readers of this property must look it up under exactly
        // this string.
        model.getProperties().put("RANGE_START_END_PROPERTY",
                endRangeCal.getTime());

        return model;
    }

    /**
     * Creates a {@link XYDataset} for purchase rolling chart
     *
     * @return time series dataset of rolling sales and returns
     */
    protected XYDataset createPurchaseRollingHistoryChartTimeSeriesDataset() {

        TimeSeriesCollection timeSeriesCollection = new TimeSeriesCollection();
        for (int index = 0; index < getRollingData().getChartData().length; index++) {
            TimeSeries timeseries = new TimeSeries((index == 0) ?
                    FF.getTranslatable("_sales").toString(OutputContextType.VIEW) :
                    FF.getTranslatable("_returns").toString(OutputContextType.VIEW));
            // The loop length comes from getChartData, but the values are read from
            // getChartDataTime. getChartDataTime must therefore have at least as many entries as
            // getChartData.
            for (Entry<Date, BigDecimal> sale : getRollingData().getChartDataTime()[index].
                    entrySet()) {
                // Days are cut in the default time zone. addOrUpdate replaces an existing value,
                // so two dates on the same day (for example 09:00 and 17:00) become one point
                // holding the value iterated last.
                timeseries.addOrUpdate(new Day(sale.getKey(), TimeZone.getDefault(),
                        _localeManager.getLocale(OutputContextType.VIEW)),
                        sale.getValue());
            }
            timeSeriesCollection.addSeries(timeseries);
        }
        return timeSeriesCollection;
    }

    /**
     * Returns the lifetime data
     *
     * @return lifetime data
     */
    protected CustomerTransHistorySummaryResult getLifetimeData() {
        // The data is fetched once and cached. Later changes in lifetimeModel_ are not seen, and a
        // null result is fetched again on every call.
        if (lifetimeData_ == null) {
            lifetimeData_ = lifetimeModel_.getData();
        }
        return lifetimeData_;
    }

    /**
     * Returns the given method's result for the selected item
     *
     * @param argMethodName name of the no-argument method to invoke
     * @return the method's result, or null if nothing is selected or the call fails
     */
    protected Object getObject(String argMethodName) {
        IGroupItem item = groupingListModel_.getSelectedItem();
        if (item != null) {
            try {
                // The lookup finds only public no-argument methods on the item's runtime class.
                // Any lookup or invocation failure yields null, the same as when nothing is
                // selected.
                return item.getClass().getMethod(argMethodName).
                        invoke(item);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException
                    | SecurityException ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the rolling data
     *
     * @return rolling data
     */
    protected CustomerTransHistorySummaryResult getRollingData() {
        // The data is fetched once and cached for all rolling getters and chart datasets. A null
        // result is fetched again on every call and fails in the callers.
        if (rollingData_ == null) {
            rollingData_ = rollingModel_.getData();
        }
        return rollingData_;
    }

    /**
     * Returns the given method's string value for the selected item
     *
     * @param argMethodName name of the no-argument method to invoke
     * @return the method's result as a String
     */
    protected String getString(String argMethodName) {
        // The cast is outside the try block. A method that returns a non-String throws
        // ClassCastException to the caller instead of returning null.
        return (String) getObject(argMethodName);
    }

    /**
     * Returns a Date which represent the Cut off date for transactions to be exclude from charting.
     *
     * @return Date
     */
    private Date getHistoryCutOffDate() {
        // Calendar.getInstance uses the default time zone. This matches the zone used for the Day
        // points in the time series.
        Calendar mycal = Calendar.getInstance();
        mycal.setTime(_transDateProvider.getDate());
        // A negative DAY_OF_MONTH offset rolls across month and year ends and keeps the time of
        // day. For example, 10 March with a 30-day limit gives 8 February in a non-leap year.
        mycal.add(Calendar.DAY_OF_MONTH, -1 * ConfigurationMgr.customerHistoryAgeLimitDays());
        return mycal.getTime();
    }
}
