package dtv.pos.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalTime;
import java.util.List;

import dtv.util.NumberUtils;

/**
 * The system settings as an injected service (one instance, spring/base.xml). Each getter reads
 * its key from the settings file through {@link ConfigurationMgr} and names its default; a getter
 * that {@link ConfigurationMgr} also has returns that one's value.
 */
public class SysConfigAccessor {

    /** @return the setting AllowNonMerchTickets: shelf labels may be printed for non-physical items (default false) */
    public boolean allowNonMerchTickets() {
        return ConfigurationMgr.getBoolean("AllowNonMerchTickets", false);
    }

    /** @return the setting AllowBatchSavePrompt: allow batch save prompt (default true) */
    public boolean allowBatchSavePrompt() {
        return ConfigurationMgr.getBoolean("AllowBatchSavePrompt", true);
    }

    /** @return the setting AllowGiftCardOrEVoucherScan: allow gift card or e voucher scan (default true) */
    public boolean allowGiftCardOrEVoucherScan() {
        return ConfigurationMgr.getBoolean("AllowGiftCardOrEVoucherScan", true);
    }

    /** @return the setting AllowHouseAccountManagerOverride: allow house account manager override (default true) */
    public boolean allowHouseAccountManagerOverride() {
        return ConfigurationMgr.getBoolean("AllowHouseAccountManagerOverride", true);
    }

    /** @return the setting AllowLayawayEscrowDayOfPayment: allow layaway escrow day of payment (default false) */
    public boolean allowLayawayEscrowDayOfPayment() {
        return ConfigurationMgr.getBoolean("AllowLayawayEscrowDayOfPayment", false);
    }

    /** @return the setting AllowMultipleIncomingTendersForExchange: allow multiple incoming tenders for exchange (default true) */
    public boolean allowMultipleIncomingTendersForExchange() {
        return ConfigurationMgr.getBoolean("AllowMultipleIncomingTendersForExchange", true);
    }

    /** @return the setting AllowMultipleOutgoingTendersForExchange: allow multiple outgoing tenders for exchange (default true) */
    public boolean allowMultipleOutgoingTendersForExchange() {
        return ConfigurationMgr.getBoolean("AllowMultipleOutgoingTendersForExchange", true);
    }

    /** @return the setting AllowNewLayawayWithDelinquentExisting: allow new layaway with delinquent existing (default false) */
    public boolean allowNewLayawayWithDelinquentExisting() {
        return ConfigurationMgr.getBoolean("AllowNewLayawayWithDelinquentExisting", false);
    }

    /** @return the setting AllowPartialLayawayPickups: allow partial layaway pickups (default true) */
    public boolean allowPartialLayawayPickups() {
        return ConfigurationMgr.getBoolean("AllowPartialLayawayPickups", true);
    }

    /** @return the setting AllowPartialSpecOrderPickups: allow partial spec order pickups (default true) */
    public boolean allowPartialSpecOrderPickups() {
        return ConfigurationMgr.getBoolean("AllowPartialSpecOrderPickups", true);
    }

    /** @return the setting AllowShipOrderWhileStoreIsClosed: allow ship order while store is closed (default false) */
    public boolean allowShipOrderWhileStoreIsClosed() {
        return ConfigurationMgr.getBoolean("AllowShipOrderWhileStoreIsClosed", false);
    }

    /** @return the setting AllowSkipFlightSelection: allow skip flight selection (default false) */
    public boolean allowSkipFlightSelection() {
        return ConfigurationMgr.getBoolean("AllowSkipFlightSelection", false);
    }

    /** @return the setting AllowSpecOrderEscrowDayOfPayment: allow spec order escrow day of payment (default false) */
    public boolean allowSpecOrderEscrowDayOfPayment() {
        return ConfigurationMgr.getBoolean("AllowSpecOrderEscrowDayOfPayment", false);
    }

    /** @return the setting AllowSupervisorOptionReturnToSCOSale: allow supervisor option return to sco sale (default true) */
    public boolean allowSupervisorOptionReturnToSCOSale() {
        return ConfigurationMgr.getBoolean("AllowSupervisorOptionReturnToSCOSale", true);
    }

    /** @return the setting of ConfigurationMgr#applyTenderRoundingAsDiscount() */
    public boolean applyTenderRoundingAsDiscount() {
        return ConfigurationMgr.applyTenderRoundingAsDiscount();
    }

    /** @return the setting EmployeeChallengeQuestionsEnabled: employee challenge questions enabled (default false) */
    public boolean areEmployeeChallengeQuestionsEnabled() {
        return ConfigurationMgr.getBoolean("EmployeeChallengeQuestionsEnabled", false);
    }

    /** @return the setting SafeBagsEnabled: safe bags enabled (default false) */
    public boolean areSafeBagsEnabled() {
        return ConfigurationMgr.getBoolean("SafeBagsEnabled", false);
    }

    /** @return the setting AutoAdjustLayawayItemPriceAtPickup: auto adjust layaway item price at pickup (default false) */
    public boolean autoAdjustLayawayItemPriceAtPickup() {
        return ConfigurationMgr.getBoolean("AutoAdjustLayawayItemPriceAtPickup", false);
    }

    /** @return the setting AutoAdjustSpecOrderItemPriceAtPickup: auto adjust spec order item price at pickup (default false) */
    public boolean autoAdjustSpecOrderItemPriceAtPickup() {
        return ConfigurationMgr.getBoolean("AutoAdjustSpecOrderItemPriceAtPickup", false);
    }

    /** @return the setting AutoClockOutOnRtlLocClose: auto clock out on rtl loc close (default NONE) */
    public String autoClockOutOnRtlLocClose() {
        return ConfigurationMgr.getString("AutoClockOutOnRtlLocClose", "NONE");
    }

    /** @return the setting AutoGenerateEmployeeId: auto generate employee id (default true) */
    public boolean autoGenerateEmployeeId() {
        return ConfigurationMgr.getBoolean("AutoGenerateEmployeeId", true);
    }

    /** @return the setting AutoGenerateLayawayId: auto generate layaway id (default true) */
    public boolean autoGenerateLayawayId() {
        return ConfigurationMgr.getBoolean("AutoGenerateLayawayId", true);
    }

    /** @return the setting AutoGenerateSpecOrderId: auto generate spec order id (default true) */
    public boolean autoGenerateSpecOrderId() {
        return ConfigurationMgr.getBoolean("AutoGenerateSpecOrderId", true);
    }

    /** @return the setting AutoGenerateSpecOrderReceivingDoc: auto generate spec order receiving doc (default true) */
    public boolean autoGenerateSpecOrderReceivingDoc() {
        return ConfigurationMgr.getBoolean("AutoGenerateSpecOrderReceivingDoc", true);
    }

    /** @return the setting AutoGenerateWarrantyId: auto generate warranty id (default true) */
    public boolean autoGenerateWarrantyId() {
        return ConfigurationMgr.getBoolean("AutoGenerateWarrantyId", true);
    }

    /** @return the setting AutoGenerateWorkOrderId: auto generate work order id (default true) */
    public boolean autoGenerateWorkOrderId() {
        return ConfigurationMgr.getBoolean("AutoGenerateWorkOrderId", true);
    }

    /** @return the setting AutoPickInventoryUponOrderAccept: auto pick inventory upon order accept (default false) */
    public boolean autoPickInventoryUponOrderAccept() {
        return ConfigurationMgr.getBoolean("AutoPickInventoryUponOrderAccept", false);
    }

    /** @return the setting AutoReceiveInventoryLocationBasedOnDocConfig: auto receive inventory location based on doc config (default false) */
    public boolean autoReceiveInventoryLocationBasedOnDocConfig() {
        return ConfigurationMgr.getBoolean("AutoReceiveInventoryLocationBasedOnDocConfig", false);
    }

    /** @return the setting AutoTriggerRegistryGiftReceipts: auto trigger registry gift receipts (default true) */
    public boolean autoTriggerRegistryGiftReceipts() {
        return ConfigurationMgr.getBoolean("AutoTriggerRegistryGiftReceipts", true);
    }

    /** @return the setting CheckItemQuantity: check item quantity (default false) */
    public boolean checkItemQuantity() {
        return ConfigurationMgr.getBoolean("CheckItemQuantity", false);
    }

    /** @return the setting CheckingForNewCachedPromotions: checking for new cached promotions (default false) */
    public boolean checkingForNewCachedPromotions() {
        return ConfigurationMgr.getBoolean("CheckingForNewCachedPromotions", false);
    }

    /** @return the setting CountDuringCashPickupWhenUsingSafeBags: count during cash pickup when using safe bags (default false) */
    public boolean countDuringCashPickupWhenUsingSafeBags() {
        return ConfigurationMgr.getBoolean("CountDuringCashPickupWhenUsingSafeBags", false);
    }

    /** @return the setting CountTillsInClose: count tills in close (default true) */
    public boolean countTillsInClose() {
        return ConfigurationMgr.getBoolean("CountTillsInClose", true);
    }

    /** @return the setting CreateRtlLocCloseTransaction: create rtl loc close transaction (default true) */
    public boolean createRtlLocCloseTransaction() {
        return ConfigurationMgr.getBoolean("CreateRtlLocCloseTransaction", true);
    }

    /** @return the setting CreateRtlLocOpenTransaction: create rtl loc open transaction (default true) */
    public boolean createRtlLocOpenTransaction() {
        return ConfigurationMgr.getBoolean("CreateRtlLocOpenTransaction", true);
    }

    /** @return the setting CreateWSCloseTransaction: create ws close transaction (default true) */
    public boolean createWSCloseTransaction() {
        return ConfigurationMgr.getBoolean("CreateWSCloseTransaction", true);
    }

    /** @return the setting CreateWSOpenTransaction: create ws open transaction (default true) */
    public boolean createWSOpenTransaction() {
        return ConfigurationMgr.getBoolean("CreateWSOpenTransaction", true);
    }

    /** @return the setting DisplayOnlyInventoryLocationsWithNonZeroQuantity: display only inventory locations with non zero quantity (default true) */
    public boolean displayOnlyInventoryLocationsWithNonZeroQuantity() {
        return ConfigurationMgr.getBoolean("DisplayOnlyInventoryLocationsWithNonZeroQuantity", true);
    }

    /** @return the setting DisplayUserCapturedMsg: display user captured msg (default true) */
    public boolean displayUserCapturedMsg() {
        return ConfigurationMgr.getBoolean("DisplayUserCapturedMsg", true);
    }

    /** @return the setting DisplayVoidedLineItems: display voided line items (default true) */
    public boolean displayVoidedLineItems() {
        return ConfigurationMgr.getBoolean("DisplayVoidedLineItems", true);
    }

    /** @return the setting EmployeeSearchForCurrentLocationOnly: employee search for current location only (default true) */
    public boolean employeeSearchForCurrentLocationOnly() {
        return ConfigurationMgr.getBoolean("EmployeeSearchForCurrentLocationOnly", true);
    }

    /** @return the setting ForceCloseWSOnRtlLocClose: force close ws on rtl loc close (default true) */
    public boolean forceCloseWSOnRtlLocClose() {
        return ConfigurationMgr.getBoolean("ForceCloseWSOnRtlLocClose", true);
    }

    /** @return the setting ActivityStreamAnniversaryDateReminderDays: activity stream anniversary date reminder days (default 7) */
    public int getActivityStreamAnniversaryDateReminderDays() {
        return ConfigurationMgr.getInt("ActivityStreamAnniversaryDateReminderDays", 7);
    }

    /** @return the setting ActivityStreamBirthDateReminderDays: activity stream birth date reminder days (default 7) */
    public int getActivityStreamBirthDateReminderDays() {
        return ConfigurationMgr.getInt("ActivityStreamBirthDateReminderDays", 7);
    }

    /** @return the setting ActivityStreamLoyaltyExpirationReminderDays: activity stream loyalty expiration reminder days (default 30) */
    public int getActivityStreamLoyaltyExpirationReminderDays() {
        return ConfigurationMgr.getInt("ActivityStreamLoyaltyExpirationReminderDays", 30);
    }

    /** @return the setting AirsideAllowSalesToArrivals: airside allow sales to arrivals (default false) */
    public boolean getAirsideAllowSalesToArrivals() {
        return ConfigurationMgr.getBoolean("AirsideAllowSalesToArrivals", false);
    }

    /** @return the setting AirsideAllowSalesToStaff: airside allow sales to staff (default false) */
    public boolean getAirsideAllowSalesToStaff() {
        return ConfigurationMgr.getBoolean("AirsideAllowSalesToStaff", false);
    }

    /** @return the setting AirsideAskMoreFlightsWhenNoTaxExemption: airside ask more flights when no tax exemption (default false) */
    public boolean getAirsideAskMoreFlightsWhenNoTaxExemption() {
        return ConfigurationMgr.getBoolean("AirsideAskMoreFlightsWhenNoTaxExemption", false);
    }

    /** @return the setting AirsideConnectingFlightInformationInDB: airside connecting flight information in db (default false) */
    public boolean getAirsideConnectingFlightInformationInDB() {
        return ConfigurationMgr.getBoolean("AirsideConnectingFlightInformationInDB", false);
    }

    /** @return the setting AirsideDisallowMultipleBoardingPasses: airside disallow multiple boarding passes (default false) */
    public boolean getAirsideDisallowMultipleBoardingPasses() {
        return ConfigurationMgr.getBoolean("AirsideDisallowMultipleBoardingPasses", false);
    }

    /** @return the setting AirsideDisallowedToSuspendTransaction: airside disallowed to suspend transaction (default false) */
    public boolean getAirsideDisallowedToSuspendTransaction() {
        return ConfigurationMgr.getBoolean("AirsideDisallowedToSuspendTransaction", false);
    }

    /** @return the setting AirsideDutyFree: airside duty free (default false) */
    public boolean getAirsideDutyFree() {
        return ConfigurationMgr.getBoolean("AirsideDutyFree", false);
    }

    /** @return the setting AirsideEnabled: airside enabled (default false) */
    public boolean getAirsideEnabled() {
        return ConfigurationMgr.getBoolean("AirsideEnabled", false);
    }

    /** @return the setting AirsideFirstFlightDateMax: airside first flight date max (default 1) */
    public int getAirsideFirstFlightDateMax() {
        return ConfigurationMgr.getInt("AirsideFirstFlightDateMax", 1);
    }

    /** @return the setting AirsideFirstFlightDateMaxWarn: airside first flight date max warn (default 1) */
    public int getAirsideFirstFlightDateMaxWarn() {
        return ConfigurationMgr.getInt("AirsideFirstFlightDateMaxWarn", 1);
    }

    /** @return the setting AirsideFirstFlightDateMin: airside first flight date min (default 0) */
    public int getAirsideFirstFlightDateMin() {
        return ConfigurationMgr.getInt("AirsideFirstFlightDateMin", 0);
    }

    /** @return the setting AirsideFirstFlightDateMinWarn: airside first flight date min warn (default 0) */
    public int getAirsideFirstFlightDateMinWarn() {
        return ConfigurationMgr.getInt("AirsideFirstFlightDateMinWarn", 0);
    }

    /** @return the setting AirsideFlightInformationFromDBRequired: airside flight information from db required (default false) */
    public boolean getAirsideFlightInformationFromDBRequired() {
        return ConfigurationMgr.getBoolean("AirsideFlightInformationFromDBRequired", false);
    }

    /** @return the setting AirsideFollowingFlightDateMax: airside following flight date max (default 1) */
    public int getAirsideFollowingFlightDateMax() {
        return ConfigurationMgr.getInt("AirsideFollowingFlightDateMax", 1);
    }

