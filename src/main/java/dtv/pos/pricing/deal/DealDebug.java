/*
 * Implements a JMX bean for diagnosing deal pricing. It exposes engine flags and the deal-engine
 * log level as attributes, and renders the deal spaces and a data export as HTML. captureLogs ties
 * the pieces together. It temporarily raises the deal-engine logger to DEBUG and swaps its file
 * appender for an in-memory writer, then reruns the calculators on the current transaction. It
 * zips the captured log with the pipe-delimited export from generateDownloadFile and then restores
 * the logger configuration. The injected providers are resolved on each call, so every method sees
 * the beans current at that moment; setServerReference must be called before captureLogs can find
 * a log directory.
 */
package dtv.pos.pricing.deal;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.jmx.AbstractDtvMBean;
import dtv.jmx.JmxAgent;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.coupon.CouponHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.pricing.PricingHelper;
import dtv.pos.register.BasicTransactionMgr;
import dtv.pricing2.DealSpace;
import dtv.pricing2.DealSpaceGlobal;
import dtv.pricing2.DealSpaceTransactionBegin;
import dtv.pricing2.DealSpaceTransactionInProgress;
import dtv.pricing2.PriceContext;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.engine.BruteForceEngine;
import dtv.pricing2.engine.ResortingEngine;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.dsc.Coupon;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemDealProperty;
import dtv.xst.dao.itm.IItemOptions;
import dtv.xst.dao.prc.DealId;
import dtv.xst.dao.prc.IDeal;
import dtv.xst.dao.prc.IDealCustomerGroups;
import dtv.xst.dao.prc.IDealFieldTest;
import dtv.xst.dao.prc.IDealItemAction;
import dtv.xst.dao.prc.IDealTrigger;
import dtv.xst.dao.prc.IDealWeek;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPosTransactionProperty;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.util.StreamUtils;

/**
 * A JMX bean providing debugging capabilities for problems with deals/pricing/promotions
 */
public class DealDebug extends AbstractDtvMBean {

    /*
     * Injections
     */
    @Named("rtlTransactionMgr")
    @Inject
    private Provider<IRetailTransactionManager> _transactionMgr;
    /**
     * Injected directly rather than through a Provider, so one global deal space instance serves
     * refreshDeals and viewDealSpaces.
     */
    @Inject
    private DealSpaceGlobal _globalDealSpace;
    /**
     * Snapshot of the deal space taken when the transaction began; viewDealSpaces prints its
     * target date plus its initial and current deal lists.
     */
    @Named("dealSpaceTransactionBegin")
    @Inject
    private Provider<DealSpaceTransactionBegin> _dealSpaceBegin;
    /**
     * Deal space narrowed by the triggers and targets seen so far in the transaction.
     */
    @Named("dealSpaceTrigger")
    @Inject
    private Provider<DealSpaceTransactionInProgress> _dealSpaceTrigger;
    /**
     * Resolved through the same bean name as _dealSpaceBegin but typed as DealSpace;
     * generateDownloadFile and viewDealSpaces read the deal list to export and display from it.
     */
    @Named("dealSpaceTransactionBegin")
    @Inject
    private Provider<DealSpace> _dealSpaceCurrent;
    /**
     * get() may throw BeanCreationException; the dealResorting getter and setter catch it and fall
     * back to false or a no-op.
     */
    @Inject
    private Provider<ResortingEngine> _resortingEngine;
    /**
     * Like _resortingEngine, failures to create the bean are swallowed by the updatedPrice getter
     * and setter.
     */
    @Inject
    private Provider<BruteForceEngine> _bruteForceEngine;
    /**
     * Gives generateDownloadFile the transaction in scope; any failure there yields an empty item
     * section instead of an error.
     */
    @Inject
    private Provider<TransactionScope> _transactionScopeProvider;
    @Inject
    private Provider<PricingHelper> _pricingHelperProvider;
    /**
     * Used once per deal trigger to find a coupon whose serial number matches the trigger value.
     */
    @Inject
    private Provider<CouponHelper> _couponHelperProvider;

    /*
     * Members
     */

    // The Logger whose level should be adjusted and whose appender's output we should capture
    private String _dealEngineLoggerName = "DEAL_ENGINE";
    // The appender whose output we should capture
    private String _dealEngineAppenderName = "DEAL_ENGINE.file";
    // The native Logger for the deal engine
    private Logger _dealEngineLogger = LogManager.getLogger(_dealEngineLoggerName);
    /**
     * Run once per exported deal with the parameter argDealId to fetch its weekly schedule rows.
     */
    private IQueryKey<IDealWeek> _dealWeekQuery = new QueryKey<>("DEAL_WEEK_SCHEDULE", IDealWeek.class);
    /**
     * Read once when the bean is constructed; every DealId built in generateDownloadFile uses this
     * organization.
     */
    private long _orgId = ConfigurationMgr.getOrganizationId();
    /**
     * JMX object name of the server whose LogDirectory attribute decides where captureLogs writes;
     * null until setServerReference is called.
     */
    private String _serverReference;

