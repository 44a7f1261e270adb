/*
 * Gathers one register's till summary figures for a business date and session. It runs a fixed
 * series of named queries through DataFactory and copies the first result row of each into paired
 * quantity and total fields, which the getters then expose. The constructor fixes the
 * organization, location, register and business date. executeQueries builds one parameter map that
 * every query shares, so a key put for one query stays in place for all later ones, and the call
 * order decides what each query sees. Tender totals are not queried here: they are summed from the
 * TillCountModel given to setTillCountModel, which must be set before those getters are called.
 */
package dtv.pos.till;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.pos.till.count.CountSummaryItem;
import dtv.pos.till.count.TillCountModel;
import dtv.pos.till.count.TillCountReferenceData;
import dtv.pos.till.types.TenderControlTransTypeCode;
import dtv.util.IReceiptSource;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.query.results.TillSummaryChecksListResult;
import dtv.xst.query.results.TillSummaryGrossSalesResult;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds the totals shown in the till summary, filled by the till summary queries.
 */
public class TillSummaryBean implements Serializable, IReceiptSource {

  private static final long serialVersionUID = -3562889436733366194L;
  /**
   * Used at debug level for gross sales reads and writes, and at info level whenever a summary
   * query step fails.
   */
  private static final Logger logger_ = LogManager.getLogger(TillSummaryBean.class);