    /** @return the setting AirsideFollowingFlightDateMaxWarn: airside following flight date max warn (default 1) */
    public int getAirsideFollowingFlightDateMaxWarn() {
        return ConfigurationMgr.getInt("AirsideFollowingFlightDateMaxWarn", 1);
    }

    /** @return the setting AirsideFollowingFlightDateMin: airside following flight date min (default 0) */
    public int getAirsideFollowingFlightDateMin() {
        return ConfigurationMgr.getInt("AirsideFollowingFlightDateMin", 0);
    }

    /** @return the setting AirsideFollowingFlightDateMinWarn: airside following flight date min warn (default 0) */
    public int getAirsideFollowingFlightDateMinWarn() {
        return ConfigurationMgr.getInt("AirsideFollowingFlightDateMinWarn", 0);
    }

    /** @return the setting AirsideShowFlightInformationRecap: airside show flight information recap (default false) */
    public boolean getAirsideShowFlightInformationRecap() {
        return ConfigurationMgr.getBoolean("AirsideShowFlightInformationRecap", false);
    }

    /** @return the setting AirsideTaxExemptionReasonCode: airside tax exemption reason code (default AIRPORT_TAX_FREE) */
    public String getAirsideTaxExemptionReasonCode() {
        return ConfigurationMgr.getString("AirsideTaxExemptionReasonCode", "AIRPORT_TAX_FREE");
    }

    /** @return the setting AirsideVerifyReturnOriginalInformation: airside verify return original information (default false) */
    public boolean getAirsideVerifyReturnOriginalInformation() {
        return ConfigurationMgr.getBoolean("AirsideVerifyReturnOriginalInformation", false);
    }

    /** @return the setting AllowAddItemAfterSetup: allow add item after setup (default true) */
    public boolean getAllowAddItemAfterSetup() {
        return ConfigurationMgr.getBoolean("AllowAddItemAfterSetup", true);
    }

    /** @return the setting AllowAutoPostWithError: allow auto post with error (default false) */
    public boolean getAllowAutoPostWithError() {
        return ConfigurationMgr.getBoolean("AllowAutoPostWithError", false);
    }

    /** @return the setting AllowDonationFooterMessageOnReceipts: allow donation footer message on receipts (default true) */
    public boolean getAllowDonationFooterMessageOnReceipts() {
        return ConfigurationMgr.getBoolean("AllowDonationFooterMessageOnReceipts", true);
    }

    /** @return the setting AllowFuturePayrollEntry: allow future payroll entry (default false) */
    public boolean getAllowFuturePayrollEntry() {
        return ConfigurationMgr.getBoolean("AllowFuturePayrollEntry", false);
    }

    /** @return the setting AllowFutureTimecardEntry: allow future timecard entry (default false) */
    public boolean getAllowFutureTimecardEntry() {
        return ConfigurationMgr.getBoolean("AllowFutureTimecardEntry", false);
    }

    /** @return the setting AllowItemNotOnFileBlindReturn: allow item not on file blind return (default false) */
    public boolean getAllowItemNotOnFileBlindReturn() {
        return ConfigurationMgr.getBoolean("AllowItemNotOnFileBlindReturn", false);
    }

    /** @return the setting AllowLayawayItemNotOnFile: allow layaway item not on file (default false) */
    public boolean getAllowLayawayItemNotOnFile() {
        return ConfigurationMgr.getBoolean("AllowLayawayItemNotOnFile", false);
    }

    /** @return the setting AllowLayawayOverpayment: allow layaway overpayment (default false) */
    public boolean getAllowLayawayOverpayment() {
        return ConfigurationMgr.getBoolean("AllowLayawayOverpayment", false);
    }

    /**
     * @param argItemType the sale item type name
     * @return whether items of the type may be mixed with others in a transaction (setting
     *         AllowMixedInTransWithSaleItemType&lt;type&gt;, default true)
     */
    public boolean getAllowMixedInTransWithSaleItemType(String argItemType) {
        return ConfigurationMgr.getBoolean("AllowMixedInTransWithSaleItemType" + argItemType, true);
    }

    /** @return the setting of ConfigurationMgr#getAllowMixedInTransWithSaleItemTypeLAYAWAY() */
    public boolean getAllowMixedInTransWithSaleItemTypeLAYAWAY() {
        return ConfigurationMgr.getAllowMixedInTransWithSaleItemTypeLAYAWAY();
    }

    /** @return the setting AllowMixedInTransWithSaleItemTypeORDER: allow mixed in trans with sale item type order (default true) */
    public boolean getAllowMixedInTransWithSaleItemTypeORDER() {
        return ConfigurationMgr.getBoolean("AllowMixedInTransWithSaleItemTypeORDER", true);
    }

    /** @return the setting AllowMixedInTransWithSaleItemTypeRETURN: allow mixed in trans with sale item type return (default true) */
    public boolean getAllowMixedInTransWithSaleItemTypeRETURN() {
        return ConfigurationMgr.getBoolean("AllowMixedInTransWithSaleItemTypeRETURN", true);
    }

    /** @return the setting AllowMixedInTransWithSaleItemTypeSALE: allow mixed in trans with sale item type sale (default true) */
    public boolean getAllowMixedInTransWithSaleItemTypeSALE() {
        return ConfigurationMgr.getBoolean("AllowMixedInTransWithSaleItemTypeSALE", true);
    }

    /** @return the setting AllowMixedInTransWithSaleItemTypeSENDSALE: allow mixed in trans with sale item type sendsale (default true) */
    public boolean getAllowMixedInTransWithSaleItemTypeSENDSALE() {
        return ConfigurationMgr.getBoolean("AllowMixedInTransWithSaleItemTypeSENDSALE", true);
    }

    /** @return the setting of ConfigurationMgr#getAllowMixedInTransWithSaleItemTypeSPECIALORDER() */
    public boolean getAllowMixedInTransWithSaleItemTypeSPECIALORDER() {
        return ConfigurationMgr.getAllowMixedInTransWithSaleItemTypeSPECIALORDER();
    }

    /** @return the setting AllowMixedInTransWithSaleItemTypeWORKORDER: allow mixed in trans with sale item type workorder (default true) */
    public boolean getAllowMixedInTransWithSaleItemTypeWORKORDER() {
        return ConfigurationMgr.getBoolean("AllowMixedInTransWithSaleItemTypeWORKORDER", true);
    }

    /** @return the setting AllowMultipleItemsPerWorkOrder: allow multiple items per work order (default true) */
    public boolean getAllowMultipleItemsPerWorkOrder() {
        return ConfigurationMgr.getBoolean("AllowMultipleItemsPerWorkOrder", true);
    }

    /** @return the setting AllowNegativeTotalInExchangeTransaction: allow negative total in exchange transaction (default true) */
    public boolean getAllowNegativeTotalInExchangeTransaction() {
        return ConfigurationMgr.getBoolean("AllowNegativeTotalInExchangeTransaction", true);
    }

    /** @return the setting AllowPostPayrollPerEmployee: allow post payroll per employee (default false) */
    public boolean getAllowPostPayrollPerEmployee() {
        return ConfigurationMgr.getBoolean("AllowPostPayrollPerEmployee", false);
    }

    /** @return the setting AllowPromptNotificationWhenDonationItemVoided: allow prompt notification when donation item voided (default true) */
    public boolean getAllowPromptNotificationWhenDonationItemVoided() {
        return ConfigurationMgr.getBoolean("AllowPromptNotificationWhenDonationItemVoided", true);
    }

    /** @return the setting AllowReceiveDocInTotal: allow receive doc in total (default true) */
    public boolean getAllowReceiveDocInTotal() {
        return ConfigurationMgr.getBoolean("AllowReceiveDocInTotal", true);
    }

    /** @return the setting AllowRepostingPayroll: allow reposting payroll (default false) */
    public boolean getAllowRepostingPayroll() {
        return ConfigurationMgr.getBoolean("AllowRepostingPayroll", false);
    }

    /** @return the setting AllowReturnDonationItems: allow return donation items (default false) */
    public boolean getAllowReturnDonationItems() {
        return ConfigurationMgr.getBoolean("AllowReturnDonationItems", false);
    }

    /** @return the setting AllowSpecOrderItemNotOnFile: allow spec order item not on file (default true) */
    public boolean getAllowSpecOrderItemNotOnFile() {
        return ConfigurationMgr.getBoolean("AllowSpecOrderItemNotOnFile", true);
    }

    /** @return the setting AllowSuspendTransWithVerifiedReturn: allow suspend trans with verified return (default false) */
    public boolean getAllowSuspendTransWithVerifiedReturn() {
        return ConfigurationMgr.getBoolean("AllowSuspendTransWithVerifiedReturn", false);
    }

    /** @return the setting AllowUnscheduledBusinessDateOpen: allow unscheduled business date open (default true) */
    public boolean getAllowUnscheduledBusinessDateOpen() {
        return ConfigurationMgr.getBoolean("AllowUnscheduledBusinessDateOpen", true);
    }

    /** @return the setting AllowUserChangeBusinessDate: allow user change business date (default true) */
    public boolean getAllowUserChangeBusinessDate() {
        return ConfigurationMgr.getBoolean("AllowUserChangeBusinessDate", true);
    }

    /** @return the setting AlwaysPromptToEmail: always prompt to email (default false) */
    public boolean getAlwaysPromptToEmail() {
        return ConfigurationMgr.getBoolean("AlwaysPromptToEmail", false);
    }

    /** @return the setting AssocAdvanceAuthNumber: assoc advance auth number (default false) */
    public boolean getAssocAdvanceAuthNumber() {
        return ConfigurationMgr.getBoolean("AssocAdvanceAuthNumber", false);
    }

    /** @return the setting AssocAdvanceRepaymentAmount: assoc advance repayment amount (default true) */
    public boolean getAssocAdvanceRepaymentAmount() {
        return ConfigurationMgr.getBoolean("AssocAdvanceRepaymentAmount", true);
    }

    /** @return the setting AssocItemAddMsgIcon: assoc item add msg icon (default information.png) */
    public String getAssocItemAddMsgIcon() {
        return ConfigurationMgr.getString("AssocItemAddMsgIcon", "information.png");
    }

    /** @return the setting AssocItemAddMsgKey: assoc item add msg key (default _attachedItemMessage) */
    public String getAssocItemAddMsgKey() {
        return ConfigurationMgr.getString("AssocItemAddMsgKey", "_attachedItemMessage");
    }

    /** @return the setting AssocItemAddMsgTitle: assoc item add msg title (default _attachedItemMessageTitle) */
    public String getAssocItemAddMsgTitle() {
        return ConfigurationMgr.getString("AssocItemAddMsgTitle", "_attachedItemMessageTitle");
    }

    /** @return the setting AutogenerateShippingDocumentId: autogenerate shipping document id (default true) */
    public boolean getAutogenerateShippingDocumentId() {
        return ConfigurationMgr.getBoolean("AutogenerateShippingDocumentId", true);
    }

    /** @return the setting AwardExpirationNoticeThreshold: award expiration notice threshold (default 30) */
    public Integer getAwardExpirationNoticeThreshold() {
        return ConfigurationMgr.getInteger("AwardExpirationNoticeThreshold", 30);
    }

    /** @return the setting BlankLinesPerPrintedCountSheet: blank lines per printed count sheet (default 5) */
    public int getBlankLinesPerPrintedCountSheet() {
        return ConfigurationMgr.getInt("BlankLinesPerPrintedCountSheet", 5);
    }

    /** @return the setting of ConfigurationMgr#getBlindCouponTenderId() */
    public String getBlindCouponTenderId() {
        return ConfigurationMgr.getBlindCouponTenderId();
    }

    /** @return the setting BlindReturnAmountThreshold: blind return amount threshold (default 100.00) */
    public BigDecimal getBlindReturnAmountThreshold() {
        return ConfigurationMgr.getBigDecimal("BlindReturnAmountThreshold", "100.00");
    }

    /** @return the setting CachePriceOfItemsAddedToTheTransaction: cache price of items added to the transaction (default false) */
    public boolean getCachePriceOfItemsAddedToTheTransaction() {
        return ConfigurationMgr.getBoolean("CachePriceOfItemsAddedToTheTransaction", false);
    }

    /** @return the setting CardExpirationDateRenewDays: card expiration date renew days (default 365) */
    public Integer getCardExpirationDateRenewDays() {
        return ConfigurationMgr.getInteger("CardExpirationDateRenewDays", 365);
    }

    /** @return the setting CarrierBagItemId: carrier bag item id (default empty) */
    public String getCarrierBagItemId() {
        return ConfigurationMgr.getString("CarrierBagItemId", "");
    }

    /** @return the setting CashSuggestionButtonsEnabled: cash suggestion buttons enabled (default true) */
    public boolean getCashSuggestionButtonsEnabled() {
        return ConfigurationMgr.getBoolean("CashSuggestionButtonsEnabled", true);
    }

    /** @return the setting CashSuggestionButtonsMinimumDenominationFactor: cash suggestion buttons minimum denomination factor (default 1.00) */
    public BigDecimal getCashSuggestionButtonsMinimumDenominationFactor() {
        return ConfigurationMgr.getBigDecimal("CashSuggestionButtonsMinimumDenominationFactor", "1.00");
    }

    /** @return the setting CashTotalDisplay: cash total display (default false) */
    public boolean getCashTotalDisplay() {
        return ConfigurationMgr.getBoolean("CashTotalDisplay", false);
    }

    /** @return the setting CashTransferCountMethod: cash transfer count method (default TOTAL_NORMAL) */
    public String getCashTransferCountMethod() {
        return ConfigurationMgr.getString("CashTransferCountMethod", "TOTAL_NORMAL");
    }

    /** @return the setting ChangeIndividualTaxLines: change individual tax lines (default true) */
    public boolean getChangeIndividualTaxLines() {
        return ConfigurationMgr.getBoolean("ChangeIndividualTaxLines", true);
    }

    /** @return the setting ChargeSetupFeeOnEdit: charge setup fee on edit (default false) */
    public boolean getChargeSetupFeeOnEdit() {
        return ConfigurationMgr.getBoolean("ChargeSetupFeeOnEdit", false);
    }

    /** @return the setting CharitableCompanyName: charitable company name (default _charitableCompanyName) */
    public String getCharitableCompanyName() {
        return ConfigurationMgr.getString("CharitableCompanyName", "_charitableCompanyName");
    }

    /** @return the setting ClearViewOnBlankMessage: clear view on blank message (default true) */
    public boolean getClearViewOnBlankMessage() {
        return ConfigurationMgr.getBoolean("ClearViewOnBlankMessage", true);
    }

    /** @return the setting CommAssocRcptIncludeFirstName: comm assoc rcpt include first name (default true) */
    public boolean getCommAssocRcptIncludeFirstName() {
        return ConfigurationMgr.getBoolean("CommAssocRcptIncludeFirstName", true);
    }

    /** @return the setting CommAssocRcptIncludeLastName: comm assoc rcpt include last name (default true) */
    public boolean getCommAssocRcptIncludeLastName() {
        return ConfigurationMgr.getBoolean("CommAssocRcptIncludeLastName", true);
    }

    /** @return the setting CommAssocRcptNewLineBetween: comm assoc rcpt new line between (default false) */
    public boolean getCommAssocRcptNewLineBetween() {
        return ConfigurationMgr.getBoolean("CommAssocRcptNewLineBetween", false);
    }

