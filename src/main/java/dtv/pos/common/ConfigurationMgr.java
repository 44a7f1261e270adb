package dtv.pos.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.ui.UIConstants;
import dtv.util.NumberUtils;

/**
 * The system settings of the store: read once from the class path file
 * {@code config/SystemConfig.properties} ({@code Key=value}). Each getter names its key and gives
 * its default, used when the file does not set the key. {@link SysConfigAccessor} reads the same
 * file through the readers here.
 */
public final class ConfigurationMgr {
    private static final Logger logger_ = LogManager.getLogger(ConfigurationMgr.class);
    /** The settings file on the class path. */
    public static final String SETTINGS_FILE = "config/SystemConfig.properties";

    private static final Properties settings_ = load();

    /** An accessor of the settings (all its readers are static). */
    public ConfigurationMgr() {
    }

    private static Properties load() {
        Properties props = new Properties();
        try (InputStream in = ConfigurationMgr.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
            if (in == null) {
                logger_.warn("no settings file {} on the class path: defaults apply", SETTINGS_FILE);
            }
            else {
                props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        }
        catch (IOException ex) {
            logger_.error("cannot read " + SETTINGS_FILE, ex);
        }
        return props;
    }

    /**
     * Reads a text setting.
     *
     * @param argKey the key
     * @param argDefault the value when the file does not set the key
     * @return the value (trimmed)
     */
    public static String getString(String argKey, String argDefault) {
        String value = settings_.getProperty(argKey);
        return (value == null) ? argDefault : value.trim();
    }

    /**
     * Reads a yes/no setting ("true" in any case is yes).
     *
     * @param argKey the key
     * @param argDefault the value when the file does not set the key
     * @return the value
     */
    public static boolean getBoolean(String argKey, boolean argDefault) {
        String value = getString(argKey, null);
        return (value == null || value.isEmpty()) ? argDefault : Boolean.parseBoolean(value);
    }

    /**
     * Reads a whole number setting.
     *
     * @param argKey the key
     * @param argDefault the value when the file does not set the key
     * @return the value
     */
    public static int getInt(String argKey, int argDefault) {
        String value = getString(argKey, null);
        return (value == null || value.isEmpty()) ? argDefault : Integer.parseInt(value);
    }

    /**
     * Reads a whole number setting that may be unset (an empty value is unset).
     *
     * @param argKey the key
     * @param argDefault the value when the file does not have the key
     * @return the value, null when set empty
     */
    public static Integer getInteger(String argKey, Integer argDefault) {
        String value = getString(argKey, null);
        if (value == null) {
            return argDefault;
        }
        return value.isEmpty() ? null : Integer.valueOf(value);
    }

    /**
     * Reads a long whole number setting.
     *
     * @param argKey the key
     * @param argDefault the value when the file does not set the key
     * @return the value
     */
    public static long getLong(String argKey, long argDefault) {
        String value = getString(argKey, null);
        return (value == null || value.isEmpty()) ? argDefault : Long.parseLong(value);
    }

    /**
     * Reads a decimal setting.
     *
     * @param argKey the key
     * @param argDefault the value (as text) when the file does not set the key
     * @return the value
     */
    public static BigDecimal getBigDecimal(String argKey, String argDefault) {
        String value = getString(argKey, null);
        return new BigDecimal((value == null || value.isEmpty()) ? argDefault : value);
    }

    /**
     * Reads a list setting (comma separated).
     *
     * @param argKey the key
     * @param argDefault the value (comma separated) when the file does not set the key
     * @return the items, trimmed, empty ones dropped
     */
    public static List<String> getStringList(String argKey, String argDefault) {
        List<String> list = new ArrayList<>();
        for (String item : getString(argKey, argDefault).split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /** @return the local currency (setting LocalCurrencyId) */
    public static Currency getCurrency() {
        return Currency.getInstance(getLocalCurrencyId());
    }

    /** @return the setting LocalCurrencyScale (default the local currency's number of decimals) */
    public static int getLocalCurrencyScale() {
        return getInt("LocalCurrencyScale", getCurrency().getDefaultFractionDigits());
    }

    /**
     * @return the setting ItemMessageFileUrl: the folder of the item message files (default the
     *         folder res/messages of the working folder), ending in '/' so that new URL(folder, name)
     *         resolves the name inside the folder
     */
    public static URL getItemMessageFileUrl() {
        String value = getString("ItemMessageFileUrl", "");
        try {
            URL folder = value.isEmpty() ? new File("res/messages/").toURI().toURL() : new URL(value);
            return folder.toExternalForm().endsWith("/") ? folder : new URL(folder.toExternalForm() + "/");
        }
        catch (MalformedURLException ex) {
            throw new IllegalStateException("bad setting ItemMessageFileUrl [" + value + "]", ex);
        }
    }

    /** @return all settings of the file, one "key=value" line each, sorted by key */
    public static String getConfigSettingsInfo() {
        StringBuilder sb = new StringBuilder();
        for (String k : new TreeSet<>(settings_.stringPropertyNames())) {
            sb.append(k).append('=').append(settings_.getProperty(k)).append('\n');
        }
        return sb.toString();
    }

    /** @return the setting MerchHierLevel1Code: the code of the top merchandise level (default DEPARTMENT) */
    public static String getMerchHierLevel1Code() {
        return getString("MerchHierLevel1Code", "DEPARTMENT");
    }

    /**
     * @param argOrganizationId the organization
     * @return the setting MerchHierLevel1Code.&lt;organization&gt;, else {@link #getMerchHierLevel1Code()}
     */
    public static String getMerchHierLevel1Code(long argOrganizationId) {
        return getString("MerchHierLevel1Code." + argOrganizationId, getMerchHierLevel1Code());
    }

    /** @return the setting NumberOfMerchHierLevels: how many merchandise levels are used (default 4) */
    public static int getNumberOfMerchHierLevels() {
        return getInt("NumberOfMerchHierLevels", 4);
    }

    /**
     * @param argOrganizationId the organization
     * @return the setting NumberOfMerchHierLevels.&lt;organization&gt;, else
     *         {@link #getNumberOfMerchHierLevels()}
     */
    public static int getNumberOfMerchHierLevels(long argOrganizationId) {
        return getInt("NumberOfMerchHierLevels." + argOrganizationId, getNumberOfMerchHierLevels());
    }

    /** @return the setting AddSetupFeeToLayaway: add setup fee to layaway (default true) */
    public static boolean addSetupFeeToLayaway() {
        return getBoolean("AddSetupFeeToLayaway", true);
    }

    /** @return the setting AllowVerifiedReturnChanges: allow verified return changes (default false) */
    public static boolean allowVerifiedReturnChanges() {
        return getBoolean("AllowVerifiedReturnChanges", false);
    }

    /** @return the setting ApplyTenderRoundingAsDiscount: apply tender rounding as discount (default false) */
    public static boolean applyTenderRoundingAsDiscount() {
        return getBoolean("ApplyTenderRoundingAsDiscount", false);
    }

    /** @return the setting BookAsSaleOnLayawaySetup: book as sale on layaway setup (default false) */
    public static boolean bookAsSaleOnLayawaySetup() {
        return getBoolean("BookAsSaleOnLayawaySetup", false);
    }

    /** @return the setting BookAsSaleOnSpecialOrderSetup: book as sale on special order setup (default false) */
    public static boolean bookAsSaleOnSpecialOrderSetup() {
        return getBoolean("BookAsSaleOnSpecialOrderSetup", false);
    }

    /** @return the setting CustomerHistoryAgeLimitDays: customer history age limit days (default 365) */
    public static int customerHistoryAgeLimitDays() {
        return getInt("CustomerHistoryAgeLimitDays", 365);
    }

    /** @return the setting AllowCashierAsCommissionedAssociate: allow cashier as commissioned associate (default true) */
    public static boolean getAllowCashierAsCommissionedAssociate() {
        return getBoolean("AllowCashierAsCommissionedAssociate", true);
    }

    /** @return the setting AllowDiscountsOnUnverifiedReturn: allow discounts on unverified return (default false) */
    public static boolean getAllowDiscountsOnUnverifiedReturn() {
        return getBoolean("AllowDiscountsOnUnverifiedReturn", false);
    }

    /** @return the setting AllowDiscountsOnVerifiedReturn: allow discounts on verified return (default true) */
    public static boolean getAllowDiscountsOnVerifiedReturn() {
        return getBoolean("AllowDiscountsOnVerifiedReturn", true);
    }

    /** @return the setting AllowDonationLineItemOnReceipts: allow donation line item on receipts (default true) */
    public static boolean getAllowDonationLineItemOnReceipts() {
        return getBoolean("AllowDonationLineItemOnReceipts", true);
    }

    /** @return the setting AllowEmpSelfSale: allow emp self sale (default false) */
    public static boolean getAllowEmpSelfSale() {
        return getBoolean("AllowEmpSelfSale", false);
    }

    /** @return the setting AllowExemptAllTaxLines: allow exempt all tax lines (default true) */
    public static boolean getAllowExemptAllTaxLines() {
        return getBoolean("AllowExemptAllTaxLines", true);
    }

    /** @return the setting AllowItemNotOnFile: allow item not on file (default false) */
    public static boolean getAllowItemNotOnFile() {
        return getBoolean("AllowItemNotOnFile", false);
    }

    /** @return the setting AllowMixedInTransWithSaleItemTypeLAYAWAY: allow mixed in trans with sale item type layaway (default true) */
    public static boolean getAllowMixedInTransWithSaleItemTypeLAYAWAY() {
        return getBoolean("AllowMixedInTransWithSaleItemTypeLAYAWAY", true);
    }

    /** @return the setting AllowMixedInTransWithSaleItemTypeSPECIALORDER: allow mixed in trans with sale item type specialorder (default true) */
    public static boolean getAllowMixedInTransWithSaleItemTypeSPECIALORDER() {
        return getBoolean("AllowMixedInTransWithSaleItemTypeSPECIALORDER", true);
    }

    /** @return the setting AllowSameDayStoreReopen: allow same day store reopen (default false) */
    public static boolean getAllowSameDayStoreReopen() {
        return getBoolean("AllowSameDayStoreReopen", false);
    }

    /** @return the setting AwardRedemptionMode: award redemption mode (default COUPON) */
    public static String getAwardRedemptionMode() {
        return getString("AwardRedemptionMode", "COUPON");
    }

    /** @return the setting BasicCalendarPayrollWeekendingDay: basic calendar payroll weekending day (default 7) */
    public static int getBasicCalendarPayrollWeekendingDay() {
        return getInt("BasicCalendarPayrollWeekendingDay", 7);
    }

    /** @return the setting BlindCouponTenderId: blind coupon tender id (default COUPON) */
    public static String getBlindCouponTenderId() {
        return getString("BlindCouponTenderId", "COUPON");
    }

    /** @return the setting CardExpirationNoticeThreshold: card expiration notice threshold (default 30) */
    public static Integer getCardExpirationNoticeThreshold() {
        return getInteger("CardExpirationNoticeThreshold", 30);
    }

    /** @return the setting CompositeMessageImagePosition: composite message image position (default TOP) */
    public static String getCompositeMessageImagePosition() {
        return getString("CompositeMessageImagePosition", "TOP");
    }

    /** @return the setting CreditBlindReturnSaleCommissionMethod: credit blind return sale commission method (default CURRENT_COMMISSIONED_ASSC) */
    public static String getCreditBlindReturnSaleCommissionMethod() {
        return getString("CreditBlindReturnSaleCommissionMethod", "CURRENT_COMMISSIONED_ASSC");
    }

    /** @return the setting CreditUnverifiedReturnSaleCommissionMethod: credit unverified return sale commission method (default CURRENT_COMMISSIONED_ASSC) */
    public static String getCreditUnverifiedReturnSaleCommissionMethod() {
        return getString("CreditUnverifiedReturnSaleCommissionMethod", "CURRENT_COMMISSIONED_ASSC");
    }

    /** @return the setting CreditVerifiedReturnSaleCommissionMethod: credit verified return sale commission method (default ORIGINAL_COMMISSIONED_ASSC) */
    public static String getCreditVerifiedReturnSaleCommissionMethod() {
        return getString("CreditVerifiedReturnSaleCommissionMethod", "ORIGINAL_COMMISSIONED_ASSC");
    }

    /** @return the setting CurrencyRoundingMode: currency rounding mode (default HALF_UP) */
    public static RoundingMode getCurrencyRoundingMode() {
        return NumberUtils.getRoundingModeForName(getString("CurrencyRoundingMode", "HALF_UP"));
    }

    /** @return the setting DefaultCashierIsFirstCommissionedAssociate: default cashier is first commissioned associate (default true) */
    public static boolean getDefaultCashierIsFirstCommissionedAssociate() {
        return getBoolean("DefaultCashierIsFirstCommissionedAssociate", true);
    }

    /** @return the setting DefaultEmployeeGroup: default employee group (default EVERYONE) */
    public static String getDefaultEmployeeGroup() {
        return getString("DefaultEmployeeGroup", "EVERYONE");
    }

    /** @return the setting DefaultInventoryLocationId: default inventory location id (default DEFAULT) */
    public static String getDefaultInventoryLocationId() {
        return getString("DefaultInventoryLocationId", "DEFAULT");
    }

    /** @return the setting DefaultItemMessageTitle: default item message title (default _itemMessageTitle) */
    public static String getDefaultItemMessageTitle() {
        return getString("DefaultItemMessageTitle", "_itemMessageTitle");
    }

    /** @return the setting DefaultMessageUrlKey: default message url key (default _itemMessageDefaultUrl) */
    public static String getDefaultMessageUrlKey() {
        return getString("DefaultMessageUrlKey", "_itemMessageDefaultUrl");
    }

    /** @return the setting DisplayCommissionedAssociatesPerReturnItem: display commissioned associates per return item (default false) */
    public static boolean getDisplayCommissionedAssociatesPerReturnItem() {
        return getBoolean("DisplayCommissionedAssociatesPerReturnItem", false);
    }

    /** @return the setting DisplayCommissionedAssociatesPerSaleItem: display commissioned associates per sale item (default false) */
    public static boolean getDisplayCommissionedAssociatesPerSaleItem() {
        return getBoolean("DisplayCommissionedAssociatesPerSaleItem", false);
    }

    /** @return the setting DisplayCustDeliveryOrderItemCount: display cust delivery order item count (default true) */
    public static boolean getDisplayCustDeliveryOrderItemCount() {
        return getBoolean("DisplayCustDeliveryOrderItemCount", true);
    }

    /** @return the setting DisplayLayawayItemOnTransactionList: display layaway item on transaction list (default true) */
    public static boolean getDisplayLayawayItemOnTransactionList() {
        return getBoolean("DisplayLayawayItemOnTransactionList", true);
    }

    /** @return the setting DisplayNegativeDeals: display negative deals (default true) */
    public static boolean getDisplayNegativeDeals() {
        return getBoolean("DisplayNegativeDeals", true);
    }

    /** @return the setting DisplayProportionDealAmt: display proportion deal amt (default false) */
    public static boolean getDisplayProportionDealAmt() {
        return getBoolean("DisplayProportionDealAmt", false);
    }

    /** @return the setting DisplayProportionDealAmtOnReturn: display proportion deal amt on return (default false) */
    public static boolean getDisplayProportionDealAmtOnReturn() {
        return getBoolean("DisplayProportionDealAmtOnReturn", false);
    }

    /** @return the setting DisplaySendSaleItemCount: display send sale item count (default true) */
    public static boolean getDisplaySendSaleItemCount() {
        return getBoolean("DisplaySendSaleItemCount", true);
    }

    /** @return the setting DisplaySpecialOrderItemCount: display special order item count (default true) */
    public static boolean getDisplaySpecialOrderItemCount() {
        return getBoolean("DisplaySpecialOrderItemCount", true);
    }

    /** @return the setting EnableTaxCodeDisplayAndPrint: enable tax code display and print (default true) */
    public static boolean getEnableTaxCodeDisplayAndPrint() {
        return getBoolean("EnableTaxCodeDisplayAndPrint", true);
    }

    /** @return the setting ExportHashedAccountNumber: export hashed account number (default false) */
    public static boolean getExportHashedAccountNumber() {
        return getBoolean("ExportHashedAccountNumber", false);
    }

    /** @return the setting IncludeEmployeeInDefaultGroup: include employee in default group (default false) */
    public static boolean getIncludeEmployeeInDefaultGroup() {
        return getBoolean("IncludeEmployeeInDefaultGroup", false);
    }

    /** @return the setting IncludeGSTInExemption: include gst in exemption (default false) */
    public static boolean getIncludeGSTInExemption() {
        return getBoolean("IncludeGSTInExemption", false);
    }

    /** @return the setting InstructionalMsgIcon: instructional msg icon (default information.png) */
    public static String getInstructionalMsgIcon() {
        return getString("InstructionalMsgIcon", "information.png");
    }

    /** @return the setting LayawayDepositFixedAmount: layaway deposit fixed amount (default 10.00) */
    public static BigDecimal getLayawayDepositFixedAmount() {
        return getBigDecimal("LayawayDepositFixedAmount", "10.00");
    }

    /** @return the setting LayawayDepositPercentage: layaway deposit percentage (default 20) */
    public static BigDecimal getLayawayDepositPercentage() {
        return getBigDecimal("LayawayDepositPercentage", "20");
    }

    /** @return the setting LayawayPaymentPeriodDaysLength: layaway payment period days length (default 30) */
    public static int getLayawayPaymentPeriodDaysLength() {
        return getInt("LayawayPaymentPeriodDaysLength", 30);
    }

    /** @return the setting LayawayPaymentPeriods: layaway payment periods (default 3) */
    public static int getLayawayPaymentPeriods() {
        return getInt("LayawayPaymentPeriods", 3);
    }

    /** @return the setting LinkComponentQtyToKitQty: link component qty to kit qty (default true) */
    public static boolean getLinkComponentQtyToKitQty() {
        return getBoolean("LinkComponentQtyToKitQty", true);
    }

    /** @return the setting LocalCurrencyId: local currency id (default USD) */
    public static String getLocalCurrencyId() {
        return getString("LocalCurrencyId", "USD");
    }

    /** @return the setting LocalCurrencyRoundingMode: local currency rounding mode (default HALF_UP) */
    public static RoundingMode getLocalCurrencyRoundingMode() {
        return NumberUtils.getRoundingModeForName(getString("LocalCurrencyRoundingMode", "HALF_UP"));
    }

    /** @return the setting MerchHierLevel2Code: merch hier level2 code (default SUBDEPARTMENT) */
    public static String getMerchHierLevel2Code() {
        return getString("MerchHierLevel2Code", "SUBDEPARTMENT");
    }

    /** @return the setting MerchHierLevel3Code: merch hier level3 code (default CLASS) */
    public static String getMerchHierLevel3Code() {
        return getString("MerchHierLevel3Code", "CLASS");
    }

    /** @return the setting MerchHierLevel4Code: merch hier level4 code (default SUBCLASS) */
    public static String getMerchHierLevel4Code() {
        return getString("MerchHierLevel4Code", "SUBCLASS");
    }

    /** @return the setting NonMerchIncludeItemCounts: non merch include item counts (default empty) */
    public static List<String> getNonMerchIncludeItemCounts() {
        return getStringList("NonMerchIncludeItemCounts", "");
    }

    /** @return the setting OnHandInventoryBucketId: on hand inventory bucket id (default ON_HAND) */
    public static String getOnHandInventoryBucketId() {
        return getString("OnHandInventoryBucketId", "ON_HAND");
    }

    /** @return the setting OrderShippingFeeCalcType: order shipping fee calc type (default PER_TRANSACTION) */
    public static String getOrderShippingFeeCalcType() {
        return getString("OrderShippingFeeCalcType", "PER_TRANSACTION");
    }

    /** @return the setting OrganizationId: organization id (default 1) */
    public static long getOrganizationId() {
        return getLong("OrganizationId", 1);
    }

    /** @return the setting PreferCurrentSystemDayOpen: prefer current system day open (default true) */
    public static boolean getPreferCurrentSystemDayOpen() {
        return getBoolean("PreferCurrentSystemDayOpen", true);
    }

    /** @return the setting PrintStoreCopyWithSigCaptured: print store copy with sig captured (default false) */
    public static boolean getPrintStoreCopyWithSigCaptured() {
        return getBoolean("PrintStoreCopyWithSigCaptured", false);
    }

    /** @return the setting PrintSuspendTransReceipt: print suspend trans receipt (default true) */
    public static boolean getPrintSuspendTransReceipt() {
        return getBoolean("PrintSuspendTransReceipt", true);
    }

    /** @return the setting ProRatedDiscountReturnsDisabled: pro rated discount returns disabled (default false) */
    public static boolean getProRatedDiscountReturnsDisabled() {
        return getBoolean("ProRatedDiscountReturnsDisabled", false);
    }

    /** @return the setting RegisterInstructionalMsgTitle: register instructional msg title (default _registerInstructionalMessageTitle) */
    public static String getRegisterInstructionalMsgTitle() {
        return getString("RegisterInstructionalMsgTitle", "_registerInstructionalMessageTitle");
    }

    /** @return the setting RollingCloseType: rolling close type (default NONE) */
    public static RollingCloseType getRollingCloseType() {
        return RollingCloseType.valueOf(getString("RollingCloseType", "NONE").trim().toUpperCase());
    }

    /** @return the setting SaveUpdatedEmailAddressToCustomer: save updated email address to customer (default true) */
    public static boolean getSaveUpdatedEmailAddressToCustomer() {
        return getBoolean("SaveUpdatedEmailAddressToCustomer", true);
    }

    /** @return the setting SerializedCouponPrefixLength: serialized coupon prefix length (default 4) */
    public static int getSerializedCouponPrefixLength() {
        return getInt("SerializedCouponPrefixLength", 4);
    }

    /** @return the setting SeriesIdLength: series id length (default 4) */
    public static int getSeriesIdLength() {
        return getInt("SeriesIdLength", 4);
    }

    /** @return the setting SeriesIdStartingIndexInDocId: series id starting index in doc id (default 0) */
    public static int getSeriesIdStartingIndexInDocId() {
        return getInt("SeriesIdStartingIndexInDocId", 0);
    }

    /** @return the setting SpecOrderDepositFixedAmount: spec order deposit fixed amount (default 10.00) */
    public static BigDecimal getSpecOrderDepositFixedAmount() {
        return getBigDecimal("SpecOrderDepositFixedAmount", "10.00");
    }

    /** @return the setting SpecOrderDepositPercentage: spec order deposit percentage (default 20) */
    public static BigDecimal getSpecOrderDepositPercentage() {
        return getBigDecimal("SpecOrderDepositPercentage", "20");
    }

    /** @return the setting StoreSafeEndCountAtStoreCloseMethod: store safe end count at store close method (default DENOMINATION) */
    public static String getStoreSafeEndCountAtStoreCloseMethod() {
        return getString("StoreSafeEndCountAtStoreCloseMethod", "DENOMINATION");
    }

    /** @return the setting UseItemTableAsPrimary: use item table as primary (default true) */
    public static boolean getUseItemTableAsPrimary() {
        return getBoolean("UseItemTableAsPrimary", true);
    }

    /** @return the setting UserInterfaceColorTheme: user interface color theme (default DEFAULT) */
    public static UIConstants.UiColorTheme getUserInterfaceColorTheme() {
        return UIConstants.UiColorTheme.valueOf(getString("UserInterfaceColorTheme", "DEFAULT").trim().toUpperCase());
    }

    /** @return the setting HideGiftRegistryPurchasedQuantity: hide gift registry purchased quantity (default false) */
    public static boolean hideGiftRegistryPurchasedQuantity() {
        return getBoolean("HideGiftRegistryPurchasedQuantity", false);
    }

    /** @return the setting CashTotalDisplayed: cash total displayed (default false) */
    public static boolean isCashTotalDisplayed() {
        return getBoolean("CashTotalDisplayed", false);
    }

    /** @return the setting FeesLineDisplayed: fees line displayed (default true) */
    public static boolean isFeesLineDisplayed() {
        return getBoolean("FeesLineDisplayed", true);
    }

    /** @return the setting InventoryLocationDisablingAllowed: inventory location disabling allowed (default true) */
    public static boolean isInventoryLocationDisablingAllowed() {
        return getBoolean("InventoryLocationDisablingAllowed", true);
    }

    /** @return the setting LayawayApplyDealAtSetup: layaway apply deal at setup (default true) */
    public static boolean isLayawayApplyDealAtSetup() {
        return getBoolean("LayawayApplyDealAtSetup", true);
    }

    /** @return the setting MRPEnabled: mrp enabled (default false) */
    public static boolean isMRPEnabled() {
        return getBoolean("MRPEnabled", false);
    }

    /** @return the setting OnScreenKeyboardEnabled: on screen keyboard enabled (default false) */
    public static boolean isOnScreenKeyboardEnabled() {
        return getBoolean("OnScreenKeyboardEnabled", false);
    }

    /** @return the setting PinpadRequiredForDebit: pinpad required for debit (default true) */
    public static boolean isPinpadRequiredForDebit() {
        return getBoolean("PinpadRequiredForDebit", true);
    }

    /** @return the setting PrintWarrantyOnSpecialOrderDeliveryToCustomer: print warranty on special order delivery to customer (default false) */
    public static boolean isPrintWarrantyOnSpecialOrderDeliveryToCustomer() {
        return getBoolean("PrintWarrantyOnSpecialOrderDeliveryToCustomer", false);
    }

    /** @return the setting QuickTransferNoTillCount: quick transfer no till count (default false) */
    public static boolean isQuickTransferNoTillCount() {
        return getBoolean("QuickTransferNoTillCount", false);
    }

    /** @return the setting ShowCardExpirationDate: show card expiration date (default true) */
    public static boolean isShowCardExpirationDate() {
        return getBoolean("ShowCardExpirationDate", true);
    }

    /** @return the setting SpecOrderApplyDealAtSetup: spec order apply deal at setup (default true) */
    public static boolean isSpecOrderApplyDealAtSetup() {
        return getBoolean("SpecOrderApplyDealAtSetup", true);
    }

    /** @return the setting NotifyInventorySummaryCountDiscrepancy: notify inventory summary count discrepancy (default true) */
    public static boolean notifyInventorySummaryCountDiscrepancy() {
        return getBoolean("NotifyInventorySummaryCountDiscrepancy", true);
    }

    /** @return the setting PrintCanceledTransactions: print canceled transactions (default false) */
    public static boolean printCanceledTransactions() {
        return getBoolean("PrintCanceledTransactions", false);
    }

    /** @return the setting PrintInventoryLocationOnReceipt: print inventory location on receipt (default false) */
    public static boolean printInventoryLocationOnReceipt() {
        return getBoolean("PrintInventoryLocationOnReceipt", false);
    }

    /** @return the setting PrintLayawayMerchandiseTicket: print layaway merchandise ticket (default true) */
    public static boolean printLayawayMerchandiseTicket() {
        return getBoolean("PrintLayawayMerchandiseTicket", true);
    }

    /** @return the setting PrintLayawayMerchandiseTicketPerItem: print layaway merchandise ticket per item (default false) */
    public static boolean printLayawayMerchandiseTicketPerItem() {
        return getBoolean("PrintLayawayMerchandiseTicketPerItem", false);
    }

    /** @return the setting PrintLayawayOnlyReceipt: print layaway only receipt (default false) */
    public static boolean printLayawayOnlyReceipt() {
        return getBoolean("PrintLayawayOnlyReceipt", false);
    }

    /** @return the setting PrintPickupTotalOnTillCountReceipt: print pickup total on till count receipt (default true) */
    public static boolean printPickupTotalOnTillCountReceipt() {
        return getBoolean("PrintPickupTotalOnTillCountReceipt", true);
    }

    /** @return the setting PrintSendSaleMerchandiseTicketPerItem: print send sale merchandise ticket per item (default false) */
    public static boolean printSendSaleMerchandiseTicketPerItem() {
        return getBoolean("PrintSendSaleMerchandiseTicketPerItem", false);
    }

    /** @return the setting ProcessDeliveryOrderFirst: process delivery order first (default false) */
    public static boolean processDeliveryOrderFirst() {
        return getBoolean("ProcessDeliveryOrderFirst", false);
    }

    /** @return the setting ReceivingDocumentAttentionDays: receiving document attention days (default 7) */
    public static int receivingDocumentAttentionDays() {
        return getInt("ReceivingDocumentAttentionDays", 7);
    }

    /** @return the setting ShowYouSavedMessage: show you saved message (default true) */
    public static boolean showYouSavedMessage() {
        return getBoolean("ShowYouSavedMessage", true);
    }

    /** @return the setting UseSystemDate: use system date (default false) */
    public static boolean useSystemDate() {
        return getBoolean("UseSystemDate", false);
    }
}
