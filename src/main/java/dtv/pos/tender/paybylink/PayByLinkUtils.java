package dtv.pos.tender.paybylink;

import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;

import java.util.Optional;

/** Contains constants and methods for the Pay by Link tender sub-flow. **/
public class PayByLinkUtils {

    /** Property key for the Adyen Merchant Reference. */
    public static final String MERCHANT_REFERENCE_PROPERTY = "MERCHANT_REFERENCE";
    /** Property key for the Adyen Pay By Link expires at date time. */
    public static final String PAY_BY_LINK_EXPIRES_AT_PROPERTY = "PAY_BY_LINK_EXPIRES_AT";
    /** Property key for the Adyen Pay By Link link URL. */
    public static final String PAY_BY_LINK_URL = "PAY_BY_LINK_URL";
    /** Property key for the Adyen payment links email address. */
    public static final String PAY_BY_LINK_EMAIL = "PAY_BY_LINK_EMAIL";
    /**
     * Adyen notification event codes. They are compared as plain strings, so the spelling must
     * match Adyen's exactly.
     */
    public static final String ADYEN_EVENT_CODE_AUTHORISATION = "AUTHORISATION";
    public static final String ADYEN_EVENT_CODE_CAPTURE_FAILED = "CAPTURE_FAILED";
    /** Tender ID for without customer present tender. */
    public static final String PAY_BY_LINK_LATER_TENDER_ID = "PAY_BY_LINK_CNP";

    /**
     * Return the Pay by Link tender line item without customer present if it exists for the provided
     * transaction, otherwise null. Only returns a tender line item that hasn't been voided.
     *
     * @param argTrans the transaction to get the Pay by Link line item for
     * @return a Pay by Link line item if it exists and isn't voided, null otherwise.
     */
    public static ICreditDebitTenderLineItem getPayByLinkWithoutCustomerPresent(IPosTransaction argTrans){

        // Only lines of the PAY_BY_LINK_CNP tender that are not voided count. If there are
        // several, the first in line order is returned.
        Optional<ICreditDebitTenderLineItem> maybePayByLink = argTrans.getRetailTransactionLineItems().stream()
                .filter(x -> x instanceof ICreditDebitTenderLineItem)
                .map(tli -> (ICreditDebitTenderLineItem) tli)
                .filter(tli -> tli.getTenderId().equals(PAY_BY_LINK_LATER_TENDER_ID))
                .filter(tli -> !tli.getVoid())
                .findFirst();

        // Callers get null, not an empty Optional, when no such line exists, so they must check
        // for null.
        ICreditDebitTenderLineItem payByLinkTenderCNP = null;
        if (maybePayByLink.isPresent()) {
            payByLinkTenderCNP = maybePayByLink.get();
        }

        return payByLinkTenderCNP;
    }

    /**
     * Return true if a Pay by Link without Customer Present tender exists for the supplied
     * retail transaction.
     * Return false if no Tender is found, or the Tender is found but voided.
     * @param argRetailTrans the retailTransaction to check.
     * @return True if a non-voided Pay by Link Without Customer Present tender is present;
     * False if the tender is voided or has not been added.
     */
    public static boolean isPayByLinkWithoutCustomerPresent(IRetailTransaction argRetailTrans) {
        // Uses the same filters as getPayByLinkWithoutCustomerPresent, so the two methods always
        // agree. anyMatch stops at the first non-voided match.
        boolean payByLinkCNPPresent = argRetailTrans.getRetailTransactionLineItems().stream()
                .filter(x -> x instanceof ICreditDebitTenderLineItem)
                .map(tli -> (ICreditDebitTenderLineItem) tli)
                .filter(tli -> tli.getTenderId().equals(PAY_BY_LINK_LATER_TENDER_ID))
                .anyMatch(tli -> !tli.getVoid());

        return payByLinkCNPPresent;
    }
}