    /** @return the setting CompoundTaxIncludeOtherCompTaxAmt: compound tax include other comp tax amt (default false) */
    public boolean getCompoundTaxIncludeOtherCompTaxAmt() {
        return ConfigurationMgr.getBoolean("CompoundTaxIncludeOtherCompTaxAmt", false);
    }

    /** @return the setting ConfirmQuantityThreshold: confirm quantity threshold (default 100) */
    public BigDecimal getConfirmQuantityThreshold() {
        return ConfigurationMgr.getBigDecimal("ConfirmQuantityThreshold", "100");
    }

    /** @return the setting CountSummaryViewTypeMidDay: count summary view type mid day (default SIMPLE) */
    public String getCountSummaryViewTypeMidDay() {
        return ConfigurationMgr.getString("CountSummaryViewTypeMidDay", "SIMPLE");
    }

    /** @return the setting CountSummaryViewTypeReconcile: count summary view type reconcile (default SIMPLE) */
    public String getCountSummaryViewTypeReconcile() {
        return ConfigurationMgr.getString("CountSummaryViewTypeReconcile", "SIMPLE");
    }

    /** @return the setting CountSummaryViewTypeStartCount: count summary view type start count (default SIMPLE) */
    public String getCountSummaryViewTypeStartCount() {
        return ConfigurationMgr.getString("CountSummaryViewTypeStartCount", "SIMPLE");
    }

    /** @return the setting CountSummaryViewTypeTillCount: count summary view type till count (default SIMPLE) */
    public String getCountSummaryViewTypeTillCount() {
        return ConfigurationMgr.getString("CountSummaryViewTypeTillCount", "SIMPLE");
    }

    /** @return the setting CriteriaRequiredForEmployeeSearch: criteria required for employee search (default false) */
    public boolean getCriteriaRequiredForEmployeeSearch() {
        return ConfigurationMgr.getBoolean("CriteriaRequiredForEmployeeSearch", false);
    }

    /** @return the setting CustomerOrderNoShowMessageRegister: customer order no show message register (default 1) */
    public int getCustomerOrderNoShowMessageRegister() {
        return ConfigurationMgr.getInt("CustomerOrderNoShowMessageRegister", 1);
    }

    /** @return the setting CustomerOrderNoShowNotificationDays: customer order no show notification days (default 7) */
    public int getCustomerOrderNoShowNotificationDays() {
        return ConfigurationMgr.getInt("CustomerOrderNoShowNotificationDays", 7);
    }

    /** @return the setting CycleCountInventoryBucket: cycle count inventory bucket (default ON_HAND) */
    public String getCycleCountInventoryBucket() {
        return ConfigurationMgr.getString("CycleCountInventoryBucket", "ON_HAND");
    }

    /** @return the setting DaysAfterBeginDateCountInitiateAllowed: days after begin date count initiate allowed (default 7) */
    public int getDaysAfterBeginDateCountInitiateAllowed() {
        return ConfigurationMgr.getInt("DaysAfterBeginDateCountInitiateAllowed", 7);
    }

    /** @return the setting DaysBeforeBeginDateCountInitiateAllowed: days before begin date count initiate allowed (default 7) */
    public int getDaysBeforeBeginDateCountInitiateAllowed() {
        return ConfigurationMgr.getInt("DaysBeforeBeginDateCountInitiateAllowed", 7);
    }

    /** @return the setting DealsDiscountPrecision: deals discount precision (default 2) */
    public int getDealsDiscountPrecision() {
        return ConfigurationMgr.getInt("DealsDiscountPrecision", 2);
    }

    /** @return the setting DealsDiscountsRoundingMode: deals discounts rounding mode (default HALF_UP) */
    public RoundingMode getDealsDiscountsRoundingMode() {
        return NumberUtils.getRoundingModeForName(ConfigurationMgr.getString("DealsDiscountsRoundingMode", "HALF_UP"));
    }

    /** @return the setting DealsUseConfiguredScale: deals use configured scale (default false) */
    public boolean getDealsUseConfiguredScale() {
        return ConfigurationMgr.getBoolean("DealsUseConfiguredScale", false);
    }

    /** @return the setting DefaultAccountCreditLimit: default account credit limit (default 1000.00) */
    public BigDecimal getDefaultAccountCreditLimit() {
        return ConfigurationMgr.getBigDecimal("DefaultAccountCreditLimit", "1000.00");
    }

    /** @return the setting DefaultActiveEmployeeListSortType: default active employee list sort type (default LAST_NAME) */
    public String getDefaultActiveEmployeeListSortType() {
        return ConfigurationMgr.getString("DefaultActiveEmployeeListSortType", "LAST_NAME");
    }

    /** @return the setting DefaultChangeTenderIdIfNoneFound: default change tender id if none found (default USD_CURRENCY) */
    public String getDefaultChangeTenderIdIfNoneFound() {
        return ConfigurationMgr.getString("DefaultChangeTenderIdIfNoneFound", "USD_CURRENCY");
    }

    /** @return the setting DefaultCommissionMethod: default commission method (default CURRENT_CASHIER) */
    public String getDefaultCommissionMethod() {
        return ConfigurationMgr.getString("DefaultCommissionMethod", "CURRENT_CASHIER");
    }

    /** @return the setting DefaultCustIdentificationType: default cust identification type (default DRIVER_LICENSE) */
    public String getDefaultCustIdentificationType() {
        return ConfigurationMgr.getString("DefaultCustIdentificationType", "DRIVER_LICENSE");
    }

    /** @return the setting DefaultItemMaxSaleUnitCount: default item max sale unit count (default 9999) */
    public BigDecimal getDefaultItemMaxSaleUnitCount() {
        return ConfigurationMgr.getBigDecimal("DefaultItemMaxSaleUnitCount", "9999");
    }

    /** @return the setting DefaultRoundUpValue: default round up value (default 1.00) */
    public BigDecimal getDefaultRoundUpValue() {
        return ConfigurationMgr.getBigDecimal("DefaultRoundUpValue", "1.00");
    }

    /** @return the setting DefaultWorkOrderLeadDays: default work order lead days (default 7) */
    public int getDefaultWorkOrderLeadDays() {
        return ConfigurationMgr.getInt("DefaultWorkOrderLeadDays", 7);
    }

    /** @return the setting DeferSerialNumberEntry: defer serial number entry (default false) */
    public boolean getDeferSerialNumberEntry() {
        return ConfigurationMgr.getBoolean("DeferSerialNumberEntry", false);
    }

    /** @return the setting DelinquencyFeeType: delinquency fee type (default TRANSACTION) */
    public String getDelinquencyFeeType() {
        return ConfigurationMgr.getString("DelinquencyFeeType", "TRANSACTION");
    }

    /** @return the setting DelinquentDaysAfterDue: delinquent days after due (default 30) */
    public int getDelinquentDaysAfterDue() {
        return ConfigurationMgr.getInt("DelinquentDaysAfterDue", 30);
    }

    /** @return the setting DepositFeeType: deposit fee type (default PCT) */
    public String getDepositFeeType() {
        return ConfigurationMgr.getString("DepositFeeType", "PCT");
    }

    /** @return the setting DiscountRoundingMode: discount rounding mode (default HALF_UP) */
    public RoundingMode getDiscountRoundingMode() {
        return NumberUtils.getRoundingModeForName(ConfigurationMgr.getString("DiscountRoundingMode", "HALF_UP"));
    }

    /** @return the setting DisplayDeletedTimecardEntry: display deleted timecard entry (default false) */
    public boolean getDisplayDeletedTimecardEntry() {
        return ConfigurationMgr.getBoolean("DisplayDeletedTimecardEntry", false);
    }

    /** @return the setting DisplayEndOfDayCompleteDialog: display end of day complete dialog (default true) */
    public boolean getDisplayEndOfDayCompleteDialog() {
        return ConfigurationMgr.getBoolean("DisplayEndOfDayCompleteDialog", true);
    }

    /** @return the setting DisplayMsgTillCountStatus: display msg till count status (default true) */
    public boolean getDisplayMsgTillCountStatus() {
        return ConfigurationMgr.getBoolean("DisplayMsgTillCountStatus", true);
    }

    /** @return the setting DisplayPayrollNotYetPostMsgAtLoginIfPassPostDay: display payroll not yet post msg at login if pass post day (default false) */
    public boolean getDisplayPayrollNotYetPostMsgAtLoginIfPassPostDay() {
        return ConfigurationMgr.getBoolean("DisplayPayrollNotYetPostMsgAtLoginIfPassPostDay", false);
    }

    /** @return the setting DonationDefaultNonMerchItemId: donation default non merch item id (default DONATION) */
    public String getDonationDefaultNonMerchItemId() {
        return ConfigurationMgr.getString("DonationDefaultNonMerchItemId", "DONATION");
    }

    /** @return the setting EmailReceiptFrom: email receipt from (default receipts@localhost) */
    public String getEmailReceiptFrom() {
        return ConfigurationMgr.getString("EmailReceiptFrom", "receipts@localhost");
    }

    /** @return the setting EmailReceiptLineStyle: email receipt line style (default empty) */
    public String getEmailReceiptLineStyle() {
        return ConfigurationMgr.getString("EmailReceiptLineStyle", "");
    }

    /** @return the setting EmailReceiptPdfLineChars: email receipt pdf line chars (default 40) */
    public int getEmailReceiptPdfLineChars() {
        return ConfigurationMgr.getInt("EmailReceiptPdfLineChars", 40);
    }

    /** @return the setting EmailReceiptSubject: email receipt subject (default _emailReceiptSubject) */
    public String getEmailReceiptSubject() {
        return ConfigurationMgr.getString("EmailReceiptSubject", "_emailReceiptSubject");
    }

    /** @return the setting EmailReceiptWatermark: email receipt watermark (default empty) */
    public String getEmailReceiptWatermark() {
        return ConfigurationMgr.getString("EmailReceiptWatermark", "");
    }

    /** @return the setting EmployeeChallengeQuestionRetries: employee challenge question retries (default 3) */
    public int getEmployeeChallengeQuestionRetries() {
        return ConfigurationMgr.getInt("EmployeeChallengeQuestionRetries", 3);
    }

    /** @return the setting EnableCustomerHistoryLookup: enable customer history lookup (default true) */
    public boolean getEnableCustomerHistoryLookup() {
        return ConfigurationMgr.getBoolean("EnableCustomerHistoryLookup", true);
    }

    /** @return the setting EnableEftLinkGiftCardSupport: enable eft link gift card support (default false) */
    public boolean getEnableEftLinkGiftCardSupport() {
        return ConfigurationMgr.getBoolean("EnableEftLinkGiftCardSupport", false);
    }

    /** @return the setting EnableOfflineMode: enable offline mode (default false) */
    public boolean getEnableOfflineMode() {
        return ConfigurationMgr.getBoolean("EnableOfflineMode", false);
    }

    /** @return the setting EnableVatTaxSummaryPrint: enable vat tax summary print (default false) */
    public boolean getEnableVatTaxSummaryPrint() {
        return ConfigurationMgr.getBoolean("EnableVatTaxSummaryPrint", false);
    }

    /** @return the setting EnforceExcludeFromNetSalesFlag: enforce exclude from net sales flag (default true) */
    public boolean getEnforceExcludeFromNetSalesFlag() {
        return ConfigurationMgr.getBoolean("EnforceExcludeFromNetSalesFlag", true);
    }

    /** @return the setting EnforcePostPayrollDateTime: enforce post payroll date time (default false) */
    public boolean getEnforcePostPayrollDateTime() {
        return ConfigurationMgr.getBoolean("EnforcePostPayrollDateTime", false);
    }

    /** @return the setting ExcludeReturnsFromGrossSales: exclude returns from gross sales (default false) */
    public boolean getExcludeReturnsFromGrossSales() {
        return ConfigurationMgr.getBoolean("ExcludeReturnsFromGrossSales", false);
    }

    /** @return the setting FiscalPrinterMaxDateTimeOffset: fiscal printer max date time offset (default 0) */
    public int getFiscalPrinterMaxDateTimeOffset() {
        return ConfigurationMgr.getInt("FiscalPrinterMaxDateTimeOffset", 0);
    }

    /** @return the setting FiscalPrinterPromptForPosPrinterSelection: fiscal printer prompt for pos printer selection (default false) */
    public boolean getFiscalPrinterPromptForPosPrinterSelection() {
        return ConfigurationMgr.getBoolean("FiscalPrinterPromptForPosPrinterSelection", false);
    }

    /** @return the setting FlightChainErrorWarnLevel: flight chain error warn level (default WARN) */
    public String getFlightChainErrorWarnLevel() {
        return ConfigurationMgr.getString("FlightChainErrorWarnLevel", "WARN");
    }

    /** @return the setting FlightChainMode: flight chain mode (default NONE) */
    public String getFlightChainMode() {
        return ConfigurationMgr.getString("FlightChainMode", "NONE");
    }

    /** @return the setting ForceScanItem: force scan item (default false) */
    public boolean getForceScanItem() {
        return ConfigurationMgr.getBoolean("ForceScanItem", false);
    }

    /** @return the setting ForceStorePickup: force store pickup (default false) */
    public boolean getForceStorePickup() {
        return ConfigurationMgr.getBoolean("ForceStorePickup", false);
    }

    /** @return the setting FutureSchedulingWeeks: future scheduling weeks (default 4) */
    public int getFutureSchedulingWeeks() {
        return ConfigurationMgr.getInt("FutureSchedulingWeeks", 4);
    }

    /** @return the setting FutureTimeOffWeeks: future time off weeks (default 4) */
    public int getFutureTimeOffWeeks() {
        return ConfigurationMgr.getInt("FutureTimeOffWeeks", 4);
    }

    /** @return the setting GiftReceiptMaxPrints: gift receipt max prints (default 10) */
    public int getGiftReceiptMaxPrints() {
        return ConfigurationMgr.getInt("GiftReceiptMaxPrints", 10);
    }

    /** @return the setting GroupDiscountConfirmItemVoid: group discount confirm item void (default true) */
    public boolean getGroupDiscountConfirmItemVoid() {
        return ConfigurationMgr.getBoolean("GroupDiscountConfirmItemVoid", true);
    }

    /** @return the setting GroupDiscountMinItemsRequired: group discount min items required (default 2) */
    public int getGroupDiscountMinItemsRequired() {
        return ConfigurationMgr.getInt("GroupDiscountMinItemsRequired", 2);
    }

    /** @return the setting HistoryDaysToDisplay: history days to display (default 90) */
    public int getHistoryDaysToDisplay() {
        return ConfigurationMgr.getInt("HistoryDaysToDisplay", 90);
    }

    /** @return the setting HomeOfficeManualAuthPhoneNumber: home office manual auth phone number (default empty) */
    public String getHomeOfficeManualAuthPhoneNumber() {
        return ConfigurationMgr.getString("HomeOfficeManualAuthPhoneNumber", "");
    }

    /** @return the setting HouseAccountEmployeeId: house account employee id (default HOUSE) */
    public String getHouseAccountEmployeeId() {
        return ConfigurationMgr.getString("HouseAccountEmployeeId", "HOUSE");
    }

    /** @return the setting IncludeSalesTaxInGrossSales: include sales tax in gross sales (default false) */
    public boolean getIncludeSalesTaxInGrossSales() {
        return ConfigurationMgr.getBoolean("IncludeSalesTaxInGrossSales", false);
    }

    /** @return the setting InventoryEnableCountSheetMode: inventory enable count sheet mode (default true) */
    public boolean getInventoryEnableCountSheetMode() {
        return ConfigurationMgr.getBoolean("InventoryEnableCountSheetMode", true);
    }