    /*
     * Methods
     */

    /**
     * <p>
     * Capture the deal engine log output for the current transaction together with an export of all relevant transaction,
     * pricing, and deal data. The output zip file will be stored in the log directory reported by the server referenced
     * through JMX.
     * </p>
     *
     * @return the absolute path to the zip file, or the stack trace if writing the file failed
     */
    public String captureLogs() {
        // Figure out where to drop the log file
        String fileName;
        // The output path is settled before any logger change, so a JMX failure here leaves the
        // logging configuration untouched.
        try {
            // Queries the platform MBean server for the LogDirectory attribute of the referenced
            // server bean.
            String logDir = (String)JmxAgent.getServerInstance().getAttribute(new ObjectName(_serverReference), "LogDirectory");
            // The millisecond timestamp makes names mostly unique, for example deal-123.zip for a
            // clock reading of 123.
            String filePrefix = "deal-" + System.currentTimeMillis();
            String extension = ".zip";
            File file = new File(logDir, filePrefix + extension);
            // On a clash, numbered suffixes are tried in order: deal-123-1.zip, then
            // deal-123-2.zip, and so on, until a file that does not exist is found.
            if (file.exists()) {
                int counter = 1;
                do {
                    file = new File(logDir, filePrefix + "-" + counter++ + extension);
                }
                while (file.exists());
            }
            fileName = file.getAbsolutePath();
        }
        catch (AttributeNotFoundException | InstanceNotFoundException | MalformedObjectNameException | MBeanException
                | ReflectionException ex) {
            // Wrapped unchecked, so JMX lookup errors reach the caller as exceptions instead of
            // being returned as text like the IOException case below.
            throw new RuntimeException(ex);
        }

        // Adjust the Logger, changing its level and re-directing (temporarily) the appender to a StringWriter
        LoggerContext context = (LoggerContext)LogManager.getContext(false);
        // Log4j returns the nearest configured ancestor when no config has exactly this name, so
        // the changes below then apply to that ancestor's config.
        LoggerConfig loggerConfig = context.getConfiguration().getLoggerConfig(_dealEngineLoggerName);
        // The old level and filter are saved here so the finally block can put them back.
        Level oldLevel = loggerConfig.getLevel();
        Filter filter = loggerConfig.getFilter();
        Map<String, Appender> appenders = loggerConfig.getAppenders();
        // The appender is looked up by name among those attached to this logger config; its
        // layout, filter and ignoreExceptions flag are copied into the replacement.
        AbstractAppender oldAppender = (AbstractAppender)appenders.get(_dealEngineAppenderName);
        // Stays null if the zip file cannot be opened, which tells the finally block there is no
        // new appender to stop.
        Appender newAppender = null;

        // Run the calculators at debug level to generate some log messages, then zip the captured log
        // together with the exported transaction, pricing, and deal data
        String result;
        // An IOException while opening or writing the zip lands in the catch below. In that case
        // the method returns a stack trace instead of a path.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(fileName))) {
            StringWriter sw = new StringWriter();
            // The replacement reuses the old appender's name, so removeAppender by name in the
            // finally block removes it; sharing the layout keeps captured lines formatted like the
            // log file.
            newAppender = WriterAppender.createAppender(
                    (PatternLayout)oldAppender.getLayout(), oldAppender.getFilter(),
                    sw, _dealEngineAppenderName, false, oldAppender.ignoreExceptions()
            );
            // An appender must be started before it accepts events; the old appender is not
            // stopped and is re-attached later.
            newAppender.start();
            // Removing the file appender first means the DEBUG output goes only to the
            // StringWriter and not into the regular log file.
            loggerConfig.removeAppender(_dealEngineAppenderName);
            loggerConfig.addAppender(newAppender, Level.DEBUG, filter);
            loggerConfig.setLevel(Level.DEBUG);
            // Without updateLoggers, loggers already handed out would keep the old level and
            // appenders and nothing would be captured.
            context.updateLoggers();
            // Runs synchronously, so all deal-engine output for the recalculation is in sw before
            // the entry is written.
            runCalculators();
            // Each putNextEntry closes the previous entry; the log entry comes first, then the
            // export.
            out.putNextEntry(new ZipEntry("deal_engine.log"));
            // StreamUtils.copy leaves the stream open, so the zip can take the next entry; the
            // try-with-resources closes it at the end.
            StreamUtils.copy(sw.toString(), StandardCharsets.UTF_8, out);

            out.putNextEntry(new ZipEntry("download.mnt"));
            // The export is generated after the calculators ran, so it reflects the recalculated
            // transaction.
            StreamUtils.copy(generateDownloadFile(), StandardCharsets.UTF_8, out);

            result = fileName;
        }
        catch (IOException e) {
            // Turns the IOException's stack trace into a string, which the operator receives in
            // place of a file path.
            StringWriter sw = new StringWriter();
            try (PrintWriter pw = new PrintWriter(sw)) {
                e.printStackTrace(pw);
            }
            result = sw.toString();
        }
        finally {
            // Return the log configuration back to its previous state
            loggerConfig.removeAppender(_dealEngineAppenderName);
            // The original appender is re-attached with the saved logger level as its reference
            // level, together with the saved filter.
            loggerConfig.addAppender(oldAppender, oldLevel, filter);
            loggerConfig.setLevel(oldLevel);
            // The stop is skipped when the zip failed to open before the replacement appender
            // existed.
            if (newAppender != null) {
                newAppender.stop();
            }
            // Pushes the restored configuration to the live loggers, just as the earlier call
            // pushed the DEBUG setup.
            context.updateLoggers();
        }