  /**
   * Each key ties a query name to the class its rows are mapped to. executeQueries hands these
   * keys to getResults, which keeps only the first row.
   */
  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_FLASH_SALES_TOTALS =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_FLASH_SALES_TOTALS",
          TillSummaryGrossSalesResult.class);

  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_TOTAL_GIFT_CARD =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_TOTAL_GIFT_CARD",
          TillSummaryGrossSalesResult.class);

  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_TOTAL_NON_MERCH =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_TOTAL_NON_MERCH",
          TillSummaryGrossSalesResult.class);

  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_CUSTOMER_ACCT_TOTALS =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_CUSTOMER_ACCT_TOTALS",
          TillSummaryGrossSalesResult.class);

  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_TENDER_CONTROL_TOTALS =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_TENDER_CONTROL_TOTALS",
          TillSummaryGrossSalesResult.class);

  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_NO_SALE_TOTALS =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_NO_SALE_TOTALS",
          TillSummaryGrossSalesResult.class);

  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_TOTAL_REFUNDS =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_TOTAL_REFUNDS",
          TillSummaryGrossSalesResult.class);

  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_TOTAL_VOIDS =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_TOTAL_VOIDS",
          TillSummaryGrossSalesResult.class);

  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_TOTAL_DISCOUNTS =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_TOTAL_DISCOUNTS",
          TillSummaryGrossSalesResult.class);

  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_TOTAL_TAX =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_TOTAL_TAX",
          TillSummaryGrossSalesResult.class);

  public static final IQueryKey<TillSummaryGrossSalesResult> TILL_SUMMARY_TOTAL_NET_SALES =
      new QueryKey<TillSummaryGrossSalesResult>("TILL_SUMMARY_TOTAL_NET_SALES",
          TillSummaryGrossSalesResult.class);

  /**
   * Unlike the other keys, this one is passed straight to DataFactory so that the whole list of
   * rows is kept, not just the first.
   */
  public static final IQueryKey<TillSummaryChecksListResult> TILL_SUMMARY_LIST_CHECKS =
      new QueryKey<TillSummaryChecksListResult>("TILL_SUMMARY_LIST_CHECKS",
          TillSummaryChecksListResult.class);


  /**
   * Passed as argTaxGroup to TILL_SUMMARY_TOTAL_TAX to split the tax total by group. The group is
   * held as a String, not a number.
   */
  public static final String TAX_GROUP_EXCISE = "3";

  public static final String TAX_GROUP_ALTERNATE = "2";

  public static final String TAX_GROUP_PRIMARY = "1";

  private long organizationId_;

  private int retailLocationId_;

  /**
   * Milliseconds since the epoch, as returned by Date.getTime.
   */
  private long currentTime_;

  private int registerId_;

  private long ticketId_;

  private Date businessDate_;

  /**
   * Never set from a plain string. setAssocId copies it from the cashier id of a TillCountModel.
   */
  private String assocId_;


  /**
   * Not filled by executeQueries. It changes only through setGrossSales, and both its getter and
   * setter log the value at debug level.
   */
  private String grossSales_;

  /**
   * Has no default, so it stays null until setQuantity is called.
   */
  private Double quantity_;

  /**
   * This total and the other BigDecimal totals start at ZERO, so their getters return zero rather
   * than null until a query or setter replaces them.
   */
  private BigDecimal totalAmount_ = NumberUtils.ZERO;

  /**
   * The cash, traveler's check, check and single-tender fields below are not touched by
   * executeQueries. They hold only what callers pass to their setters.
   */
  private int cashQty_;

  private BigDecimal cashTotal_ = NumberUtils.ZERO;

  private int travelersCheckQty_;

  private BigDecimal travelersCheckTotal_ = NumberUtils.ZERO;

  private int checkQty_;
  private BigDecimal checkTotal_ = NumberUtils.ZERO;
  private String tenderName_;
  private int tenderQuantity_;
  private BigDecimal tenderTotal_ = NumberUtils.ZERO;
  /**
   * Only stored and returned. Nothing in this class reads it.
   */
  private TillCountReferenceData tillCountReferenceData_;
  /**
   * Filled from TILL_SUMMARY_TOTAL_GIFT_CARD. The sold pair takes the result run with
   * argReturnFlag 0, and the refunded pair the result run with argReturnFlag 1.
   */
  private int giftCardSoldQty_;
  private BigDecimal giftCardSoldTotal_ = NumberUtils.ZERO;
  private int giftCardRefundedQty_;
  private BigDecimal giftCardRefundedTotal_ = NumberUtils.ZERO;
  /**
   * Filled from TILL_SUMMARY_CUSTOMER_ACCT_TOTALS while the customer account code is LAYAWAY, one
   * pair per group of line types.
   */
  private int layawaySetupQty_;
  private BigDecimal layawaySetupTotal_ = NumberUtils.ZERO;
  private int layawayPaymentQty_;
  private BigDecimal layawayPaymentTotal_ = NumberUtils.ZERO;
  private int layawayRefundedQty_;
  private BigDecimal layawayRefundedTotal_ = NumberUtils.ZERO;
  /**
   * The same customer account query with the special-order code. The pickup pair exists only for
   * special orders.
   */
  private int sOSetupQty_;
  private BigDecimal sOSetupTotal_ = NumberUtils.ZERO;
  private int sOPaymentQty_;
  private BigDecimal sOPaymentTotal_ = NumberUtils.ZERO;
  private int sORefundedQty_;
  private BigDecimal sORefundedTotal_ = NumberUtils.ZERO;
  private int sOPickupQty_;
  private BigDecimal sOPickupTotal_ = NumberUtils.ZERO;
  /**
   * Filled from TILL_SUMMARY_TENDER_CONTROL_TOTALS, with argTypcode set to PAID_IN or PAID_OUT.
   */
  private int paidInQty_;
  private BigDecimal paidInTotal_ = NumberUtils.ZERO;
  private int paidOutQty_;
  private BigDecimal paidOutTotal_ = NumberUtils.ZERO;
  /**
   * Non-merchandise totals with vouchers excluded. "In" is the flag-0 result and "out" the flag-1
   * result.
   */
  private int nonMdseInQty_;
  private BigDecimal nonMdseInTotal_ = NumberUtils.ZERO;
  private int nonMdseOutQty_;
  private BigDecimal nonMdseOutTotal_ = NumberUtils.ZERO;
  private int discountsQty_;
  private BigDecimal discountsTotal_ = NumberUtils.ZERO;
  private int refundsQty_;
  private BigDecimal refundsTotal_ = NumberUtils.ZERO;
  /**
   * Only counts are kept for no-sales and voids. The totals those queries return are not stored.
   */
  private int noSalesQty_;
  private int voidsQty_;
  /**
   * Each of these three is the tax total for one tax group. totalTax_ comes from the same query
   * run with no group key.
   */
  private BigDecimal exciseTaxTotal_ = NumberUtils.ZERO;
  private BigDecimal altTaxTotal_ = NumberUtils.ZERO;
  private BigDecimal primaryTaxTotal_ = NumberUtils.ZERO;
  private BigDecimal totalTax_ = NumberUtils.ZERO;
  private BigDecimal netSales_ = NumberUtils.ZERO;
  /**
   * Source of the deposit and non-deposit tender lists and of assocId_. It is null until
   * setTillCountModel is called.
   */
  private TillCountModel tillCountModel_;
  /**
   * Holds the raw rows of TILL_SUMMARY_LIST_CHECKS. It stays null if that query throws before any
   * list has been set.
   */
  private List<TillSummaryChecksListResult> tillSummaryChecksList_;

  /**
   * Stores the identifiers the queries filter by, using argWkstnId as the register id, and stamps
   * currentTime_ with the instant of construction.
   */
  public TillSummaryBean(long argOrganizationId, int argRetailLocationId, int argWkstnId,
      Date argBusinessDate) {
    super();
    registerId_ = argWkstnId;
    businessDate_ = argBusinessDate;
    retailLocationId_ = argRetailLocationId;
    organizationId_ = argOrganizationId;
    currentTime_ = new Date().getTime();
  }

  /**
   * Runs every till summary query for argSessionId in a fixed order and stores each result through
   * the matching setter. Each step has its own try block, so a failure is logged and skipped while
   * the rest still run. Because the parameter map is shared and never cleared, later queries also
   * receive every key put by earlier steps. Calling this again reruns all the queries and
   * overwrites the fields.
   */
  public void executeQueries(long argSessionId) {

    // One map serves every query. Keys are added or overwritten as the steps go, and are never
    // removed.
    Map<String, Object> _parameterMap = new HashMap<String, Object>();

    // Parameters shared by all till summary queries
    _parameterMap.put("argBusinessDate", businessDate_);
    // The int ids are widened so that the queries receive Long values, matching argSessionId,
    // which is already a long.
    _parameterMap.put("argRegisterId", (long) registerId_);
    _parameterMap.put("argRetailLocId", (long) retailLocationId_);
    _parameterMap.put("argSessionId", argSessionId);
    TillSummaryGrossSalesResult _result;

    try {
      // Fetched as a full list rather than through getResults. On an exception the field keeps
      // whatever it held before.
      tillSummaryChecksList_ =
          DataFactory.getObjectByQuery(TILL_SUMMARY_LIST_CHECKS, _parameterMap);
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      // The flag is a long literal (0l), so the query gets a Long. It stays in the map for every
      // later step until the non-merchandise steps set it again.
      _parameterMap.put("argReturnFlag", 0l);
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_GIFT_CARD);
      // The total is stored before the quantity. If reading the quantity throws, the total has
      // already been replaced while the quantity keeps its prior value.
      setGiftCardSoldTotal(_result.getTotalAmount());
      setGiftCardSoldQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      _parameterMap.put("argReturnFlag", 1l);
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_GIFT_CARD);
      setGiftCardRefundedTotal(_result.getTotalAmount());
      setGiftCardRefundedQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    // The account code stays LAYAWAY for the next three steps and is then replaced by the
    // special-order code. Every later query still carries whichever code was put last.
    String layaway = CustomerAccountType.LAYAWAY.getCode();
    _parameterMap.put("argCustAcctCode", layaway);

    // retrieve setup fees
    try {
      List<String> lineTypes = new ArrayList<String>();
      lineTypes.add(CustomerItemAccountDetailType.SETUP_FEE.getName());
      // List-valued parameters in this method all use keys starting with "@". Each step puts a new
      // list under this key, replacing the line types of the previous step.
      _parameterMap.put("@argLineTypcode", lineTypes);
      _result = getResults(_parameterMap, TILL_SUMMARY_CUSTOMER_ACCT_TOTALS);
      setLayawaySetupTotal(_result.getTotalAmount());
      setLayawaySetupQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    // retrieve payments and deposits
    try {
      List<String> lineTypes = new ArrayList<String>();
      lineTypes.add(CustomerItemAccountDetailType.PAYMENT.getName());
      // PAYMENT and DEPOSIT lines are queried together, so they come back as one combined total
      // and one count.
      lineTypes.add(CustomerItemAccountDetailType.DEPOSIT.getName());
      _parameterMap.put("@argLineTypcode", lineTypes);
      _result = getResults(_parameterMap, TILL_SUMMARY_CUSTOMER_ACCT_TOTALS);
      setLayawayPaymentTotal(_result.getTotalAmount());
      setLayawayPaymentQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    // retrieve payment refunds
    try {
      List<String> lineTypes = new ArrayList<String>();
      lineTypes.add(CustomerItemAccountDetailType.PAYMENT_REFUND.getName());
      _parameterMap.put("@argLineTypcode", lineTypes);
      _result = getResults(_parameterMap, TILL_SUMMARY_CUSTOMER_ACCT_TOTALS);
      setLayawayRefundedTotal(_result.getTotalAmount());
      setLayawayRefundedQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }


    // Overwrites the layaway code, so the four steps that follow repeat the customer account query
    // for special orders.
    String so = CustomerAccountType.SPECIAL_ORDER.getCode();
    _parameterMap.put("argCustAcctCode", so);

    // retrieve setup fees
    try {
      List<String> lineTypes = new ArrayList<String>();
      lineTypes.add(CustomerItemAccountDetailType.SETUP_FEE.getName());
      _parameterMap.put("@argLineTypcode", lineTypes);
      _result = getResults(_parameterMap, TILL_SUMMARY_CUSTOMER_ACCT_TOTALS);
      setSOSetupTotal(_result.getTotalAmount());
      setSOSetupQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    // retrieve payments and deposits
    try {
      List<String> lineTypes = new ArrayList<String>();
      lineTypes.add(CustomerItemAccountDetailType.PAYMENT.getName());
      lineTypes.add(CustomerItemAccountDetailType.DEPOSIT.getName());
      _parameterMap.put("@argLineTypcode", lineTypes);
      _result = getResults(_parameterMap, TILL_SUMMARY_CUSTOMER_ACCT_TOTALS);
      setSOPaymentTotal(_result.getTotalAmount());
      setSOPaymentQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    // retrieve payment refunds
    try {
      List<String> lineTypes = new ArrayList<String>();
      lineTypes.add(CustomerItemAccountDetailType.PAYMENT_REFUND.getName());
      _parameterMap.put("@argLineTypcode", lineTypes);
      _result = getResults(_parameterMap, TILL_SUMMARY_CUSTOMER_ACCT_TOTALS);
      setSORefundedTotal(_result.getTotalAmount());
      setSORefundedQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    // retrieve pickup payments
    try {
      // Only special orders have a pickup step. After it, @argLineTypcode is left holding
      // PICKUP_PAYMENT for the remaining queries.
      List<String> lineTypes = new ArrayList<String>();
      lineTypes.add(CustomerItemAccountDetailType.PICKUP_PAYMENT.getName());
      _parameterMap.put("@argLineTypcode", lineTypes);
      _result = getResults(_parameterMap, TILL_SUMMARY_CUSTOMER_ACCT_TOTALS);
      setSOPickupTotal(_result.getTotalAmount());
      setSOPickupQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      // argTypcode is put for paid-out first, then overwritten with paid-in. From then on, the
      // paid-in code stays in the map.
      _parameterMap.put("argTypcode", TenderControlTransTypeCode.PAID_OUT.getCode());
      _result = getResults(_parameterMap, TILL_SUMMARY_TENDER_CONTROL_TOTALS);
      setPaidOutTotal(_result.getTotalAmount());
      setPaidOutQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      _parameterMap.put("argTypcode", TenderControlTransTypeCode.PAID_IN.getCode());
      _result = getResults(_parameterMap, TILL_SUMMARY_TENDER_CONTROL_TOTALS);
      setPaidInTotal(_result.getTotalAmount());
      setPaidInQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    // Vouchers are left out of the non-merchandise totals. The exclude list is never removed, so
    // every later query receives it as well.
    List<String> excludeTypes = new ArrayList<String>();
    excludeTypes.add(NonPhysicalItemType.VOUCHER.getName());
    _parameterMap.put("@argExcludeTypcode", excludeTypes);

    try {
      // The flag is reset to 0 here, because the last value put was 1 from the gift card refund
      // step.
      _parameterMap.put("argReturnFlag", 0l);
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_NON_MERCH);
      setNonMdseInTotal(_result.getTotalAmount());
      setNonMdseInQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }


    try {
      // Flag 1 is left in place for all the remaining queries.
      _parameterMap.put("argReturnFlag", 1l);
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_NON_MERCH);
      setNonMdseOutTotal(_result.getTotalAmount());
      setNonMdseOutQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      // Line-item and transaction discount reason codes are combined into a single discount total
      // and count.
      List<String> priceModTypes = new ArrayList<String>();
      priceModTypes.add(RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.getName());
      priceModTypes.add(RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.getName());
      _parameterMap.put("@argPriceModReasonCode", priceModTypes);
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_DISCOUNTS);
      setDiscountsTotal(_result.getTotalAmount());
      setDiscountsQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      // The refunds, no-sale and void queries add no keys of their own. They run with whatever the
      // map holds by now, including argReturnFlag 1 and the discount reason list.
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_REFUNDS);
      setRefundsTotal(_result.getTotalAmount());
      setRefundsQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      _result = getResults(_parameterMap, TILL_SUMMARY_NO_SALE_TOTALS);
      // Only the count is kept from this result.
      setNoSalesQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_VOIDS);
      setVoidsQty(_result.getQuantity().intValue());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      _parameterMap.remove("argtaxGroup");
      // No tax group key has been put yet at this step, so this run yields the overall tax total
      // that getTotalTaxNegated later negates.
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_TAX);
      setTotalTax(_result.getTotalAmount());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      // argTaxGroup is replaced on each of the next three steps, in the order excise, alternate,
      // primary.
      _parameterMap.put("argTaxGroup", TAX_GROUP_EXCISE);
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_TAX);
      setExciseTaxTotal(_result.getTotalAmount());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      _parameterMap.put("argTaxGroup", TAX_GROUP_ALTERNATE);
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_TAX);
      setAltTaxTotal(_result.getTotalAmount());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      _parameterMap.put("argTaxGroup", TAX_GROUP_PRIMARY);
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_TAX);
      setPrimaryTaxTotal(_result.getTotalAmount());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }

    try {
      // Runs last, while argTaxGroup still holds the primary group and every other key from the
      // earlier steps is still in the map.
      _result = getResults(_parameterMap, TILL_SUMMARY_TOTAL_NET_SALES);
      setNetSales(_result.getTotalAmount());
    } catch (Exception e) {
      logger_.info("setGrossSales did not return any results");
    }


  }

  /**
   * Adds the deposit and non-deposit sums. For example, 100.00 in deposit tenders and 25.50 in
   * non-deposit tenders give 125.50. Both sums need the till count model to have been set.
   */
  public BigDecimal getAllTendersTotalAmount() {
    return NumberUtils.add(getDepositTendersTotalAmount(), getNonDepositTendersTotalAmount());
  }

  public BigDecimal getAltTaxTotal() {
    return altTaxTotal_;
  }

  public String getAssocId() {
    return assocId_;
  }

  public Date getBusinessDate() {
    return businessDate_;
  }

  public int getCashQty() {
    return cashQty_;
  }

  public BigDecimal getCashTotal() {
    return cashTotal_;
  }

  public int getCheckQty() {
    return checkQty_;
  }

  public BigDecimal getCheckTotal() {
    return checkTotal_;
  }

  public long getCurrentTime() {
    return currentTime_;
  }

  /**
   * Delegates to the till count model, so it throws a NullPointerException if setTillCountModel
   * has not been called.
   */
  public List<CountSummaryItem> getDepositTenderCountSummaryItemList() {
    return getTillCountModel().getDepositableCountSummaryItems();
  }

  /**
   * Starts from ZERO and adds each item's total system amount, so an empty list yields zero.
   */
  public BigDecimal getDepositTendersTotalAmount() {
    BigDecimal total = NumberUtils.ZERO;
    List<CountSummaryItem> results = getDepositTenderCountSummaryItemList();

    for (CountSummaryItem item : results) {
      total = NumberUtils.add(total, item.getTotalSystemAmount());
    }

    return total;
  }

  public int getDiscountsQty() {
    return discountsQty_;
  }

  public BigDecimal getDiscountsTotal() {
    return discountsTotal_;
  }

  public BigDecimal getExciseTaxTotal() {
    return exciseTaxTotal_;
  }

  public int getGiftCardRefundedQty() {
    return giftCardRefundedQty_;
  }

  public BigDecimal getGiftCardRefundedTotal() {
    return giftCardRefundedTotal_;
  }

  public int getGiftCardSoldQty() {
    return giftCardSoldQty_;
  }

  public BigDecimal getGiftCardSoldTotal() {
    return giftCardSoldTotal_;
  }


  public String getGrossSales() {
    logger_.debug("method getGrossSales() - getting: " + grossSales_);
    return grossSales_;
  }

  public int getLayawayPaymentQty() {
    return layawayPaymentQty_;
  }

  public BigDecimal getLayawayPaymentTotal() {
    return layawayPaymentTotal_;
  }

  public int getLayawayRefundedQty() {
    return layawayRefundedQty_;
  }

  public BigDecimal getLayawayRefundedTotal() {
    return layawayRefundedTotal_;
  }

  public int getLayawaySetupQty() {
    return layawaySetupQty_;
  }

  public BigDecimal getLayawaySetupTotal() {
    return layawaySetupTotal_;
  }

  public BigDecimal getNetSales() {
    return netSales_;
  }

  /**
   * Same precondition as the deposit list: the till count model must already be set.
   */
  public List<CountSummaryItem> getNonDepositTenderCountSummaryItemList() {
    TillCountModel model = getTillCountModel();
    List<CountSummaryItem> results = model.getNonDepositableCountSummaryItems();
    return results;
  }

  /**
   * Mirrors getDepositTendersTotalAmount over the non-depositable items. For example, items of
   * 10.00 and 5.25 give 15.25.
   */
  public BigDecimal getNonDepositTendersTotalAmount() {
    BigDecimal total = NumberUtils.ZERO;
    List<CountSummaryItem> results = getNonDepositTenderCountSummaryItemList();

    for (CountSummaryItem item : results) {
      total = NumberUtils.add(total, item.getTotalSystemAmount());
    }

    return total;
  }

  public int getNonMdseInQty() {
    return nonMdseInQty_;
  }

  public BigDecimal getNonMdseInTotal() {
    return nonMdseInTotal_;
  }

  public int getNonMdseOutQty() {
    return nonMdseOutQty_;
  }

  public BigDecimal getNonMdseOutTotal() {
    return nonMdseOutTotal_;
  }

  public int getNoSalesQty() {
    return noSalesQty_;
  }

  public long getOrganizationId() {
    return organizationId_;
  }

  public int getPaidInQty() {
    return paidInQty_;
  }

  public BigDecimal getPaidInTotal() {
    return paidInTotal_;
  }

  public int getPaidOutQty() {
    return paidOutQty_;
  }

  public BigDecimal getPaidOutTotal() {
    return paidOutTotal_;
  }

  public BigDecimal getPrimaryTaxTotal() {
    return primaryTaxTotal_;
  }

  /**
   * Returns the same field as getPrimaryTaxTotal, with no change for display.
   */
  public BigDecimal getPrimaryTaxTotalForDisplay() {
    return primaryTaxTotal_;
  }

  public Double getQuantity() {
    return quantity_;
  }

  public int getRefundsQty() {
    return refundsQty_;
  }

  public BigDecimal getRefundsTotal() {
    return refundsTotal_;
  }

  public int getRegisterId() {
    return registerId_;
  }

  public int getRetailLocationId() {
    return retailLocationId_;
  }

  public int getSOPaymentQty() {
    return sOPaymentQty_;
  }

  public BigDecimal getSOPaymentTotal() {
    return sOPaymentTotal_;
  }

  public int getSOPickupQty() {
    return sOPickupQty_;
  }

  public BigDecimal getSOPickupTotal() {
    return sOPickupTotal_;
  }

  public int getSORefundedQty() {
    return sORefundedQty_;
  }

  public BigDecimal getSORefundedTotal() {
    return sORefundedTotal_;
  }

  public int getSOSetupQty() {
    return sOSetupQty_;
  }

  public BigDecimal getSOSetupTotal() {
    return sOSetupTotal_;
  }

  public String getTenderName() {
    return tenderName_;
  }

  public int getTenderQuantity() {
    return tenderQuantity_;
  }

  public BigDecimal getTenderTotal() {
    return tenderTotal_;
  }

  public long getTicketId() {
    return ticketId_;
  }

  public TillCountModel getTillCountModel() {
    return tillCountModel_;
  }

  public TillCountReferenceData getTillCountReferenceData() {
    return tillCountReferenceData_;
  }

  public List<TillSummaryChecksListResult> getTillSummaryChecksList() {
    return tillSummaryChecksList_;
  }

  public BigDecimal getTotalAmount() {
    return totalAmount_;
  }

  /**
   * Negates the total tax and rebuilds a BigDecimal from its string form, which keeps both value
   * and scale. For example, 12.50 gives -12.50, and the default ZERO gives zero.
   */
  public BigDecimal getTotalTaxNegated() {
    return new BigDecimal(this.totalTax_.negate().toString());
  }

  public int getTravelersCheckQty() {
    return travelersCheckQty_;
  }

  public BigDecimal getTravelersCheckTotal() {
    return travelersCheckTotal_;
  }

  public int getVoidsQty() {
    return voidsQty_;
  }

  public void setAltTaxTotal(BigDecimal argAltTaxTotal) {
    altTaxTotal_ = argAltTaxTotal;
  }

  /**
   * Takes the whole model rather than a string and keeps only its cashier id, so the argument must
   * be non-null.
   */
  public void setAssocId(TillCountModel argAssocId) {
    this.assocId_ = argAssocId.getCashierId();
  }

  public void setBusinessDate(Date argBusinessDate) {
    this.businessDate_ = argBusinessDate;
  }

  public void setCashQty(int argCashQty) {
    this.cashQty_ = argCashQty;
  }

  public void setCashTotal(BigDecimal argCashTotal) {
    this.cashTotal_ = argCashTotal;
  }

  public void setCheckQty(int argCheckQty) {
    this.checkQty_ = argCheckQty;
  }

  public void setCheckTotal(BigDecimal argCheckTotal) {
    this.checkTotal_ = argCheckTotal;
  }

  /**
   * Converts the Date to epoch milliseconds so that both overloads store the same kind of value.
   */
  public void setCurrentTime(Date argCurrentTime) {
    currentTime_ = argCurrentTime.getTime();
  }

  public void setCurrentTime(long argCurrentTime) {
    currentTime_ = argCurrentTime;
  }

  public void setDiscountsQty(int argDiscountsQty) {
    this.discountsQty_ = argDiscountsQty;
  }

  public void setDiscountsTotal(BigDecimal argDiscountsTotal) {
    this.discountsTotal_ = argDiscountsTotal;
  }

  public void setExciseTaxTotal(BigDecimal argExciseTaxTotal) {
    this.exciseTaxTotal_ = argExciseTaxTotal;
  }

  public void setGiftCardRefundedQty(int argGiftCardRefundedQty) {
    this.giftCardRefundedQty_ = argGiftCardRefundedQty;
  }

  public void setGiftCardRefundedTotal(BigDecimal argGiftCardRefundedTotal) {
    this.giftCardRefundedTotal_ = argGiftCardRefundedTotal;
  }

  public void setGiftCardSoldQty(int argGiftCardSoldQty) {
    this.giftCardSoldQty_ = argGiftCardSoldQty;
  }

  public void setGiftCardSoldTotal(BigDecimal argGiftCardSoldTotal) {
    this.giftCardSoldTotal_ = argGiftCardSoldTotal;
  }

  /**
   * Logs the incoming value at debug level before storing it.
   */
  public void setGrossSales(String arggrossSales) {
    logger_.debug("method setGrossSales() - setting: " + arggrossSales);
    this.grossSales_ = arggrossSales;
  }

  public void setLayawayPaymentQty(int argLayawayPaymentQty) {
    this.layawayPaymentQty_ = argLayawayPaymentQty;
  }

  public void setLayawayPaymentTotal(BigDecimal argLayawayPaymentTotal) {
    this.layawayPaymentTotal_ = argLayawayPaymentTotal;
  }

  public void setLayawayRefundedQty(int argLayawayRefundedQty) {
    this.layawayRefundedQty_ = argLayawayRefundedQty;
  }

  public void setLayawayRefundedTotal(BigDecimal argLayawayRefundedTotal) {
    this.layawayRefundedTotal_ = argLayawayRefundedTotal;
  }

  public void setLayawaySetupQty(int argLayawaySetupQty) {
    this.layawaySetupQty_ = argLayawaySetupQty;
  }

  public void setLayawaySetupTotal(BigDecimal argLayawaySetupTotal) {
    this.layawaySetupTotal_ = argLayawaySetupTotal;
  }

  public void setNetSales(BigDecimal argNetSales) {
    this.netSales_ = argNetSales;
  }

  public void setNonMdseInQty(int argNonMdseInQty) {
    this.nonMdseInQty_ = argNonMdseInQty;
  }

  public void setNonMdseInTotal(BigDecimal argNonMdseInTotal) {
    this.nonMdseInTotal_ = argNonMdseInTotal;
  }

  public void setNonMdseOutQty(int argNonMdseOutQty) {
    this.nonMdseOutQty_ = argNonMdseOutQty;
  }

  public void setNonMdseOutTotal(BigDecimal argNonMdseOutTotal) {
    this.nonMdseOutTotal_ = argNonMdseOutTotal;
  }

  public void setNoSalesQty(int argNoSalesQty) {
    this.noSalesQty_ = argNoSalesQty;
  }

  public void setOrganizationId(long argOrganizationId) {
    this.organizationId_ = argOrganizationId;
  }

  public void setPaidInQty(int argPaidInQty) {
    this.paidInQty_ = argPaidInQty;
  }

  public void setPaidInTotal(BigDecimal argPaidInTotal) {
    this.paidInTotal_ = argPaidInTotal;
  }

  public void setPaidOutQty(int argPaidOutQty) {
    this.paidOutQty_ = argPaidOutQty;
  }

  public void setPaidOutTotal(BigDecimal argPaidOutTotal) {
    this.paidOutTotal_ = argPaidOutTotal;
  }

  public void setPrimaryTaxTotal(BigDecimal argPrimaryTaxTotal) {
    primaryTaxTotal_ = argPrimaryTaxTotal;
  }

  public void setQuantity(Double argQuantity) {
    quantity_ = argQuantity;
  }

  public void setRefundsQty(int argRefundsQty) {
    this.refundsQty_ = argRefundsQty;
  }

  public void setRefundsTotal(BigDecimal argRefundsTotal) {
    this.refundsTotal_ = argRefundsTotal;
  }

  public void setRegisterId(int argRegisterId) {
    this.registerId_ = argRegisterId;
  }

  public void setRetailLocationId(int argRetailLocationId) {
    this.retailLocationId_ = argRetailLocationId;
  }

  public void setSOPaymentQty(int argPaymentQty) {
    this.sOPaymentQty_ = argPaymentQty;
  }

  public void setSOPaymentTotal(BigDecimal argPaymentTotal) {
    this.sOPaymentTotal_ = argPaymentTotal;
  }

  public void setSOPickupQty(int argPickupQty) {
    this.sOPickupQty_ = argPickupQty;
  }

  public void setSOPickupTotal(BigDecimal argPickupTotal) {
    this.sOPickupTotal_ = argPickupTotal;
  }

  public void setSORefundedQty(int argRefundedQty) {
    this.sORefundedQty_ = argRefundedQty;
  }

  public void setSORefundedTotal(BigDecimal argRefundedTotal) {
    this.sORefundedTotal_ = argRefundedTotal;
  }

  public void setSOSetupQty(int argSetupQty) {
    this.sOSetupQty_ = argSetupQty;
  }

  public void setSOSetupTotal(BigDecimal argSetupTotal) {
    this.sOSetupTotal_ = argSetupTotal;
  }


  public void setTenderName(String argTenderName) {
    tenderName_ = argTenderName;
  }

  public void setTenderQuantity(int argTenderQuantity) {
    tenderQuantity_ = argTenderQuantity;
  }

  public void setTenderTotal(BigDecimal argTenderTotal) {
    tenderTotal_ = argTenderTotal;
  }

  public void setTicketId(long argTicketId) {
    this.ticketId_ = argTicketId;
  }

  /**
   * Also refreshes assocId_ from the model's cashier id, so a null model throws before the assoc
   * id changes, after the model field has already been assigned.
   */
  public void setTillCountModel(TillCountModel argTillCountModel) {
    this.tillCountModel_ = argTillCountModel;
    setAssocId(tillCountModel_);
  }


  public void setTillCountReferenceData(TillCountReferenceData argTillCountReferenceData) {
    this.tillCountReferenceData_ = argTillCountReferenceData;
  }

  /**
   * Replaces the list that executeQueries fetched. The next executeQueries run overwrites it again
   * when that query succeeds.
   */
  public void setTillSummaryChecksList(List<TillSummaryChecksListResult> argTillSummaryChecksList) {
    this.tillSummaryChecksList_ = argTillSummaryChecksList;
  }

  public void setTotalAmount(BigDecimal argTotalAmount) {
    totalAmount_ = argTotalAmount;
  }

  public void setTotalTax(BigDecimal argTotalTax) {
    totalTax_ = argTotalTax;
  }

  public void setTravelersCheckQty(int argTravelersCheckQty) {
    travelersCheckQty_ = argTravelersCheckQty;
  }

  public void setTravelersCheckTotal(BigDecimal argTravelersCheckTotal) {
    travelersCheckTotal_ = argTravelersCheckTotal;
  }

  public void setVoidsQty(int argVoidsQty) {
    voidsQty_ = argVoidsQty;
  }

  /**
   * Runs one query and returns its first row. If the query returns null, returns an empty list,
   * throws ObjectNotFoundException or throws any other exception, it returns the freshly built
   * empty result instead. Only the last case is logged.
   */
  protected TillSummaryGrossSalesResult getResults(Map<String, Object> argParams,
      IQueryKey<TillSummaryGrossSalesResult> queryKey) {

    // Built up front so that every path that does not find a row still hands the caller an object
    // whose fields it can read.
    TillSummaryGrossSalesResult retVal = new TillSummaryGrossSalesResult();

    try {
      List<TillSummaryGrossSalesResult> results =
          DataFactory.getObjectByQuery(queryKey, argParams);

      // Any rows after the first are ignored.
      if (results != null && !(results.isEmpty())) {
        retVal = results.get(0);
      }
    } catch (ObjectNotFoundException e) {
      // Do nothing, just return the empty result
    } catch (Exception e) {
      logger_.info("TillSummaryBean getResults() exception ");
    }

    return retVal;
  }
}