    /** @return the setting InventoryKitComponents: inventory kit components (default true) */
    public boolean getInventoryKitComponents() {
        return ConfigurationMgr.getBoolean("InventoryKitComponents", true);
    }

    /** @return the setting InventoryLocationPromptMethod: inventory location prompt method (default AMBIGUOUS) */
    public String getInventoryLocationPromptMethod() {
        return ConfigurationMgr.getString("InventoryLocationPromptMethod", "AMBIGUOUS");
    }

    /** @return the setting InventoryPromptForQuantityOnItemKey: inventory prompt for quantity on item key (default true) */
    public boolean getInventoryPromptForQuantityOnItemKey() {
        return ConfigurationMgr.getBoolean("InventoryPromptForQuantityOnItemKey", true);
    }

    /** @return the setting InventoryPromptForQuantityOnItemScan: inventory prompt for quantity on item scan (default false) */
    public boolean getInventoryPromptForQuantityOnItemScan() {
        return ConfigurationMgr.getBoolean("InventoryPromptForQuantityOnItemScan", false);
    }

    /** @return the setting ItemLookupLoadGrid: item lookup load grid (default true) */
    public boolean getItemLookupLoadGrid() {
        return ConfigurationMgr.getBoolean("ItemLookupLoadGrid", true);
    }

    /** @return the setting ItemLookupLoadPriceHistory: item lookup load price history (default true) */
    public boolean getItemLookupLoadPriceHistory() {
        return ConfigurationMgr.getBoolean("ItemLookupLoadPriceHistory", true);
    }

    /** @return the setting ItemLookupLoadSalesHistory: item lookup load sales history (default true) */
    public boolean getItemLookupLoadSalesHistory() {
        return ConfigurationMgr.getBoolean("ItemLookupLoadSalesHistory", true);
    }

    /** @return the setting ItemLookupLoadSimilar: item lookup load similar (default true) */
    public boolean getItemLookupLoadSimilar() {
        return ConfigurationMgr.getBoolean("ItemLookupLoadSimilar", true);
    }

    /** @return the setting ItemLookupLoadSubstitute: item lookup load substitute (default true) */
    public boolean getItemLookupLoadSubstitute() {
        return ConfigurationMgr.getBoolean("ItemLookupLoadSubstitute", true);
    }

    /** @return the setting ItemLookupLoadUpcs: item lookup load upcs (default true) */
    public boolean getItemLookupLoadUpcs() {
        return ConfigurationMgr.getBoolean("ItemLookupLoadUpcs", true);
    }

    /** @return the setting ItemLookupPriceHistoryDays: item lookup price history days (default 90) */
    public int getItemLookupPriceHistoryDays() {
        return ConfigurationMgr.getInt("ItemLookupPriceHistoryDays", 90);
    }

    /** @return the setting ItemLookupSalesHistoryWeeks: item lookup sales history weeks (default 12) */
    public int getItemLookupSalesHistoryWeeks() {
        return ConfigurationMgr.getInt("ItemLookupSalesHistoryWeeks", 12);
    }

    /** @return the setting ItemLookupShowAdvancedSearchForm: item lookup show advanced search form (default false) */
    public boolean getItemLookupShowAdvancedSearchForm() {
        return ConfigurationMgr.getBoolean("ItemLookupShowAdvancedSearchForm", false);
    }

    /** @return the setting ItemMatrixHeight: item matrix height (default 5) */
    public int getItemMatrixHeight() {
        return ConfigurationMgr.getInt("ItemMatrixHeight", 5);
    }

    /** @return the setting ItemMatrixIsCacheEnabled: item matrix is cache enabled (default true) */
    public boolean getItemMatrixIsCacheEnabled() {
        return ConfigurationMgr.getBoolean("ItemMatrixIsCacheEnabled", true);
    }

    /** @return the setting ItemMatrixWidth: item matrix width (default 5) */
    public int getItemMatrixWidth() {
        return ConfigurationMgr.getInt("ItemMatrixWidth", 5);
    }

    /** @return the setting ItemMessageDisplayMessage: item message display message (default true) */
    public boolean getItemMessageDisplayMessage() {
        return ConfigurationMgr.getBoolean("ItemMessageDisplayMessage", true);
    }

    /** @return the setting ItemMessageDisplayMessageAsNotify: item message display message as notify (default false) */
    public boolean getItemMessageDisplayMessageAsNotify() {
        return ConfigurationMgr.getBoolean("ItemMessageDisplayMessageAsNotify", false);
    }

    /** @return the setting ItemMessageDisplayOnReturnItem: item message display on return item (default true) */
    public boolean getItemMessageDisplayOnReturnItem() {
        return ConfigurationMgr.getBoolean("ItemMessageDisplayOnReturnItem", true);
    }

    /** @return the setting ItemMessageDisplayOnSaleItem: item message display on sale item (default true) */
    public boolean getItemMessageDisplayOnSaleItem() {
        return ConfigurationMgr.getBoolean("ItemMessageDisplayOnSaleItem", true);
    }

    /** @return the setting ItemMessageDisplayOnSendItem: item message display on send item (default true) */
    public boolean getItemMessageDisplayOnSendItem() {
        return ConfigurationMgr.getBoolean("ItemMessageDisplayOnSendItem", true);
    }

    /** @return the setting ItemMessageStyleMessageSupersede: item message style message supersede (default false) */
    public boolean getItemMessageStyleMessageSupersede() {
        return ConfigurationMgr.getBoolean("ItemMessageStyleMessageSupersede", false);
    }

    /** @return the setting ItemNotOnFileDefaultId: item not on file default id (default ITEM_NOT_ON_FILE) */
    public String getItemNotOnFileDefaultId() {
        return ConfigurationMgr.getString("ItemNotOnFileDefaultId", "ITEM_NOT_ON_FILE");
    }

    /** @return the setting ItemsPerCountSheetPage: items per count sheet page (default 20) */
    public int getItemsPerCountSheetPage() {
        return ConfigurationMgr.getInt("ItemsPerCountSheetPage", 20);
    }

    /** @return the setting ItemsPerCountSheetSecondary: items per count sheet secondary (default 20) */
    public int getItemsPerCountSheetSecondary() {
        return ConfigurationMgr.getInt("ItemsPerCountSheetSecondary", 20);
    }

    /** @return the setting LapseTimeBeforeUnlockingUser: lapse time before unlocking user (default 30) */
    public long getLapseTimeBeforeUnlockingUser() {
        return ConfigurationMgr.getLong("LapseTimeBeforeUnlockingUser", 30);
    }

    /** @return the setting LayawayAccountType: layaway account type (default SINGLE) */
    public String getLayawayAccountType() {
        return ConfigurationMgr.getString("LayawayAccountType", "SINGLE");
    }

    /** @return the setting LayawayDelinquencyFeeAmount: layaway delinquency fee amount (default 5.00) */
    public BigDecimal getLayawayDelinquencyFeeAmount() {
        return ConfigurationMgr.getBigDecimal("LayawayDelinquencyFeeAmount", "5.00");
    }

    /** @return the setting LayawayDelinquencyFeePercentage: layaway delinquency fee percentage (default 1) */
    public BigDecimal getLayawayDelinquencyFeePercentage() {
        return ConfigurationMgr.getBigDecimal("LayawayDelinquencyFeePercentage", "1");
    }

    /** @return the setting LayawayMinDaysBeforeEscrowAllowed: layaway min days before escrow allowed (default 0) */
    public int getLayawayMinDaysBeforeEscrowAllowed() {
        return ConfigurationMgr.getInt("LayawayMinDaysBeforeEscrowAllowed", 0);
    }

    /** @return the setting LayawayMinTotalItemPrice: layaway min total item price (default 25.00) */
    public BigDecimal getLayawayMinTotalItemPrice() {
        return ConfigurationMgr.getBigDecimal("LayawayMinTotalItemPrice", "25.00");
    }

    /** @return the setting LayawayRestockingFeeFixedAmount: layaway restocking fee fixed amount (default 0) */
    public BigDecimal getLayawayRestockingFeeFixedAmount() {
        return ConfigurationMgr.getBigDecimal("LayawayRestockingFeeFixedAmount", "0");
    }

    /** @return the setting LayawayRestockingFeePercentage: layaway restocking fee percentage (default 10) */
    public BigDecimal getLayawayRestockingFeePercentage() {
        return ConfigurationMgr.getBigDecimal("LayawayRestockingFeePercentage", "10");
    }

    /** @return the setting LayawayRestockingFeeType: layaway restocking fee type (default PCT) */
    public String getLayawayRestockingFeeType() {
        return ConfigurationMgr.getString("LayawayRestockingFeeType", "PCT");
    }

    /** @return the setting LayawaySetupFeeAmount: layaway setup fee amount (default 5.00) */
    public BigDecimal getLayawaySetupFeeAmount() {
        return ConfigurationMgr.getBigDecimal("LayawaySetupFeeAmount", "5.00");
    }

    /** @return the setting LayawaySetupFeePercentage: layaway setup fee percentage (default 0) */
    public BigDecimal getLayawaySetupFeePercentage() {
        return ConfigurationMgr.getBigDecimal("LayawaySetupFeePercentage", "0");
    }

    /** @return the setting LineDiscountUseConfiguredScale: line discount use configured scale (default false) */
    public boolean getLineDiscountUseConfiguredScale() {
        return ConfigurationMgr.getBoolean("LineDiscountUseConfiguredScale", false);
    }

    /** @return the setting LineItemDiscountPrecision: line item discount precision (default 2) */
    public int getLineItemDiscountPrecision() {
        return ConfigurationMgr.getInt("LineItemDiscountPrecision", 2);
    }

    /** @return the setting LineItemDiscountThresholdAmount: line item discount threshold amount (default 100.00) */
    public BigDecimal getLineItemDiscountThresholdAmount() {
        return ConfigurationMgr.getBigDecimal("LineItemDiscountThresholdAmount", "100.00");
    }

    /** @return the setting LineItemDiscountThresholdEnabled: line item discount threshold enabled (default false) */
    public boolean getLineItemDiscountThresholdEnabled() {
        return ConfigurationMgr.getBoolean("LineItemDiscountThresholdEnabled", false);
    }

    /** @return the setting LineItemDiscountThresholdPercent: line item discount threshold percent (default 50) */
    public int getLineItemDiscountThresholdPercent() {
        return ConfigurationMgr.getInt("LineItemDiscountThresholdPercent", 50);
    }

    /** @return the setting LoyaltyCardPurchaseItemId: loyalty card purchase item id (default LOYALTY_CARD) */
    public String getLoyaltyCardPurchaseItemId() {
        return ConfigurationMgr.getString("LoyaltyCardPurchaseItemId", "LOYALTY_CARD");
    }

    /** @return the setting LoyaltyCardRenewalItemId: loyalty card renewal item id (default LOYALTY_RENEWAL) */
    public String getLoyaltyCardRenewalItemId() {
        return ConfigurationMgr.getString("LoyaltyCardRenewalItemId", "LOYALTY_RENEWAL");
    }

    /** @return the setting LoyaltyAwardAmount: the award a customer gets for each LoyaltyPointsPerAward points (default 5) */
    public BigDecimal getLoyaltyAwardAmount() {
        return ConfigurationMgr.getBigDecimal("LoyaltyAwardAmount", "5");
    }

    /** @return the setting LoyaltyAwardValidDays: days an award coupon stays valid (default 90) */
    public int getLoyaltyAwardValidDays() {
        return ConfigurationMgr.getInt("LoyaltyAwardValidDays", 90);
    }

    /** @return the setting LoyaltyPointsPerAward: points turned into one award, 0 for never (default 500) */
    public BigDecimal getLoyaltyPointsPerAward() {
        return ConfigurationMgr.getBigDecimal("LoyaltyPointsPerAward", "500");
    }

    /** @return the setting LoyaltyPointsPerCurrencyUnit: points earned per unit of local currency spent (default 1) */
    public BigDecimal getLoyaltyPointsPerCurrencyUnit() {
        return ConfigurationMgr.getBigDecimal("LoyaltyPointsPerCurrencyUnit", "1");
    }

    /** @return the setting LoyaltyRegistrationMode: loyalty registration mode (default CUSTOMER_CENTRIC) */
    public String getLoyaltyRegistrationMode() {
        return ConfigurationMgr.getString("LoyaltyRegistrationMode", "CUSTOMER_CENTRIC");
    }

    /** @return the setting ManualEnteredCreditCardImprint: manual entered credit card imprint (default true) */
    public boolean getManualEnteredCreditCardImprint() {
        return ConfigurationMgr.getBoolean("ManualEnteredCreditCardImprint", true);
    }

    /** @return the setting ManualNoSaleComment: manual no sale comment (default empty) */
    public String getManualNoSaleComment() {
        return ConfigurationMgr.getString("ManualNoSaleComment", "");
    }

    /** @return the setting ManualNoSaleReasonCode: manual no sale reason code (default MANUAL) */
    public String getManualNoSaleReasonCode() {
        return ConfigurationMgr.getString("ManualNoSaleReasonCode", "MANUAL");
    }

    /** @return the setting MaxAssociateAdvanceAmount: max associate advance amount (default 500.00) */
    public BigDecimal getMaxAssociateAdvanceAmount() {
        return ConfigurationMgr.getBigDecimal("MaxAssociateAdvanceAmount", "500.00");
    }

    /** @return the setting MaxCommissionedAssociatesAllowed: max commissioned associates allowed (default 2) */
    public int getMaxCommissionedAssociatesAllowed() {
        return ConfigurationMgr.getInt("MaxCommissionedAssociatesAllowed", 2);
    }

    /** @return the setting MaxDailyTotalPayrollHours: max daily total payroll hours (default 24) */
    public BigDecimal getMaxDailyTotalPayrollHours() {
        return ConfigurationMgr.getBigDecimal("MaxDailyTotalPayrollHours", "24");
    }

    /** @return the setting MaxDaysAfterPurchase: max days after purchase (default 90) */
    public int getMaxDaysAfterPurchase() {
        return ConfigurationMgr.getInt("MaxDaysAfterPurchase", 90);
    }

    /** @return the setting MaxEmployeeIdLength: max employee id length (default 12) */
    public int getMaxEmployeeIdLength() {
        return ConfigurationMgr.getInt("MaxEmployeeIdLength", 12);
    }

    /** @return the setting MaxNumberLayawayItems: max number layaway items (default 99) */
    public int getMaxNumberLayawayItems() {
        return ConfigurationMgr.getInt("MaxNumberLayawayItems", 99);
    }

    /** @return the setting MaxNumberSpecOrderItems: max number spec order items (default 99) */
    public int getMaxNumberSpecOrderItems() {
        return ConfigurationMgr.getInt("MaxNumberSpecOrderItems", 99);
    }

    /** @return the setting MaxTotalTransactionRefundThreshold: max total transaction refund threshold (default 1000.00) */
    public BigDecimal getMaxTotalTransactionRefundThreshold() {
        return ConfigurationMgr.getBigDecimal("MaxTotalTransactionRefundThreshold", "1000.00");
    }

    /** @return the setting MaximumAllowedTotal: maximum allowed total (default 0) */
    public BigDecimal getMaximumAllowedTotal() {
        return ConfigurationMgr.getBigDecimal("MaximumAllowedTotal", "0");
    }

    /** @return the setting MaximumItemIdLength: maximum item id length (default 60) */
    public int getMaximumItemIdLength() {
        return ConfigurationMgr.getInt("MaximumItemIdLength", 60);
    }