        return result;
    }

    /**
     * This method outputs a pipe-delimited download file with the item, price, and deal data needed to reproduce the
     * pricing of the current transaction
     */
    public String generateDownloadFile() {
        // Builds the export as lines of pipe-separated fields. The first field is the record type:
        // BEGIN_RUN_SQL with a statement, or INSERT with a table tag and then positional column
        // values.
        StringBuilder sb = new StringBuilder();
        List<IRetailTransactionLineItem> lineItems;
        // Any exception from the scope, such as no transaction in progress, is treated as no sale
        // lines, and only the deal section is produced.
        try {
            lineItems = _transactionScopeProvider.get().getTransaction().getSaleLineItems();
        }
        catch (Exception e) {
            lineItems = Collections.emptyList();
        }
        if (!lineItems.isEmpty()) {
            // The date from the first line's parent transaction is used for every line when
            // choosing which item deal properties were active.
            Date transactionStart = determineDateTime((ISaleReturnLineItem)lineItems.get(0));
            PricingHelper pricingHelper = _pricingHelperProvider.get();
            for (IRetailTransactionLineItem lineItem : lineItems) {
                // Each sale line item is cast to ISaleReturnLineItem, so only lines of that type
                // can be exported.
                ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem)lineItem;
                IItem item = saleLineItem.getItem();
                IItemOptions options = item.getOptions();
                // Delete statements precede the inserts so that loading the file replaces the
                // existing rows for this item instead of duplicating them.
                sb.append("BEGIN_RUN_SQL|DELETE FROM ITM_ITEM WHERE ITEM_ID = '").append(item.getItemId()).append("'\n");
                sb.append("BEGIN_RUN_SQL|DELETE FROM ITM_ITEM_OPTIONS WHERE ITEM_ID = '").append(item.getItemId()).append("'\n");
                // Columns are positional: each bare '|' is an empty column, so adding or removing
                // a single append shifts every later column and breaks the import layout.
                sb.append("INSERT|ITEM").append('|').append(toString(item.getItemId())).append('|')
                        .append(toString(item.getItemLevelCode())).append('|').append(toString(item.getParentItemId()))
                        .append('|').append('|').append(toString(item.getItemTypeCode())).append('|')
                        .append(toString(item.getName())).append('|').append(toString(item.getDescription()))
                        .append('|').append(toString(item.getMerchLevel1Id())).append('|')
                        .append(toString(item.getMerchLevel2Id())).append('|')
                        .append(toString(item.getMerchLevel3Id())).append('|')
                        .append(toString(item.getMerchLevel4Id())).append('|')
                        .append(toString(options.getSeasonCode())).append('|')
                        .append(toString(options.getVendorId())).append('|')
                        .append(toString(options.getPartNumber())).append('|')
                        .append(toString(options.getCurrentSalePrice())).append('|')
                        .append(toString(item.getListPrice())).append('|')
                        .append(toString(options.getCompareAtPrice())).append('|')
                        .append(toString(options.getUnitCost())).append('|')
                        .append(toString(options.getUnitOfMeasureCode())).append('|')
                        .append(toString(options.getQtyScale())).append('|').append('|').append('|')
                        .append('|').append('|').append(toString(options.getMessages())).append('|')
                        .append(toString(options.getTaxGroupId())).append('|')
                        .append(toString(options.getRestockingFee())).append('|')
                        .append(toString(options.getApplyRestockingFee())).append('|')
                        .append(toString(options.getAttachedItems())).append('|')
                        .append(toString(options.getForceQuantityOfOne())).append('|')
                        .append(toString(options.getMinimumSaleUnitCount())).append('|')
                        .append(toString(options.getMaximumSaleUnitCount())).append('|')
                        .append(toString(options.getDisallowDiscounts())).append('|')
                        .append(toString(options.getDisallowLayaway())).append('|')
                        .append(toString(options.getDisallowPriceChange())).append('|')
                        .append(toString(options.getDisallowSendSale())).append('|')
                        .append(toString(options.getDisallowSpecialOrder())).append('|')
                        .append(toString(options.getItemAvailabilityCode())).append('|')
                        .append(toString(options.getNoGiveaways())).append('|')
                        .append(toString(item.getNotInventoried())).append('|')
                        .append(toString(options.getNotReturnable())).append('|')
                        .append(toString(options.getPromptForPrice())).append('|')
                        .append(toString(options.getPromptForQuantity())).append('|')
                        .append(toString(item.getMeasurementRequired())).append('|')
                        .append(toString(item.getSerializedItem())).append('|')
                        .append(toString(options.getSpecialOrderLeadDays())).append('|')
                        .append(toString(options.getSubstituteAvailable())).append('|').append('|').append('|')
                        .append(toString(options.getDisallowWorkOrder())).append('|').append('|')
                        .append(toString(options.getStockStatus())).append('|').append('|').append('|')
                        .append('|').append('|').append(toString(options.getExcludeFromNetSales())).append('|')
                        .append('|').append('|').append('|').append('|').append('|').append('|').append('|').append('|')
                        .append('|').append('|').append(toString(options.getDisallowDeals())).append('|')
                        .append(toString(options.getDisallowCommission())).append('|').append('|')
                        .append(toString(options.getInitialSaleQuantity())).append('|')
                        .append(toString(options.getPromptForCustomer())).append('|')
                        .append(toString(options.getPromptForDescription())).append('|')
                        .append(toString(options.getFoodStampEligible())).append('|')
                        .append(toString(options.getWarranty())).append('|')
                        .append(toString(options.getGenericItem())).append('|')
                        .append(toString(options.getShippingWeight())).append('|')
                        .append(toString(options.getDispositionCode())).append('|')
                        .append(toString(options.getDisallowOrder())).append('|')
                        .append(toString(item.getDimensionSystem())).append('|')
                        .append(toString(item.getDimension1())).append('|')
                        .append(toString(item.getDimension2())).append('|')
                        .append(toString(item.getDimension3())).append('|')
                        .append(toString(item.getOrgCode())).append('|')
                        .append(toString(item.getOrgValue())).append('|')
                        .append(toString(options.getPackSize())).append('|')
                        .append(toString(options.getDefaultSourceType())).append('|')
                        .append(toString(options.getDefaultSourceId())).append('|')
                        .append(toString(item.getDisallowItemMatrixDisplay())).append('|')
                        .append(toString(item.getExternalSystem())).append('|')
                        .append(toString(options.getDisallowRainCheck())).append('|')
                        .append(toString(options.getFiscalItemId())).append('|')
                        .append(toString(options.getFiscalItemDescription())).append('|')
                        .append(toString(options.getSellingGroupId())).append('|')
                        .append(toString(options.getExternalSystem())).append('|')
                        .append(toString(options.getExternalSystem())).append('|').append('|')
                        .append(toString(options.getTareValue())).append('|')
                        .append(toString(options.getTareUnitOfMeasureCode())).append('\n');
                // The price is taken from the pricing helper for this line, with its return flag,
                // rather than from the item's stored prices.
                PriceContext price = pricingHelper.getCurrentItemPrice(saleLineItem, saleLineItem.getReturn());
                // Writes one PRICE_UPDATE_2 row per line with the price property code, the price
                // and the pricing quantity; the other columns are left empty.
                sb.append("INSERT|PRICE_UPDATE_2").append('|').append(toString(item.getItemId())).append('|')
                        .append(toString(price.getPropertyCode())).append('|')
                        .append(toString(item.getOrgCode())).append('|').append(toString(item.getOrgValue()))
                        .append('|').append(toString(price.getPrice())).append('|').append('|').append('|')
                        .append(toString(price.getPricingQuantity())).append('|').append('|').append('\n');
                // Keeps one property per code. For duplicate codes merge keeps whichever
                // chooseMoreRecent prefers, so two rows for one code export as a single row.
                Map<String, IItemDealProperty> activeItemProperties = new HashMap<>();
                for (IItemDealProperty itemProperty : item.getItemDealProperties()) {
                    activeItemProperties.merge(itemProperty.getItemDealPropertyCode(), itemProperty,
                            (a, b) -> chooseMoreRecent(a, b, transactionStart));
                }
                // HashMap iteration order is unspecified, so property rows for one item may appear
                // in any order.
                for (IItemDealProperty itemProperty : activeItemProperties.values()) {
                    sb.append("INSERT|ITEM_DEAL_PROPERTY").append('|').append(toString(itemProperty.getItemId()))
                            .append('|').append(toString(itemProperty.getItemDealPropertyCode())).append('|').append('|')
                            .append(toString(itemProperty.getEffectiveDate())).append('|')
                            .append(toString(itemProperty.getExpirationDate())).append('|')
                            .append(toString(itemProperty.getType())).append('|')
                            .append(toString(itemProperty.getStringValue())).append('|')
                            .append(toString(itemProperty.getDateValue())).append('|')
                            .append(toString(itemProperty.getDecimalValue())).append('|')
                            .append(toString(itemProperty.getOrgCode())).append('|')
                            .append(toString(itemProperty.getOrgValue())).append('\n');
                }
            }
        }
        // The deal section covers every deal in the current deal space, not only deals that
        // applied to the lines above.
        List<PricingDeal> deals;
        try {
            deals = _dealSpaceCurrent.get().getDealSpace();
        }
        catch (Exception e) {
            deals = Collections.emptyList();
        }
        if (!deals.isEmpty()) {
            // Each PricingDeal only supplies its id; the full persisted deal is loaded by
            // organization and deal id to reach all its columns and children.
            for (PricingDeal deal : deals) {
                DealId id = new DealId();
                id.setOrganizationId(_orgId);
                id.setDealId(deal.getId());
                IDeal nativeDeal = (IDeal)DataFactory.getObjectById(id);
                // Child tables are deleted before PRC_DEAL so the parent row is removed last.
                sb.append("BEGIN_RUN_SQL|DELETE FROM PRC_DEAL_FIELD_TEST WHERE DEAL_ID = '").append(nativeDeal.getDealId()).append("'\n");
                sb.append("BEGIN_RUN_SQL|DELETE FROM PRC_DEAL_ITEM WHERE DEAL_ID = '").append(nativeDeal.getDealId()).append("'\n");
                sb.append("BEGIN_RUN_SQL|DELETE FROM PRC_DEAL_WEEK WHERE DEAL_ID = '").append(nativeDeal.getDealId()).append("'\n");
                sb.append("BEGIN_RUN_SQL|DELETE FROM PRC_DEAL WHERE DEAL_ID = '").append(nativeDeal.getDealId()).append("'\n");
                // The deal id and description are appended directly rather than through toString,
                // so a null description is written as the text null.
                sb.append("INSERT|DEAL").append('|')
                        .append(nativeDeal.getDealId()).append('|').append(nativeDeal.getDescription()).append('|')
                        .append('|').append(toString(nativeDeal.getEffectiveDate())).append('|')
                        .append(toString(nativeDeal.getEndDate())).append('|')
                        .append(toString(nativeDeal.getStartTime())).append('|')
                        .append(toString(nativeDeal.getEndTime())).append('|')
                        .append(toString(nativeDeal.getGenerosityCap())).append('|')
                        .append(toString(nativeDeal.getIterationCap())).append('|')
                        .append(toString(nativeDeal.getPriorityNudge())).append('|')
                        .append(toString(nativeDeal.getMinimumSubtotal())).append('|')
                        .append(toString(nativeDeal.getMaximumSubtotal())).append('|')
                        .append(toString(nativeDeal.getActionType())).append('|')
                        .append(toString(nativeDeal.getActionAmount())).append('|')
                        .append(toString(nativeDeal.getTaxabilityCode())).append('|')
                        .append(toString(nativeDeal.getOrgCode())).append('|')
                        .append(toString(nativeDeal.getOrgValue())).append('|')
                        .append(toString(nativeDeal.getPromotionId())).append('|')
                        .append(toString(nativeDeal.getHigherNonactionAmt())).append('|')
                        .append(toString(nativeDeal.getExcludePriceOverride())).append('|')
                        .append(toString(nativeDeal.getExcludeDiscounted())).append('|')
                        .append(toString(nativeDeal.getTargeted())).append('|')
                        .append(toString(nativeDeal.getDeferred())).append('|')
                        .append(toString(nativeDeal.getUseWeekSchedule())).append('|')
                        .append(toString(nativeDeal.getConsumable())).append('|')
                        .append(toString(nativeDeal.getSortOrder())).append('|')
                        .append(toString(nativeDeal.getType())).append('|')
                        .append(toString(nativeDeal.getGroupId())).append('\n');
                // Each item action becomes a DEAL_ITEM row, followed by DEAL_ITEM_TEST rows for
                // its field tests.
                for (IDealItemAction dealItem : nativeDeal.getItems()) {
                    sb.append("INSERT|DEAL_ITEM").append('|').append(toString(dealItem.getDealId()))
                            .append('|').append(toString(dealItem.getOrdinal())).append('|')
                            .append(toString(dealItem.getConsumable())).append('|')
                            .append(toString(dealItem.getMinQty())).append('|')
                            .append(toString(dealItem.getMaxQty())).append('|')
                            .append(toString(dealItem.getMinItemTotal())).append('|')
                            .append(toString(dealItem.getActionType())).append('|')
                            .append(toString(dealItem.getActionArg())).append('|')
                            .append(toString(dealItem.getActionArgQty())).append('|').append('|').append('|')
                            .append('|').append(toString(dealItem.getOrgCode())).append('|')
                            .append(toString(dealItem.getOrgValue())).append('\n');
                    for (IDealFieldTest fieldTest : dealItem.getFieldTests()) {
                        sb.append("INSERT|DEAL_ITEM_TEST").append('|').append(toString(fieldTest.getDealId()))
                                .append('|').append(toString(fieldTest.getOrdinal())).append('|')
                                .append(toString(fieldTest.getField())).append('|')
                                .append(toString(fieldTest.getMatchRule())).append('|')
                                .append(toString(fieldTest.getValue1())).append('|')
                                .append(toString(fieldTest.getValue2())).append('|')
                                .append(toString(fieldTest.getItemConditionSeq())).append('|')
                                .append(toString(fieldTest.getItemConditionGroup())).append('|')
                                .append(toString(fieldTest.getOrgCode())).append('|')
                                .append(toString(fieldTest.getOrgValue())).append('\n');
                    }
                }
                // Each trigger string must contain a colon and is split at the last one: "A:B:C"
                // gives type "A:B" and value "C"; without a colon, substring throws.
                for (IDealTrigger dealTrigger : nativeDeal.getTriggers()) {
                    String trigger = dealTrigger.getTrigger();
                    String type = trigger.substring(0, trigger.lastIndexOf(':'));
                    String value = trigger.substring(trigger.lastIndexOf(':') + 1);
                    sb.append("INSERT|DEAL_TRIGGER").append('|').append(toString(dealTrigger.getDealId()))
                            .append('|').append(toString(type)).append('|').append(toString(value)).append('|')
                            .append(toString(dealTrigger.getOrgCode())).append('|')
                            .append(toString(dealTrigger.getOrgValue())).append('\n');
                    // The leading tilde is removed only for the coupon lookup; the DEAL_TRIGGER
                    // row above keeps the value with its tilde.
                    if (value.startsWith("~")) {
                        value = value.substring(1);
                    }
                    // A COUPON_XREF row is written only when a coupon with this serial number is
                    // found; other triggers produce just their trigger row.
                    Coupon coupon = _couponHelperProvider.get().getForSerialNumber(value);
                    if (coupon != null) {
                        sb.append("INSERT|COUPON_XREF").append('|')
                                .append(toString(coupon.getCouponSerialNumber())).append('|')
                                .append(toString(coupon.getDiscountCode())).append('|')
                                .append(toString(coupon.getTenderId())).append('|')
                                .append(toString(coupon.getEffectiveDate())).append('|')
                                .append(toString(coupon.getExpirationDate())).append('|')
                                .append(toString(coupon.getCouponType())).append('|')
                                .append(toString(coupon.getSerialized())).append('|')
                                .append(toString(coupon.getOrgCode())).append('|')
                                .append(toString(coupon.getOrgValue())).append('\n');
                    }
                }
                // Holds the argDealId parameter for the DEAL_WEEK_SCHEDULE query further down.
                Map<String, Object> params = new HashMap<>();
                params.put("argDealId", nativeDeal.getDealId());
                for (IDealCustomerGroups group : nativeDeal.getCustomerGroups()) {
                    sb.append("INSERT|DEAL_CUST_GROUPS").append('|').append(toString(group.getDealId())).append('|')
                            .append(toString(group.getCustomerGroupId())).append('|')
                            .append(toString(group.getOrgCode())).append('|').append(toString(group.getOrgValue())).append('\n');
                }
                // The week schedule is fetched by query rather than from the deal object, giving
                // one DEAL_WEEK row per day code returned.
                for (IDealWeek dealWeek : DataFactory.getObjectByQueryNoThrow(_dealWeekQuery, params)) {
                    sb.append("INSERT|DEAL_WEEK").append('|').append(toString(dealWeek.getDealId()))
                            .append('|').append(toString(dealWeek.getDayCode())).append('|')
                            .append(toString(dealWeek.getStartTime())).append('|')
                            .append(toString(dealWeek.getEndTime())).append('|')
                            .append(toString(dealWeek.getOrgCode())).append('|')
                            .append(toString(dealWeek.getOrgValue())).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reports the level of the logger named by _dealEngineLoggerName, with a null level reported
     * as INFO.
     */
    public String getDealLogLevel() {
        Level level = _dealEngineLogger.getLevel();
        if (level == null) {
            level = Level.INFO;
        }
        return level.name();
    }

    /**
     * Reads configuration each time; its setter does nothing, so writing this attribute has no
     * effect.
     */
    public boolean getDisplayProportionDealAmt() {
        return ConfigurationMgr.getDisplayProportionDealAmt();
    }

    /**
     * Reports false if the resorting engine bean cannot be created, so the attribute never fails
     * to read.
     */
    public boolean getUseDealResorting() {
        try {
            return _resortingEngine.get().getUseDealResorting();
        }
        catch (BeanCreationException e) {
            return false;
        }
    }

    /**
     * Reports false if the brute-force engine bean cannot be created.
     */
    public boolean getUseUpdatedPrice() {
        try {
            return _bruteForceEngine.get().getUseUpdatedPrice();
        }
        catch (BeanCreationException e) {
            return false;
        }
    }

    /**
     * Forces the global deal space to refresh
     */
    public void refreshDeals() {
        // Refreshes the global deal space only; the per-transaction deal spaces are not refreshed
        // here.
        _globalDealSpace.refresh();
    }

    /**
     * Forces the calculators to run on the current transaction
     */
    public void runCalculators() {
        // Only a BasicTransactionMgr can run the calculators; with any other manager this call
        // does nothing.
        IRetailTransactionManager rtlTransMgr = _transactionMgr.get();
        if (rtlTransMgr instanceof BasicTransactionMgr) {
            ((BasicTransactionMgr)rtlTransMgr).runCalculators();
        }
    }

    /**
     * Sets the name of the appender whose output we want to capture
     */
    public void setAppenderName(String argAppenderName) {
        // Only the stored name changes; captureLogs uses it to find and replace the appender on
        // its next run.
        _dealEngineAppenderName = argAppenderName;
    }

    /**
     * Log4j's Level.toLevel returns DEBUG for a name it does not recognize, so a misspelled level
     * turns on debug logging.
     */
    public void setDealLogLevel(String argLogLevel) {
        Level targetLevel = Level.toLevel(argLogLevel);
        // Configurator.setLevel changes the configured level for this logger name and updates the
        // live loggers.
        Configurator.setLevel(_dealEngineLogger.getName(), targetLevel);
    }

    public void setDisplayProportionDealAmt(boolean argValue) {
        // Not used
    }

    /**
     * Sets the name of the logger whose level we want to adjust temporarily
     */
    public void setLoggerName(String argLoggerName) {
        // The logger handle is refreshed too, so getDealLogLevel and setDealLogLevel follow the
        // new name; captureLogs reads the name itself on each run.
        _dealEngineLoggerName = argLoggerName;
        _dealEngineLogger = LogManager.getLogger(_dealEngineLoggerName);
    }

    /**
     * Sets the server's object name, used to look up the log directory
     *
     * @param argServerReference the server's JMX object name
     */
    public void setServerReference(String argServerReference) {
        _serverReference = argServerReference;
    }

    /**
     * If the engine bean cannot be created, the new value is silently discarded.
     */
    public void setUseDealResorting(boolean argValue) {
        try {
            _resortingEngine.get().setUseDealResorting(argValue);
        }
        catch (BeanCreationException e) {
            // Do nothing
        }
    }

    /**
     * Like setUseDealResorting, creation failures are swallowed and the setting is lost.
     */
    public void setUseUpdatedPrice(boolean argValue) {
        try {
            _bruteForceEngine.get().setUseUpdatedPrice(argValue);
        }
        catch (BeanCreationException e) {
            // Do nothing
        }
    }

    public void startMBean() {
        // Nothing to do
    }

    /**
     * This method returns the deal space as it existed at different stages during the transaction processing
     */
    public String viewDealSpaces() {
        // Builds an HTML view with <p> separators: the global deals, then the begin space's target
        // date and its initial and current deals, then the trigger space's triggers, targets and
        // deal lists, then the current space.
        StringBuilder sb = new StringBuilder();
        sb.append("<p>Global:<p>");
        sb.append(_globalDealSpace.getDeals());
        DealSpaceTransactionBegin transactionBegin = _dealSpaceBegin.get();
        sb.append("<p><p>Transaction begin: targetDate = ");
        sb.append(transactionBegin.getNow());
        sb.append("<p>");
        sb.append(transactionBegin.getInitialDeals().toString());
        sb.append("<p>");
        sb.append(transactionBegin.getCurrentDeals().toString());
        DealSpaceTransactionInProgress transactionInProgress = _dealSpaceTrigger.get();
        sb.append("<p><p>Transaction trigger: currentTriggers = ");
        sb.append(transactionInProgress.viewTriggers());
        sb.append(", currentTargets = ");
        sb.append(transactionInProgress.viewTargets());
        sb.append("<p>");
        sb.append(transactionInProgress.getInitialDeals().toString());
        sb.append("<p>");
        sb.append(transactionInProgress.getCurrentDeals().toString());
        sb.append("<p><p>Current:");
        // The current space is fetched last, after the begin and trigger spaces, and is shown
        // under "Current".
        DealSpace currentSpace = _dealSpaceCurrent.get();
        sb.append("<p>");
        sb.append(currentSpace.getDealSpace());
        // Wrapped in <pre> by the override below, so the whitespace in the listings is kept.
        return toHtmlString(sb);
    }

    /**
     * This method returns the contents of the download file as HTML. It is used to debug the export logic
     */
    public String viewDownloadFile() {
        // The same text as the download.mnt entry in captureLogs, shown as HTML.
        return toHtmlString(generateDownloadFile());
    }

    /**
     * Given two entities for the same property code, determines which entity is most applicable as of the given date
     */
    protected IItemDealProperty chooseMoreRecent(IItemDealProperty argA, IItemDealProperty argB, Date argNow) {
        // B replaces A only when B has an effective date, B is in force at argNow and B did not
        // start before A. For example, with A effective ten days ago and B three days ago with no
        // expiration, B wins; if B starts tomorrow, A stays. A itself is never checked for being
        // in force.
        IItemDealProperty rv = argA;
        Date effectiveB = argB.getEffectiveDate();
        Date expirationB = argB.getExpirationDate();
        if (effectiveB == null) {
            // The ones without dates are less likely to match
        }
        else if (effectiveB.after(argNow) || (expirationB != null && expirationB.before(argNow))) {
            // B is not applicable
        }
        else if (argA.getEffectiveDate() != null && effectiveB.before(argA.getEffectiveDate())) {
            // A is more recent
        }
        else {
            rv = argB;
        }
        return rv;
    }

    /**
     * Obtains the business or transaction timestamp for the transaction as of its creation
     */
    protected Date determineDateTime(ISaleReturnLineItem argItem) {
        // A PRICING_DATE property on the transaction takes precedence over its business date and
        // begin timestamp.
        IPosTransaction transaction = argItem.getParentTransaction();
        IPosTransactionProperty prop = (IPosTransactionProperty)transaction.getProperty("PRICING_DATE");
        if (prop != null) {
            return prop.getDateValue();
        }
        // Without that property, the business date and the begin timestamp are combined by
        // DateUtils.add.
        Date date = transaction.getBusinessDate();
        Date time = transaction.getBeginDateTimestamp();
        return DateUtils.add(date, time);
    }

    @Override
    protected String toHtmlString(Object argObject) {
        // The superclass produces the HTML text and this override only adds the <pre> wrapper.
        String rv = super.toHtmlString(argObject);
        return "<pre>" + rv + "</pre>";
    }

    /**
     * Formats a flag as the literal value written to the download file ("1" or "0").
     *
     * @param argFlag the flag to format
     */
    protected String toString(boolean argFlag) {
        // Only primitive boolean arguments choose this overload; a boxed Boolean goes to
        // toString(Object) instead.
        return argFlag ? "1" : "0";
    }

    /**
     * Object version of toString
     *
     * @param argObject
     * @return A non-null string representation of the given object
     */
    protected String toString(Object argObject) {
        return StringUtils.nonNull(argObject);
    }
}