    /** @return the setting MaximumItemPrice: maximum item price (default 99999.99) */
    public BigDecimal getMaximumItemPrice() {
        return ConfigurationMgr.getBigDecimal("MaximumItemPrice", "99999.99");
    }

    /** @return the setting MaximumItemSerialLength: maximum item serial length (default 30) */
    public int getMaximumItemSerialLength() {
        return ConfigurationMgr.getInt("MaximumItemSerialLength", 30);
    }

    /** @return the setting MaximumKeyedCostThreshold: maximum keyed cost threshold (default 9999.99) */
    public BigDecimal getMaximumKeyedCostThreshold() {
        return ConfigurationMgr.getBigDecimal("MaximumKeyedCostThreshold", "9999.99");
    }

    /** @return the setting MaximumKeyedQuantityThreshold: maximum keyed quantity threshold (default 999) */
    public BigDecimal getMaximumKeyedQuantityThreshold() {
        return ConfigurationMgr.getBigDecimal("MaximumKeyedQuantityThreshold", "999");
    }

    /** @return the setting MaximumReturnItemPrice: maximum return item price (default 9999.99) */
    public BigDecimal getMaximumReturnItemPrice() {
        return ConfigurationMgr.getBigDecimal("MaximumReturnItemPrice", "9999.99");
    }

    /** @return the setting MinCommissionedAssociatesAllowed: min commissioned associates allowed (default 1) */
    public int getMinCommissionedAssociatesAllowed() {
        return ConfigurationMgr.getInt("MinCommissionedAssociatesAllowed", 1);
    }

    /** @return the setting MinEmployeeIdLength: min employee id length (default 1) */
    public int getMinEmployeeIdLength() {
        return ConfigurationMgr.getInt("MinEmployeeIdLength", 1);
    }

    /** @return the setting MinimumCashInTill: minimum cash in till (default 100.00) */
    public BigDecimal getMinimumCashInTill() {
        return ConfigurationMgr.getBigDecimal("MinimumCashInTill", "100.00");
    }

    /** @return the setting MinimumCheckNumber: minimum check number (default 1) */
    public long getMinimumCheckNumber() {
        return ConfigurationMgr.getLong("MinimumCheckNumber", 1);
    }

    /** @return the setting MinimumItemIdLength: minimum item id length (default 1) */
    public int getMinimumItemIdLength() {
        return ConfigurationMgr.getInt("MinimumItemIdLength", 1);
    }

    /** @return the setting MinimumItemSerialLength: minimum item serial length (default 1) */
    public int getMinimumItemSerialLength() {
        return ConfigurationMgr.getInt("MinimumItemSerialLength", 1);
    }

    /** @return the setting MinimumLayawayPaymentAmount: minimum layaway payment amount (default 10.00) */
    public BigDecimal getMinimumLayawayPaymentAmount() {
        return ConfigurationMgr.getBigDecimal("MinimumLayawayPaymentAmount", "10.00");
    }

    /** @return the setting MinimumLayawayPaymentPctOfRecommended: minimum layaway payment pct of recommended (default 100) */
    public BigDecimal getMinimumLayawayPaymentPctOfRecommended() {
        return ConfigurationMgr.getBigDecimal("MinimumLayawayPaymentPctOfRecommended", "100");
    }

    /** @return the setting MinimumReturnItemPrice: minimum return item price (default 0) */
    public BigDecimal getMinimumReturnItemPrice() {
        return ConfigurationMgr.getBigDecimal("MinimumReturnItemPrice", "0");
    }

    /** @return the setting MinimumRoundUpDonationThreshold: minimum round up donation threshold (default 0.01) */
    public BigDecimal getMinimumRoundUpDonationThreshold() {
        return ConfigurationMgr.getBigDecimal("MinimumRoundUpDonationThreshold", "0.01");
    }

    /** @return the setting MobileUserGuideUrl: mobile user guide url (default http://localhost/help/index.html) */
    public String getMobileUserGuideUrl() {
        return ConfigurationMgr.getString("MobileUserGuideUrl", "http://localhost/help/index.html");
    }

    /** @return the setting MultipleQuantityPrintsMultipleGiftReceipts: multiple quantity prints multiple gift receipts (default false) */
    public boolean getMultipleQuantityPrintsMultipleGiftReceipts() {
        return ConfigurationMgr.getBoolean("MultipleQuantityPrintsMultipleGiftReceipts", false);
    }

    /** @return the setting NonTaxableSellingGroups: non taxable selling groups (default empty) */
    public List<String> getNonTaxableSellingGroups() {
        return ConfigurationMgr.getStringList("NonTaxableSellingGroups", "");
    }

    /** @return the setting NotifyForItemNotOnFile: notify for item not on file (default true) */
    public boolean getNotifyForItemNotOnFile() {
        return ConfigurationMgr.getBoolean("NotifyForItemNotOnFile", true);
    }

    /** @return the setting NumDaysToSearchPaymentsMade: num days to search payments made (default 90) */
    public BigDecimal getNumDaysToSearchPaymentsMade() {
        return ConfigurationMgr.getBigDecimal("NumDaysToSearchPaymentsMade", "90");
    }

    /** @return the setting NumKitComponentsToDisplay: num kit components to display (default 10) */
    public int getNumKitComponentsToDisplay() {
        return ConfigurationMgr.getInt("NumKitComponentsToDisplay", 10);
    }

    /** @return the setting NumberCpltGoalsToDisplay: number cplt goals to display (default 3) */
    public int getNumberCpltGoalsToDisplay() {
        return ConfigurationMgr.getInt("NumberCpltGoalsToDisplay", 3);
    }

    /** @return the setting NumberFutureGoalsToDisplay: number future goals to display (default 3) */
    public int getNumberFutureGoalsToDisplay() {
        return ConfigurationMgr.getInt("NumberFutureGoalsToDisplay", 3);
    }

    /** @return the setting NumberOfEmployeeChallengeQuestions: number of employee challenge questions (default 3) */
    public int getNumberOfEmployeeChallengeQuestions() {
        return ConfigurationMgr.getInt("NumberOfEmployeeChallengeQuestions", 3);
    }

    /** @return the setting NumberOfFlags: number of flags (default 4) */
    public int getNumberOfFlags() {
        return ConfigurationMgr.getInt("NumberOfFlags", 4);
    }

    /** @return the setting OnlyWriteHourlyPayStatusEmpInPayrollLog: only write hourly pay status emp in payroll log (default false) */
    public boolean getOnlyWriteHourlyPayStatusEmpInPayrollLog() {
        return ConfigurationMgr.getBoolean("OnlyWriteHourlyPayStatusEmpInPayrollLog", false);
    }

    /** @return the setting OrderAgedNotificationDays: order aged notification days (default 7) */
    public int getOrderAgedNotificationDays() {
        return ConfigurationMgr.getInt("OrderAgedNotificationDays", 7);
    }

    /** @return the setting OrderDefaultLocateItemDistance: order default locate item distance (default 50) */
    public BigDecimal getOrderDefaultLocateItemDistance() {
        return ConfigurationMgr.getBigDecimal("OrderDefaultLocateItemDistance", "50");
    }

    /** @return the setting OrderDepositCalculation: order deposit calculation (default PERCENT) */
    public String getOrderDepositCalculation() {
        return ConfigurationMgr.getString("OrderDepositCalculation", "PERCENT");
    }

    /** @return the setting OrderDepositValue: order deposit value (default 20) */
    public BigDecimal getOrderDepositValue() {
        return ConfigurationMgr.getBigDecimal("OrderDepositValue", "20");
    }

    /** @return the setting OrderLocationConfirmationPrompt: order location confirmation prompt (default empty) */
    public List<String> getOrderLocationConfirmationPrompt() {
        return ConfigurationMgr.getStringList("OrderLocationConfirmationPrompt", "");
    }

    /** @return the setting OrderSetupFeeBasis: order setup fee basis (default TRANSACTION) */
    public String getOrderSetupFeeBasis() {
        return ConfigurationMgr.getString("OrderSetupFeeBasis", "TRANSACTION");
    }

    /** @return the setting OrderSetupFeeCalculation: order setup fee calculation (default AMOUNT) */
    public String getOrderSetupFeeCalculation() {
        return ConfigurationMgr.getString("OrderSetupFeeCalculation", "AMOUNT");
    }

    /** @return the setting OrderSetupFeeValue: order setup fee value (default 0) */
    public BigDecimal getOrderSetupFeeValue() {
        return ConfigurationMgr.getBigDecimal("OrderSetupFeeValue", "0");
    }

    /** @return the setting OvertimeRuleType: overtime rule type (default DEFAULT) */
    public String getOvertimeRuleType() {
        return ConfigurationMgr.getString("OvertimeRuleType", "DEFAULT");
    }

    /** @return the setting PasswordExpirationDays: days a password is valid, 0 for ever (default 0) */
    public int getPasswordExpirationDays() {
        return ConfigurationMgr.getInt("PasswordExpirationDays", 0);
    }

    /** @return the setting PasswordHistoryLength: password history length (default 4) */
    public int getPasswordHistoryLength() {
        return ConfigurationMgr.getInt("PasswordHistoryLength", 4);
    }

    /** @return the setting PastTimeOffWeeks: past time off weeks (default 2) */
    public int getPastTimeOffWeeks() {
        return ConfigurationMgr.getInt("PastTimeOffWeeks", 2);
    }

    /** @return the setting PayrollCalendarDisplayNumberOfPreviousWeek: payroll calendar display number of previous week (default 4) */
    public int getPayrollCalendarDisplayNumberOfPreviousWeek() {
        return ConfigurationMgr.getInt("PayrollCalendarDisplayNumberOfPreviousWeek", 4);
    }

    /** @return the setting PayrollHoursRoundingMinutes: payroll hours rounding minutes (default 15) */
    public String getPayrollHoursRoundingMinutes() {
        return ConfigurationMgr.getString("PayrollHoursRoundingMinutes", "15");
    }

    /** @return the setting PayrollPostDay: payroll post day (default 1) */
    public int getPayrollPostDay() {
        return ConfigurationMgr.getInt("PayrollPostDay", 1);
    }

    /** @return the setting PayrollPostTime: payroll post time (default 06:00) */
    public String getPayrollPostTime() {
        return ConfigurationMgr.getString("PayrollPostTime", "06:00");
    }

    /** @return the setting PickupFloatRoundingFactor: pickup float rounding factor (default 1.00) */
    public BigDecimal getPickupFloatRoundingFactor() {
        return ConfigurationMgr.getBigDecimal("PickupFloatRoundingFactor", "1.00");
    }

    /** @return the setting PostVoidPromptForReason: post void prompt for reason (default true) */
    public boolean getPostVoidPromptForReason() {
        return ConfigurationMgr.getBoolean("PostVoidPromptForReason", true);
    }

    /** @return the setting PriceHistoryLookupPreviousNumberOfDays: price history lookup previous number of days (default 90) */
    public int getPriceHistoryLookupPreviousNumberOfDays() {
        return ConfigurationMgr.getInt("PriceHistoryLookupPreviousNumberOfDays", 90);
    }

    /** @return the setting PromptBeforeNotInHistoryReturn: prompt before not in history return (default true) */
    public boolean getPromptBeforeNotInHistoryReturn() {
        return ConfigurationMgr.getBoolean("PromptBeforeNotInHistoryReturn", true);
    }

    /** @return the setting PromptBirthdayForCheckTender: prompt birthday for check tender (default false) */
    public boolean getPromptBirthdayForCheckTender() {
        return ConfigurationMgr.getBoolean("PromptBirthdayForCheckTender", false);
    }

    /** @return the setting PromptForBagsUsed: prompt for bags used (default false) */
    public boolean getPromptForBagsUsed() {
        return ConfigurationMgr.getBoolean("PromptForBagsUsed", false);
    }

    /** @return the setting PromptForBirthDate: prompt for birth date (default false) */
    public boolean getPromptForBirthDate() {
        return ConfigurationMgr.getBoolean("PromptForBirthDate", false);
    }

    /** @return the setting PromptForCommissionedAssociates: prompt for commissioned associates (default false) */
    public boolean getPromptForCommissionedAssociates() {
        return ConfigurationMgr.getBoolean("PromptForCommissionedAssociates", false);
    }

    /** @return the setting PromptForCommissionedAssociatesPerItem: prompt for commissioned associates per item (default false) */
    public boolean getPromptForCommissionedAssociatesPerItem() {
        return ConfigurationMgr.getBoolean("PromptForCommissionedAssociatesPerItem", false);
    }

    /** @return the setting PromptForCommissionedAssociatesWithList: prompt for commissioned associates with list (default false) */
    public boolean getPromptForCommissionedAssociatesWithList() {
        return ConfigurationMgr.getBoolean("PromptForCommissionedAssociatesWithList", false);
    }

    /** @return the setting PromptForCustomerUponReturn: prompt for customer upon return (default false) */
    public boolean getPromptForCustomerUponReturn() {
        return ConfigurationMgr.getBoolean("PromptForCustomerUponReturn", false);
    }

    /** @return the setting PromptForExpectedDate: prompt for expected date (default true) */
    public boolean getPromptForExpectedDate() {
        return ConfigurationMgr.getBoolean("PromptForExpectedDate", true);
    }

    /** @return the setting PromptForGiftReceiptGrouping: prompt for gift receipt grouping (default false) */
    public boolean getPromptForGiftReceiptGrouping() {
        return ConfigurationMgr.getBoolean("PromptForGiftReceiptGrouping", false);
    }

    /** @return the setting PromptForMultipleGiftReceipts: prompt for multiple gift receipts (default true) */
    public boolean getPromptForMultipleGiftReceipts() {
        return ConfigurationMgr.getBoolean("PromptForMultipleGiftReceipts", true);
    }

    /** @return the setting PromptForPaymentPeriodDaysLength: prompt for payment period days length (default false) */
    public boolean getPromptForPaymentPeriodDaysLength() {
        return ConfigurationMgr.getBoolean("PromptForPaymentPeriodDaysLength", false);
    }

    /** @return the setting PromptForPaymentPeriods: prompt for payment periods (default false) */
    public boolean getPromptForPaymentPeriods() {
        return ConfigurationMgr.getBoolean("PromptForPaymentPeriods", false);
    }

    /** @return the setting PromptForPaymentScheduleChange: prompt for payment schedule change (default false) */
    public boolean getPromptForPaymentScheduleChange() {
        return ConfigurationMgr.getBoolean("PromptForPaymentScheduleChange", false);
    }

    /** @return the setting PromptForShowPriceInClear: prompt for show price in clear (default PROMPT) */
    public String getPromptForShowPriceInClear() {
        return ConfigurationMgr.getString("PromptForShowPriceInClear", "PROMPT");
    }

    /** @return the setting PromptForTaxChangeReason: prompt for tax change reason (default true) */
    public boolean getPromptForTaxChangeReason() {
        return ConfigurationMgr.getBoolean("PromptForTaxChangeReason", true);
    }

    /** @return the setting PromptForTaxExemptReason: prompt for tax exempt reason (default true) */
    public boolean getPromptForTaxExemptReason() {
        return ConfigurationMgr.getBoolean("PromptForTaxExemptReason", true);
    }

    /** @return the setting PromptForTranCancelReasonCode: prompt for tran cancel reason code (default true) */
    public boolean getPromptForTranCancelReasonCode() {
        return ConfigurationMgr.getBoolean("PromptForTranCancelReasonCode", true);
    }

    /** @return the setting PromptGiftRcptForVerifiedReturnBarcodeScan: prompt gift rcpt for verified return barcode scan (default false) */
    public boolean getPromptGiftRcptForVerifiedReturnBarcodeScan() {
        return ConfigurationMgr.getBoolean("PromptGiftRcptForVerifiedReturnBarcodeScan", false);
    }

    /** @return the setting PromptInvoicesAtPayment: prompt invoices at payment (default false) */
    public boolean getPromptInvoicesAtPayment() {
        return ConfigurationMgr.getBoolean("PromptInvoicesAtPayment", false);
    }

    /** @return the setting PromptKitComponentsAtReturn: prompt kit components at return (default true) */
    public boolean getPromptKitComponentsAtReturn() {
        return ConfigurationMgr.getBoolean("PromptKitComponentsAtReturn", true);
    }

    /** @return the setting PromptOriginalTransactionListUponEntry: prompt original transaction list upon entry (default false) */
    public boolean getPromptOriginalTransactionListUponEntry() {
        return ConfigurationMgr.getBoolean("PromptOriginalTransactionListUponEntry", false);
    }

    /** @return the setting PromptPrinterSelectionList: prompt printer selection list (default false) */
    public boolean getPromptPrinterSelectionList() {
        return ConfigurationMgr.getBoolean("PromptPrinterSelectionList", false);
    }

    /** @return the setting PromptShippingFeeAdded: prompt shipping fee added (default true) */
    public boolean getPromptShippingFeeAdded() {
        return ConfigurationMgr.getBoolean("PromptShippingFeeAdded", true);
    }

    /** @return the setting PromptStatementDateAtPayment: prompt statement date at payment (default false) */
    public boolean getPromptStatementDateAtPayment() {
        return ConfigurationMgr.getBoolean("PromptStatementDateAtPayment", false);
    }

    /** @return the setting PromptTndrAmtForOriginalCreditCardTender: prompt tndr amt for original credit card tender (default true) */
    public boolean getPromptTndrAmtForOriginalCreditCardTender() {
        return ConfigurationMgr.getBoolean("PromptTndrAmtForOriginalCreditCardTender", true);
    }

    /** @return the setting PromptUserForSaleCompletion: prompt user for sale completion (default false) */
    public boolean getPromptUserForSaleCompletion() {
        return ConfigurationMgr.getBoolean("PromptUserForSaleCompletion", false);
    }

    /** @return the setting PromptUserInfo: prompt user info (default false) */
    public boolean getPromptUserInfo() {
        return ConfigurationMgr.getBoolean("PromptUserInfo", false);
    }

    /** @return the setting PromptUserInfoMethod: prompt user info method (default PROMPT_NAME) */
    public String getPromptUserInfoMethod() {
        return ConfigurationMgr.getString("PromptUserInfoMethod", "PROMPT_NAME");
    }

    /** @return the setting PromptUserOnChangeItem: prompt user on change item (default true) */
    public boolean getPromptUserOnChangeItem() {
        return ConfigurationMgr.getBoolean("PromptUserOnChangeItem", true);
    }

    /** @return the setting QuantityUnavailableAction: quantity unavailable action (default PROHIBIT) */
    public String getQuantityUnavailableAction() {
        return ConfigurationMgr.getString("QuantityUnavailableAction", "PROHIBIT");
    }

    /** @return the setting QuickItemsTabWidth: quick items tab width (default 4) */
    public int getQuickItemsTabWidth() {
        return ConfigurationMgr.getInt("QuickItemsTabWidth", 4);
    }

    /** @return the setting RainCheckExpirationDays: rain check expiration days (default 30) */
    public int getRainCheckExpirationDays() {
        return ConfigurationMgr.getInt("RainCheckExpirationDays", 30);
    }

    /** @return the setting RainCheckQuantityLimit: rain check quantity limit (default 5) */
    public BigDecimal getRainCheckQuantityLimit() {
        return ConfigurationMgr.getBigDecimal("RainCheckQuantityLimit", "5");
    }

    /** @return the setting ReceivingDocumentIdRule: receiving document id rule (default AUTOGENERATED) */
    public String getReceivingDocumentIdRule() {
        return ConfigurationMgr.getString("ReceivingDocumentIdRule", "AUTOGENERATED");
    }

    /** @return the setting RecountCloseCountDiscrepancyOverThreshold: recount close count discrepancy over threshold (default false) */
    public boolean getRecountCloseCountDiscrepancyOverThreshold() {
        return ConfigurationMgr.getBoolean("RecountCloseCountDiscrepancyOverThreshold", false);
    }

    /** @return the setting RefundLayawaySetupFeeOnCancel: refund layaway setup fee on cancel (default false) */
    public boolean getRefundLayawaySetupFeeOnCancel() {
        return ConfigurationMgr.getBoolean("RefundLayawaySetupFeeOnCancel", false);
    }

    /** @return the setting RefundProrationTimeUnit: refund proration time unit (default DAY) */
    public String getRefundProrationTimeUnit() {
        return ConfigurationMgr.getString("RefundProrationTimeUnit", "DAY");
    }

    /** @return the setting RefundSpecOrderSetupFeeOnCancel: refund spec order setup fee on cancel (default false) */
    public boolean getRefundSpecOrderSetupFeeOnCancel() {
        return ConfigurationMgr.getBoolean("RefundSpecOrderSetupFeeOnCancel", false);
    }

    /** @return the setting RegisterRestrictSaleType: register restrict sale type (default empty) */
    public String getRegisterRestrictSaleType() {
        return ConfigurationMgr.getString("RegisterRestrictSaleType", "");
    }

    /** @return the setting RegularHoursFromTimeCard: regular hours from time card (default true) */
    public boolean getRegularHoursFromTimeCard() {
        return ConfigurationMgr.getBoolean("RegularHoursFromTimeCard", true);
    }

    /** @return the setting RequireARAcctOwnerAsscWithTrans: require ar acct owner assc with trans (default false) */
    public boolean getRequireARAcctOwnerAsscWithTrans() {
        return ConfigurationMgr.getBoolean("RequireARAcctOwnerAsscWithTrans", false);
    }

    /** @return the setting RequireDepostForWorkOrder: require depost for work order (default false) */
    public boolean getRequireDepostForWorkOrder() {
        return ConfigurationMgr.getBoolean("RequireDepostForWorkOrder", false);
    }

    /** @return the setting RequireItemVoidReasonCode: require item void reason code (default true) */
    public boolean getRequireItemVoidReasonCode() {
        return ConfigurationMgr.getBoolean("RequireItemVoidReasonCode", true);
    }

    /** @return the setting RequirePartyObjectForAllUsers: require party object for all users (default false) */
    public boolean getRequirePartyObjectForAllUsers() {
        return ConfigurationMgr.getBoolean("RequirePartyObjectForAllUsers", false);
    }

    /** @return the setting RequiredReversalPaymentReasonCode: required reversal payment reason code (default true) */
    public boolean getRequiredReversalPaymentReasonCode() {
        return ConfigurationMgr.getBoolean("RequiredReversalPaymentReasonCode", true);
    }

    /** @return the setting ReturnVerificationRequired: return verification required (default false) */
    public boolean getReturnVerificationRequired() {
        return ConfigurationMgr.getBoolean("ReturnVerificationRequired", false);
    }

    /** @return the setting ReviewPayrollRequired: review payroll required (default false) */
    public boolean getReviewPayrollRequired() {
        return ConfigurationMgr.getBoolean("ReviewPayrollRequired", false);
    }

    /** @return the setting SaleEndingChain: sale ending chain (default empty) */
    public String getSaleEndingChain() {
        return ConfigurationMgr.getString("SaleEndingChain", "");
    }

    /** @return the setting SelfCheckoutEmployeeId: self checkout employee id (default SELFCHECKOUT) */
    public String getSelfCheckoutEmployeeId() {
        return ConfigurationMgr.getString("SelfCheckoutEmployeeId", "SELFCHECKOUT");
    }

    /** @return the setting SelfCheckoutSaleCompleteMessageSeconds: self checkout sale complete message seconds (default 5) */
    public int getSelfCheckoutSaleCompleteMessageSeconds() {
        return ConfigurationMgr.getInt("SelfCheckoutSaleCompleteMessageSeconds", 5);
    }

    /** @return the setting SendEmailReceipts: send email receipts (default true) */
    public boolean getSendEmailReceipts() {
        return ConfigurationMgr.getBoolean("SendEmailReceipts", true);
    }

    /** @return the setting SendSaleTaxType: send sale tax type (default DESTINATION) */
    public String getSendSaleTaxType() {
        return ConfigurationMgr.getString("SendSaleTaxType", "DESTINATION");
    }

    /** @return the setting SetupFeeType: setup fee type (default TRANSACTION) */
    public String getSetupFeeType() {
        return ConfigurationMgr.getString("SetupFeeType", "TRANSACTION");
    }

    /** @return the setting ShowOutstandingInvoicesForPayment: show outstanding invoices for payment (default true) */
    public boolean getShowOutstandingInvoicesForPayment() {
        return ConfigurationMgr.getBoolean("ShowOutstandingInvoicesForPayment", true);
    }

    /** @return the setting SkipSearchFormIfCustomer: skip search form if customer (default true) */
    public boolean getSkipSearchFormIfCustomer() {
        return ConfigurationMgr.getBoolean("SkipSearchFormIfCustomer", true);
    }

    /** @return the setting SpecOrderDepositFeeType: spec order deposit fee type (default PCT) */
    public String getSpecOrderDepositFeeType() {
        return ConfigurationMgr.getString("SpecOrderDepositFeeType", "PCT");
    }

    /** @return the setting SpecOrderItemNotOnFileDefaultId: spec order item not on file default id (default ITEM_NOT_ON_FILE) */
    public String getSpecOrderItemNotOnFileDefaultId() {
        return ConfigurationMgr.getString("SpecOrderItemNotOnFileDefaultId", "ITEM_NOT_ON_FILE");
    }

    /** @return the setting SpecOrderMinDaysBeforeEscrowAllowed: spec order min days before escrow allowed (default 0) */
    public int getSpecOrderMinDaysBeforeEscrowAllowed() {
        return ConfigurationMgr.getInt("SpecOrderMinDaysBeforeEscrowAllowed", 0);
    }

    /** @return the setting SpecOrderMinTotalItemPrice: spec order min total item price (default 0) */
    public BigDecimal getSpecOrderMinTotalItemPrice() {
        return ConfigurationMgr.getBigDecimal("SpecOrderMinTotalItemPrice", "0");
    }

    /** @return the setting SpecOrderRestockingFeeFixedAmount: spec order restocking fee fixed amount (default 0) */
    public BigDecimal getSpecOrderRestockingFeeFixedAmount() {
        return ConfigurationMgr.getBigDecimal("SpecOrderRestockingFeeFixedAmount", "0");
    }

    /** @return the setting SpecOrderRestockingFeePercentage: spec order restocking fee percentage (default 10) */
    public BigDecimal getSpecOrderRestockingFeePercentage() {
        return ConfigurationMgr.getBigDecimal("SpecOrderRestockingFeePercentage", "10");
    }

    /** @return the setting SpecOrderRestockingFeeType: spec order restocking fee type (default PCT) */
    public String getSpecOrderRestockingFeeType() {
        return ConfigurationMgr.getString("SpecOrderRestockingFeeType", "PCT");
    }

    /** @return the setting SpecOrderServiceFeeAmount: spec order service fee amount (default 0) */
    public BigDecimal getSpecOrderServiceFeeAmount() {
        return ConfigurationMgr.getBigDecimal("SpecOrderServiceFeeAmount", "0");
    }

    /** @return the setting SpecOrderServiceFeePercentage: spec order service fee percentage (default 0) */
    public BigDecimal getSpecOrderServiceFeePercentage() {
        return ConfigurationMgr.getBigDecimal("SpecOrderServiceFeePercentage", "0");
    }

    /** @return the setting SpecOrderServiceFeeType: spec order service fee type (default TRANSACTION) */
    public String getSpecOrderServiceFeeType() {
        return ConfigurationMgr.getString("SpecOrderServiceFeeType", "TRANSACTION");
    }

    /** @return the setting StartTillCountMethod: start till count method (default TOTAL_NORMAL) */
    public String getStartTillCountMethod() {
        return ConfigurationMgr.getString("StartTillCountMethod", "TOTAL_NORMAL");
    }

    /** @return the setting StoreCloseGracePeriod: store close grace period (default 60) */
    public int getStoreCloseGracePeriod() {
        return ConfigurationMgr.getInt("StoreCloseGracePeriod", 60);
    }

    /** @return the setting StoreCloseWarningPeriod: minutes before the business date's close in which the close warning shows (default 60) */
    public int getStoreCloseWarningPeriod() {
        return ConfigurationMgr.getInt("StoreCloseWarningPeriod", 60);
    }

    /** @return the setting StoreCloseWarningFrequency: store close warning frequency (default 15) */
    public int getStoreCloseWarningFrequency() {
        return ConfigurationMgr.getInt("StoreCloseWarningFrequency", 15);
    }

    /** @return the setting StoreOpenTime: store open time (default 09:00) */
    public LocalTime getStoreOpenTime() {
        return LocalTime.parse(ConfigurationMgr.getString("StoreOpenTime", "09:00"));
    }

    /** @return the setting StoreSafeCashDepositCountMethod: store safe cash deposit count method (default DENOMINATION) */
    public String getStoreSafeCashDepositCountMethod() {
        return ConfigurationMgr.getString("StoreSafeCashDepositCountMethod", "DENOMINATION");
    }

    /** @return the setting StoreSafeOpeningCountMethod: store safe opening count method (default DENOMINATION) */
    public String getStoreSafeOpeningCountMethod() {
        return ConfigurationMgr.getString("StoreSafeOpeningCountMethod", "DENOMINATION");
    }

    /** @return the setting SuggestedAfterCashPickUpAmtUponOverMax: suggested after cash pick up amt upon over max (default 200.00) */
    public BigDecimal getSuggestedAfterCashPickUpAmtUponOverMax() {
        return ConfigurationMgr.getBigDecimal("SuggestedAfterCashPickUpAmtUponOverMax", "200.00");
    }

    /** @return the setting TemporaryStoreServiceUrl: the central service of temporary store requests, empty for none (default empty) */
    public String getTemporaryStoreServiceUrl() {
        return ConfigurationMgr.getString("TemporaryStoreServiceUrl", "");
    }

    /** @return the setting SupplyCountInventoryBucket: supply count inventory bucket (default ON_HAND) */
    public String getSupplyCountInventoryBucket() {
        return ConfigurationMgr.getString("SupplyCountInventoryBucket", "ON_HAND");
    }

    /** @return the setting SupplyCountMerchLevel: supply count merch level (default DEPARTMENT) */
    public String getSupplyCountMerchLevel() {
        return ConfigurationMgr.getString("SupplyCountMerchLevel", "DEPARTMENT");
    }

    /** @return the setting SuspendedTransactionsLookback: suspended transactions lookback (default 7) */
    public int getSuspendedTransactionsLookback() {
        return ConfigurationMgr.getInt("SuspendedTransactionsLookback", 7);
    }

    /** @return the setting TaskFutureDaysAge: task future days age (default 7) */
    public int getTaskFutureDaysAge() {
        return ConfigurationMgr.getInt("TaskFutureDaysAge", 7);
    }

    /** @return the setting TaskPreviousDaysAge: task previous days age (default 7) */
    public int getTaskPreviousDaysAge() {
        return ConfigurationMgr.getInt("TaskPreviousDaysAge", 7);
    }

    /** @return the setting TaxDisableChangeTaxAmount: tax disable change tax amount (default false) */
    public boolean getTaxDisableChangeTaxAmount() {
        return ConfigurationMgr.getBoolean("TaxDisableChangeTaxAmount", false);
    }

    /** @return the setting TaxGroupLines: lines of tax group totals shown in the transaction summary, 1 to 3 (default 1) */
    public int getTaxGroupLines() {
        return ConfigurationMgr.getInt("TaxGroupLines", 1);
    }

    /** @return the setting TaxIgnoreTaxGroups: tax ignore tax groups (default empty) */
    public String getTaxIgnoreTaxGroups() {
        return ConfigurationMgr.getString("TaxIgnoreTaxGroups", "");
    }

    /** @return the setting TaxSelectTaxPercentFromList: tax select tax percent from list (default false) */
    public boolean getTaxSelectTaxPercentFromList() {
        return ConfigurationMgr.getBoolean("TaxSelectTaxPercentFromList", false);
    }

    /** @return the setting TenderAmtOverAvailCreditLimitThreshold: tender amt over avail credit limit threshold (default 0) */
    public BigDecimal getTenderAmtOverAvailCreditLimitThreshold() {
        return ConfigurationMgr.getBigDecimal("TenderAmtOverAvailCreditLimitThreshold", "0");
    }

    /** @return the setting TillPickupMethod: till pickup method (default TOTAL_NORMAL) */
    public String getTillPickupMethod() {
        return ConfigurationMgr.getString("TillPickupMethod", "TOTAL_NORMAL");
    }

    /** @return the setting TimeIntervalForCheckingForNewCachedPromotions: time interval for checking for new cached promotions (default 60) */
    public int getTimeIntervalForCheckingForNewCachedPromotions() {
        return ConfigurationMgr.getInt("TimeIntervalForCheckingForNewCachedPromotions", 60);
    }

    /** @return the setting TimecardHourGreaterThanHours: timecard hour greater than hours (default 12) */
    public int getTimecardHourGreaterThanHours() {
        return ConfigurationMgr.getInt("TimecardHourGreaterThanHours", 12);
    }

    /** @return the setting TimecardHourLessThanHours: timecard hour less than hours (default 1) */
    public int getTimecardHourLessThanHours() {
        return ConfigurationMgr.getInt("TimecardHourLessThanHours", 1);
    }

    /** @return the setting TimecardPrintAcceptanceForm: timecard print acceptance form (default false) */
    public boolean getTimecardPrintAcceptanceForm() {
        return ConfigurationMgr.getBoolean("TimecardPrintAcceptanceForm", false);
    }

    /** @return the setting UnverifiedReturnsPromptSendSale: unverified returns prompt send sale (default false) */
    public boolean getUnverifiedReturnsPromptSendSale() {
        return ConfigurationMgr.getBoolean("UnverifiedReturnsPromptSendSale", false);
    }

    /** @return the setting UseCategoryServiceLocations: use category service locations (default false) */
    public boolean getUseCategoryServiceLocations() {
        return ConfigurationMgr.getBoolean("UseCategoryServiceLocations", false);
    }

    /** @return the setting ValidateAnyEmployeeNotClockOutYet: validate any employee not clock out yet (default true) */
    public boolean getValidateAnyEmployeeNotClockOutYet() {
        return ConfigurationMgr.getBoolean("ValidateAnyEmployeeNotClockOutYet", true);
    }

    /** @return the setting ValidateCashTenderGoNegative: validate cash tender go negative (default true) */
    public boolean getValidateCashTenderGoNegative() {
        return ConfigurationMgr.getBoolean("ValidateCashTenderGoNegative", true);
    }

    /** @return the setting ValidateControlNumber: validate control number (default false) */
    public boolean getValidateControlNumber() {
        return ConfigurationMgr.getBoolean("ValidateControlNumber", false);
    }

    /** @return the setting ValidateReturnSerialNumberAgainstOriginalTrans: validate return serial number against original trans (default true) */
    public boolean getValidateReturnSerialNumberAgainstOriginalTrans() {
        return ConfigurationMgr.getBoolean("ValidateReturnSerialNumberAgainstOriginalTrans", true);
    }

    /** @return the setting VoucherNumberMask: voucher number mask (default empty) */
    public String getVoucherNumberMask() {
        return ConfigurationMgr.getString("VoucherNumberMask", "");
    }

    /** @return the setting WorkItemSerialPromptMethod: work item serial prompt method (default PROMPT) */
    public String getWorkItemSerialPromptMethod() {
        return ConfigurationMgr.getString("WorkItemSerialPromptMethod", "PROMPT");
    }

    /** @return the setting WorkOrderDepositPercentage: work order deposit percentage (default 20) */
    public BigDecimal getWorkOrderDepositPercentage() {
        return ConfigurationMgr.getBigDecimal("WorkOrderDepositPercentage", "20");
    }

    /** @return the setting XBRiSalesProductivityUrl: xb ri sales productivity url (default http://localhost/xbri/salesproductivity) */
    public String getXBRiSalesProductivityUrl() {
        return ConfigurationMgr.getString("XBRiSalesProductivityUrl", "http://localhost/xbri/salesproductivity");
    }

    /** @return the setting XcommerceUrl: xcommerce url (default http://localhost/xcommerce) */
    public String getXcommerceUrl() {
        return ConfigurationMgr.getString("XcommerceUrl", "http://localhost/xcommerce");
    }

    /** @return the setting HaltApplicationOnRtlLocClose: halt application on rtl loc close (default false) */
    public boolean haltApplicationOnRtlLocClose() {
        return ConfigurationMgr.getBoolean("HaltApplicationOnRtlLocClose", false);
    }

    /** @return the setting AccountLockoutEnabled: account lockout enabled (default true) */
    public boolean isAccountLockoutEnabled() {
        return ConfigurationMgr.getBoolean("AccountLockoutEnabled", true);
    }

    /** @return the setting AddWithMessage: add with message (default false) */
    public boolean isAddWithMessage() {
        return ConfigurationMgr.getBoolean("AddWithMessage", false);
    }

    /** @return the setting AttachedItemsEnabled: attached items enabled (default true) */
    public boolean isAttachedItemsEnabled() {
        return ConfigurationMgr.getBoolean("AttachedItemsEnabled", true);
    }

    /** @return the setting AutoGenerateShippingFee: auto generate shipping fee (default false) */
    public boolean isAutoGenerateShippingFee() {
        return ConfigurationMgr.getBoolean("AutoGenerateShippingFee", false);
    }

    /** @return the setting AwardRedemptionCardSwipeRequired: award redemption card swipe required (default false) */
    public boolean isAwardRedemptionCardSwipeRequired() {
        return ConfigurationMgr.getBoolean("AwardRedemptionCardSwipeRequired", false);
    }

    /** @return the setting BatchShipMode: batch ship mode (default false) */
    public boolean isBatchShipMode() {
        return ConfigurationMgr.getBoolean("BatchShipMode", false);
    }

    /** @return the setting BlindReturnAmountThresholdEnabled: blind return amount threshold enabled (default false) */
    public boolean isBlindReturnAmountThresholdEnabled() {
        return ConfigurationMgr.getBoolean("BlindReturnAmountThresholdEnabled", false);
    }

    /** @return the setting BlindReturnEnabled: blind return enabled (default true) */
    public boolean isBlindReturnEnabled() {
        return ConfigurationMgr.getBoolean("BlindReturnEnabled", true);
    }

    /** @return the setting BlindReturnLowestPriceEnabled: blind return lowest price enabled (default false) */
    public boolean isBlindReturnLowestPriceEnabled() {
        return ConfigurationMgr.getBoolean("BlindReturnLowestPriceEnabled", false);
    }

    /** @return the setting BlindWSOpenOnRtlLocOpen: blind ws open on rtl loc open (default false) */
    public boolean isBlindWSOpenOnRtlLocOpen() {
        return ConfigurationMgr.getBoolean("BlindWSOpenOnRtlLocOpen", false);
    }

    /** @return the setting BorderControlEnabledForOrders: border control enabled for orders (default false) */
    public boolean isBorderControlEnabledForOrders() {
        return ConfigurationMgr.getBoolean("BorderControlEnabledForOrders", false);
    }

    /** @return the setting ClockInNotRequiredOnCreateEmployee: clock in not required on create employee (default false) */
    public boolean isClockInNotRequiredOnCreateEmployee() {
        return ConfigurationMgr.getBoolean("ClockInNotRequiredOnCreateEmployee", false);
    }

    /** @return the setting CrossBorderReturnsAllowed: cross border returns allowed (default false) */
    public boolean isCrossBorderReturnsAllowed() {
        return ConfigurationMgr.getBoolean("CrossBorderReturnsAllowed", false);
    }

    /** @return the setting CrossChannelReturnsEnabled: cross channel returns enabled (default false) */
    public boolean isCrossChannelReturnsEnabled() {
        return ConfigurationMgr.getBoolean("CrossChannelReturnsEnabled", false);
    }

    /** @return the setting CustomerAccountCreditAsTender: customer account credit as tender (default false) */
    public boolean isCustomerAccountCreditAsTender() {
        return ConfigurationMgr.getBoolean("CustomerAccountCreditAsTender", false);
    }

    /** @return the setting CustomerDefaultDestination: customer default destination (default true) */
    public boolean isCustomerDefaultDestination() {
        return ConfigurationMgr.getBoolean("CustomerDefaultDestination", true);
    }

    /** @return the setting CustomerRequiredForWarranty: customer required for warranty (default true) */
    public boolean isCustomerRequiredForWarranty() {
        return ConfigurationMgr.getBoolean("CustomerRequiredForWarranty", true);
    }

    /** @return the setting CustomerRequiredOnLogin: customer required on login (default false) */
    public boolean isCustomerRequiredOnLogin() {
        return ConfigurationMgr.getBoolean("CustomerRequiredOnLogin", false);
    }

    /** @return the setting CustomerWishListEnabled: customer wish list enabled (default true) */
    public boolean isCustomerWishListEnabled() {
        return ConfigurationMgr.getBoolean("CustomerWishListEnabled", true);
    }

    /** @return the setting DisallowCountryChangeForShippingInExtendedTransactions: disallow country change for shipping in extended transactions (default false) */
    public boolean isDisallowCountryChangeForShippingInExtendedTransactions() {
        return ConfigurationMgr.getBoolean("DisallowCountryChangeForShippingInExtendedTransactions", false);
    }

    /** @return the setting DonationEnabled: donation enabled (default false) */
    public boolean isDonationEnabled() {
        return ConfigurationMgr.getBoolean("DonationEnabled", false);
    }

    /** @return the setting DualScreenEnabled: dual screen enabled (default false) */
    public boolean isDualScreenEnabled() {
        return ConfigurationMgr.getBoolean("DualScreenEnabled", false);
    }

    /** @return the setting EndOfDayTimeCheckEnabled: end of day time check enabled (default false) */
    public boolean isEndOfDayTimeCheckEnabled() {
        return ConfigurationMgr.getBoolean("EndOfDayTimeCheckEnabled", false);
    }

    /** @return the setting EnterCountsBeforeInitiatingAllowed: enter counts before initiating allowed (default false) */
    public boolean isEnterCountsBeforeInitiatingAllowed() {
        return ConfigurationMgr.getBoolean("EnterCountsBeforeInitiatingAllowed", false);
    }

    /** @return the setting EqualSecurityRankAccessible: equal security rank accessible (default true) */
    public boolean isEqualSecurityRankAccessible() {
        return ConfigurationMgr.getBoolean("EqualSecurityRankAccessible", true);
    }

    /** @return the setting ExchangeCustomerRequired: exchange customer required (default false) */
    public boolean isExchangeCustomerRequired() {
        return ConfigurationMgr.getBoolean("ExchangeCustomerRequired", false);
    }

    /** @return the setting GenerateWeightedSendSaleShippingFee: generate weighted send sale shipping fee (default false) */
    public boolean isGenerateWeightedSendSaleShippingFee() {
        return ConfigurationMgr.getBoolean("GenerateWeightedSendSaleShippingFee", false);
    }

    /** @return the setting HistoryPriceAutoCalculated: history price auto calculated (default true) */
    public boolean isHistoryPriceAutoCalculated() {
        return ConfigurationMgr.getBoolean("HistoryPriceAutoCalculated", true);
    }

    /** @return the setting InitialCountSummarySkipped: initial count summary skipped (default false) */
    public boolean isInitialCountSummarySkipped() {
        return ConfigurationMgr.getBoolean("InitialCountSummarySkipped", false);
    }

    /** @return the setting InitiateCountDateEnforced: initiate count date enforced (default false) */
    public boolean isInitiateCountDateEnforced() {
        return ConfigurationMgr.getBoolean("InitiateCountDateEnforced", false);
    }

    /** @return the setting ItemNotInSourceTransferAllowed: item not in source transfer allowed (default false) */
    public boolean isItemNotInSourceTransferAllowed() {
        return ConfigurationMgr.getBoolean("ItemNotInSourceTransferAllowed", false);
    }

    /** @return the setting of ConfigurationMgr#isMRPEnabled() */
    public boolean isMRPEnabled() {
        return ConfigurationMgr.isMRPEnabled();
    }

    /** @return the setting MinimalSpecOrderMode: minimal spec order mode (default false) */
    public boolean isMinimalSpecOrderMode() {
        return ConfigurationMgr.getBoolean("MinimalSpecOrderMode", false);
    }

    /** @return the setting MultipleCustomerAddressSupportEnabled: multiple customer address support enabled (default true) */
    public boolean isMultipleCustomerAddressSupportEnabled() {
        return ConfigurationMgr.getBoolean("MultipleCustomerAddressSupportEnabled", true);
    }

    /** @return the setting NoSignatureRequiredMessageEnabled: no signature required message enabled (default false) */
    public boolean isNoSignatureRequiredMessageEnabled() {
        return ConfigurationMgr.getBoolean("NoSignatureRequiredMessageEnabled", false);
    }

    /** @return the setting OrderItemLocatedOnQuantityChange: order item located on quantity change (default true) */
    public boolean isOrderItemLocatedOnQuantityChange() {
        return ConfigurationMgr.getBoolean("OrderItemLocatedOnQuantityChange", true);
    }

    /** @return the setting OrderPickListScanningEnabled: order pick list scanning enabled (default false) */
    public boolean isOrderPickListScanningEnabled() {
        return ConfigurationMgr.getBoolean("OrderPickListScanningEnabled", false);
    }

    /** @return the setting OrderPromptingForItemQuantity: order prompting for item quantity (default true) */
    public boolean isOrderPromptingForItemQuantity() {
        return ConfigurationMgr.getBoolean("OrderPromptingForItemQuantity", true);
    }

    /** @return the setting PartialAwardRedemptionAllowed: partial award redemption allowed (default true) */
    public boolean isPartialAwardRedemptionAllowed() {
        return ConfigurationMgr.getBoolean("PartialAwardRedemptionAllowed", true);
    }

    /** @return the setting PrintedCountSheetRequired: printed count sheet required (default false) */
    public boolean isPrintedCountSheetRequired() {
        return ConfigurationMgr.getBoolean("PrintedCountSheetRequired", false);
    }

    /** @return the setting PromptOrdersOnStoreClose: prompt orders on store close (default false) */
    public boolean isPromptOrdersOnStoreClose() {
        return ConfigurationMgr.getBoolean("PromptOrdersOnStoreClose", false);
    }

    /** @return the setting PromptOrdersOnStoreOpen: prompt orders on store open (default false) */
    public boolean isPromptOrdersOnStoreOpen() {
        return ConfigurationMgr.getBoolean("PromptOrdersOnStoreOpen", false);
    }

    /** @return the setting PromptingItemTransferReason: prompting item transfer reason (default true) */
    public boolean isPromptingItemTransferReason() {
        return ConfigurationMgr.getBoolean("PromptingItemTransferReason", true);
    }

    /** @return the setting RainCheckFeatureEnabled: rain check feature enabled (default true) */
    public boolean isRainCheckFeatureEnabled() {
        return ConfigurationMgr.getBoolean("RainCheckFeatureEnabled", true);
    }

    /** @return the setting RainCheckRedeemAnyStore: rain check redeem any store (default false) */
    public boolean isRainCheckRedeemAnyStore() {
        return ConfigurationMgr.getBoolean("RainCheckRedeemAnyStore", false);
    }

    /** @return the setting RequestCustomerBirthYearEnabled: request customer birth year enabled (default true) */
    public boolean isRequestCustomerBirthYearEnabled() {
        return ConfigurationMgr.getBoolean("RequestCustomerBirthYearEnabled", true);
    }

    /** @return the setting RestrictEnterExitPrinting: restrict enter exit printing (default false) */
    public boolean isRestrictEnterExitPrinting() {
        return ConfigurationMgr.getBoolean("RestrictEnterExitPrinting", false);
    }

    /** @return the setting RestrictReceiptPrinting: restrict receipt printing (default false) */
    public boolean isRestrictReceiptPrinting() {
        return ConfigurationMgr.getBoolean("RestrictReceiptPrinting", false);
    }

    /** @return the setting ReturnCustomerRecordRequired: return customer record required (default false) */
    public boolean isReturnCustomerRecordRequired() {
        return ConfigurationMgr.getBoolean("ReturnCustomerRecordRequired", false);
    }

    /** @return the setting ReturnCustomerRecordRequiredOnNegativeBalance: return customer record required on negative balance (default false) */
    public boolean isReturnCustomerRecordRequiredOnNegativeBalance() {
        return ConfigurationMgr.getBoolean("ReturnCustomerRecordRequiredOnNegativeBalance", false);
    }

    /** @return the setting RollingCloseAutoOpenEnabled: rolling close auto open enabled (default false) */
    public boolean isRollingCloseAutoOpenEnabled() {
        return ConfigurationMgr.getBoolean("RollingCloseAutoOpenEnabled", false);
    }

    /** @return the setting RoundTaxTotalAtPickup: round tax total at pickup (default false) */
    public boolean isRoundTaxTotalAtPickup() {
        return ConfigurationMgr.getBoolean("RoundTaxTotalAtPickup", false);
    }

    /** @return the setting SavePaymentCardsForFutureUseEnabled: save payment cards for future use enabled (default false) */
    public boolean isSavePaymentCardsForFutureUseEnabled() {
        return ConfigurationMgr.getBoolean("SavePaymentCardsForFutureUseEnabled", false);
    }

    /** @return the setting SelfCheckoutAudioAlertsEnabled: self checkout audio alerts enabled (default true) */
    public boolean isSelfCheckoutAudioAlertsEnabled() {
        return ConfigurationMgr.getBoolean("SelfCheckoutAudioAlertsEnabled", true);
    }

    /** @return the setting SelfCheckoutPromptForLoyaltyScan: self checkout prompt for loyalty scan (default true) */
    public boolean isSelfCheckoutPromptForLoyaltyScan() {
        return ConfigurationMgr.getBoolean("SelfCheckoutPromptForLoyaltyScan", true);
    }

    /** @return the setting SelfCheckoutRemoveLastItemEnabled: self checkout remove last item enabled (default true) */
    public boolean isSelfCheckoutRemoveLastItemEnabled() {
        return ConfigurationMgr.getBoolean("SelfCheckoutRemoveLastItemEnabled", true);
    }

    /** @return the setting SellLoyaltyCardEnabled: sell loyalty card enabled (default false) */
    public boolean isSellLoyaltyCardEnabled() {
        return ConfigurationMgr.getBoolean("SellLoyaltyCardEnabled", false);
    }

    /** @return the setting SendSaleCreateShippingDocument: send sale create shipping document (default true) */
    public boolean isSendSaleCreateShippingDocument() {
        return ConfigurationMgr.getBoolean("SendSaleCreateShippingDocument", true);
    }

    /** @return the setting SendSaleUseThisStoreAsFailOverTaxRate: send sale use this store as fail over tax rate (default true) */
    public boolean isSendSaleUseThisStoreAsFailOverTaxRate() {
        return ConfigurationMgr.getBoolean("SendSaleUseThisStoreAsFailOverTaxRate", true);
    }

    /** @return the setting ShippingFeeOnDelayedPickupOrder: shipping fee on delayed pickup order (default false) */
    public boolean isShippingFeeOnDelayedPickupOrder() {
        return ConfigurationMgr.getBoolean("ShippingFeeOnDelayedPickupOrder", false);
    }

    /** @return the setting SoundForTouchActionEnabled: sound for touch action enabled (default false) */
    public boolean isSoundForTouchActionEnabled() {
        return ConfigurationMgr.getBoolean("SoundForTouchActionEnabled", false);
    }

    /** @return the setting StoreSafeDepositDiscrepancyAutoAdjusted: store safe deposit discrepancy auto adjusted (default false) */
    public boolean isStoreSafeDepositDiscrepancyAutoAdjusted() {
        return ConfigurationMgr.getBoolean("StoreSafeDepositDiscrepancyAutoAdjusted", false);
    }

    /** @return the setting StoreSafeDepositValidated: store safe deposit validated (default true) */
    public boolean isStoreSafeDepositValidated() {
        return ConfigurationMgr.getBoolean("StoreSafeDepositValidated", true);
    }

    /** @return the setting StoreSafeEndCountAtStoreCloseRequired: store safe end count at store close required (default false) */
    public boolean isStoreSafeEndCountAtStoreCloseRequired() {
        return ConfigurationMgr.getBoolean("StoreSafeEndCountAtStoreCloseRequired", false);
    }

    /** @return the setting StoreSafeOpenPromptedOnStoreOpen: store safe open prompted on store open (default false) */
    public boolean isStoreSafeOpenPromptedOnStoreOpen() {
        return ConfigurationMgr.getBoolean("StoreSafeOpenPromptedOnStoreOpen", false);
    }

    /** @return the setting StoreSwipeLoginToShowDashboardEnabled: store swipe login to show dashboard enabled (default false) */
    public boolean isStoreSwipeLoginToShowDashboardEnabled() {
        return ConfigurationMgr.getBoolean("StoreSwipeLoginToShowDashboardEnabled", false);
    }

    /** @return the setting TrainingModeRtlLocCloseFromPrimaryWSOnly: training mode rtl loc close from primary ws only (default true) */
    public boolean isTrainingModeRtlLocCloseFromPrimaryWSOnly() {
        return ConfigurationMgr.getBoolean("TrainingModeRtlLocCloseFromPrimaryWSOnly", true);
    }

    /** @return the setting UserNotifiedOfAnyWarranty: user notified of any warranty (default true) */
    public boolean isUserNotifiedOfAnyWarranty() {
        return ConfigurationMgr.getBoolean("UserNotifiedOfAnyWarranty", true);
    }

    /** @return the setting UserNotifiedOfNoWarranty: user notified of no warranty (default false) */
    public boolean isUserNotifiedOfNoWarranty() {
        return ConfigurationMgr.getBoolean("UserNotifiedOfNoWarranty", false);
    }

    /** @return the setting UserNotifiedOfOneWarranty: user notified of one warranty (default true) */
    public boolean isUserNotifiedOfOneWarranty() {
        return ConfigurationMgr.getBoolean("UserNotifiedOfOneWarranty", true);
    }

    /** @return the setting WarrantyCustomerAcceptancePrompted: warranty customer acceptance prompted (default true) */
    public boolean isWarrantyCustomerAcceptancePrompted() {
        return ConfigurationMgr.getBoolean("WarrantyCustomerAcceptancePrompted", true);
    }

    /**
     * @param argType the warranty type ("" for any)
     * @return whether a warranty not on file may be sold (setting WarrantyNotOnFileAllowed&lt;type&gt;,
     *         else WarrantyNotOnFileAllowed, default false)
     */
    public boolean isWarrantyNotOnFileAllowed(String argType) {
        return ConfigurationMgr.getBoolean("WarrantyNotOnFileAllowed" + argType,
                ConfigurationMgr.getBoolean("WarrantyNotOnFileAllowed", false));
    }

    /** @return the setting ListOpenWS: list open ws (default true) */
    public boolean listOpenWS() {
        return ConfigurationMgr.getBoolean("ListOpenWS", true);
    }

    /** @return the setting MaxTicketsPerLine: max tickets per line (default 10) */
    public int maxTicketsPerLine() {
        return ConfigurationMgr.getInt("MaxTicketsPerLine", 10);
    }

    /** @return the setting MinYouSavedThresholdAmount: min you saved threshold amount (default 0.01) */
    public BigDecimal minYouSavedThresholdAmount() {
        return ConfigurationMgr.getBigDecimal("MinYouSavedThresholdAmount", "0.01");
    }

    /** @return the setting PrintBlankLinesAfterPrimaryCountCycle: print blank lines after primary count cycle (default false) */
    public boolean printBlankLinesAfterPrimaryCountCycle() {
        return ConfigurationMgr.getBoolean("PrintBlankLinesAfterPrimaryCountCycle", false);
    }

    /** @return the setting PrintItemTransferReport: print item transfer report (default true) */
    public boolean printItemTransferReport() {
        return ConfigurationMgr.getBoolean("PrintItemTransferReport", true);
    }

    /** @return the setting PrintMovementPendingReconciliationReport: print movement pending reconciliation report (default true) */
    public boolean printMovementPendingReconciliationReport() {
        return ConfigurationMgr.getBoolean("PrintMovementPendingReconciliationReport", true);
    }

    /** @return the setting ProcessPayroll: process payroll (default false) */
    public boolean processPayroll() {
        return ConfigurationMgr.getBoolean("ProcessPayroll", false);
    }

    /** @return the setting PromptApplyRestockingFeeMessage: prompt apply restocking fee message (default true) */
    public boolean promptApplyRestockingFeeMessage() {
        return ConfigurationMgr.getBoolean("PromptApplyRestockingFeeMessage", true);
    }

    /** @return the setting PromptForCustomerOnLogin: prompt for customer on login (default false) */
    public boolean promptForCustomerOnLogin() {
        return ConfigurationMgr.getBoolean("PromptForCustomerOnLogin", false);
    }

    /** @return the setting PromptForLocationDuringReceiving: prompt for location during receiving (default false) */
    public boolean promptForLocationDuringReceiving() {
        return ConfigurationMgr.getBoolean("PromptForLocationDuringReceiving", false);
    }

    /** @return the setting PromptToInitiateClose: prompt to initiate close (default true) */
    public boolean promptToInitiateClose() {
        return ConfigurationMgr.getBoolean("PromptToInitiateClose", true);
    }

    /** @return the setting PromptWishToCloseQuestion: prompt wish to close question (default true) */
    public boolean promptWishToCloseQuestion() {
        return ConfigurationMgr.getBoolean("PromptWishToCloseQuestion", true);
    }

    /** @return the setting PromptWishToOpenQuestion: prompt wish to open question (default true) */
    public boolean promptWishToOpenQuestion() {
        return ConfigurationMgr.getBoolean("PromptWishToOpenQuestion", true);
    }

    /** @return the setting ReceivingAllowForcedSku: receiving allow forced sku (default true) */
    public boolean receivingAllowForcedSku() {
        return ConfigurationMgr.getBoolean("ReceivingAllowForcedSku", true);
    }

    /** @return the setting ReceivingCartonListOnDocument: receiving carton list on document (default true) */
    public boolean receivingCartonListOnDocument() {
        return ConfigurationMgr.getBoolean("ReceivingCartonListOnDocument", true);
    }

    /** @return the setting RequireWSClosed: require ws closed (default true) */
    public boolean requireWSClosed() {
        return ConfigurationMgr.getBoolean("RequireWSClosed", true);
    }

    /** @return the setting RtlLocCycleFromPrimaryWSOnly: rtl loc cycle from primary ws only (default false) */
    public boolean rtlLocCycleFromPrimaryWSOnly() {
        return ConfigurationMgr.getBoolean("RtlLocCycleFromPrimaryWSOnly", false);
    }

    /** @return the setting RunWSOpenOnRtlLocOpen: run ws open on rtl loc open (default true) */
    public boolean runWSOpenOnRtlLocOpen() {
        return ConfigurationMgr.getBoolean("RunWSOpenOnRtlLocOpen", true);
    }

    /** @return the setting ShippingAllowForcedSku: shipping allow forced sku (default true) */
    public boolean shippingAllowForcedSku() {
        return ConfigurationMgr.getBoolean("ShippingAllowForcedSku", true);
    }

    /** @return the setting ShowCustomerListIfOne: show customer list if one (default true) */
    public boolean showCustomerListIfOne() {
        return ConfigurationMgr.getBoolean("ShowCustomerListIfOne", true);
    }

    /** @return the setting ShowEmployeeListIfOne: show employee list if one (default true) */
    public boolean showEmployeeListIfOne() {
        return ConfigurationMgr.getBoolean("ShowEmployeeListIfOne", true);
    }

    /** @return the setting ShowItemImagesInSale: show item images in sale (default true) */
    public boolean showItemImagesInSale() {
        return ConfigurationMgr.getBoolean("ShowItemImagesInSale", true);
    }

    /** @return the setting ShowMicrButtonOnTransactionSearchForm: show micr button on transaction search form (default false) */
    public boolean showMicrButtonOnTransactionSearchForm() {
        return ConfigurationMgr.getBoolean("ShowMicrButtonOnTransactionSearchForm", false);
    }

    /** @return the setting ShowMultipleMessage: show multiple message (default true) */
    public boolean showMultipleMessage() {
        return ConfigurationMgr.getBoolean("ShowMultipleMessage", true);
    }

    /** @return the setting ShowPromptCancelOrderReasonCode: show prompt cancel order reason code (default true) */
    public boolean showPromptCancelOrderReasonCode() {
        return ConfigurationMgr.getBoolean("ShowPromptCancelOrderReasonCode", true);
    }

    /** @return the setting ShowPromptPickedOrderItemWarning: show prompt picked order item warning (default true) */
    public boolean showPromptPickedOrderItemWarning() {
        return ConfigurationMgr.getBoolean("ShowPromptPickedOrderItemWarning", true);
    }

    /** @return the setting ValidateCountSectionExistsForEachBucket: validate count section exists for each bucket (default true) */
    public boolean validateCountSectionExistsForEachBucket() {
        return ConfigurationMgr.getBoolean("ValidateCountSectionExistsForEachBucket", true);
    }

    /** @return the setting ValidateItemSerialNumber: validate item serial number (default true) */
    public boolean validateItemSerialNumber() {
        return ConfigurationMgr.getBoolean("ValidateItemSerialNumber", true);
    }

    /** @return the setting ValidateSuspendedTransactionsAtClose: validate suspended transactions at close (default true) */
    public boolean validateSuspendedTransactionsAtClose() {
        return ConfigurationMgr.getBoolean("ValidateSuspendedTransactionsAtClose", true);
    }
}
