package dtv.pos.tender.modifytender;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IAuthorizableLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This {@code AbstractPromptTendersToSelectOp} is a base implementation of logic that prompts the
 * operator to select a tender line item to be used during different which ever tender-related
 * operations based on the specified configurations.
 */
public abstract class AbstractPromptTendersToSelectOp extends AbstractListPromptOp {
    /**
     * Injected helpers; checkTenderLayaway and checkTenderNonVoidable use them whenever a line is
     * checked.
     */
    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private TenderHelper _tenderHelper;

    /**
     * Every disallow flag starts false, so all tender lines are offered unless configuration or a
     * subclass constructor sets a flag.
     */
    private boolean disallowAuthorizedTenders_;
    private boolean disallowVoidedTenders_;
    private boolean disallowNonVoidableTenders_;
    private boolean disallowChangeTenders_;
    private boolean disallowRoundingTenders_;
    private boolean disallowVoucherTenders_;
    private boolean disallowLayawayPaymentTenders_;

    public String getDefaultPromptKey() {
        return "TENDER_LINE_ITEM_SELECTION";
    }

    // Stores the selected tender line item as the current tender line.
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A missing event or empty selection still completes the op but leaves CURRENT_TENDER_LINE
        // as it was.
        if (argEvent != null && argEvent.getData() != null) {
            ITenderLineItem lineItem = (ITenderLineItem) argEvent.getData();
            setScopedValue(ValueKeys.CURRENT_TENDER_LINE, lineItem);
        }

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match case-insensitively, and any name not listed here goes to the
        // superclass.
        if ("disallowAuthorizedTenders".equalsIgnoreCase(argName)) {
            setDisallowAuthorizedTenders(ConfigUtils.toBoolean(argValue));
        } else if ("disallowVoidedTenders".equalsIgnoreCase(argName)) {
            setDisallowVoidedTenders(ConfigUtils.toBoolean(argValue));
        } else if ("disallowNonVoidableTenders".equalsIgnoreCase(argName)) {
            setDisallowNonVoidableTenders(ConfigUtils.toBoolean(argValue));
        } else if ("disallowChangeTenders".equalsIgnoreCase(argName)) {
            setDisallowChangeTenders(ConfigUtils.toBoolean(argValue));
        } else if ("disallowRoundingTenders".equalsIgnoreCase(argName)) {
            setDisallowRoundingTenders(ConfigUtils.toBoolean(argValue));
        } else if ("disallowVoucherTenders".equalsIgnoreCase(argName)) {
            setDisallowVoucherTenders(ConfigUtils.toBoolean(argValue));
        } else if ("disallowLayawayPaymentTenders".equalsIgnoreCase(argName)) {
            setDisallowLayawayPaymentTenders(ConfigUtils.toBoolean(argValue));
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Determine whether or not the passed tender line item had been authorized.
     * @param tenderLine Line item to check
     * @return true if prompt list should exclude this line item
     */
    protected boolean checkTenderAuth(ITenderLineItem tenderLine) {
        // An authorized line is excluded only when the flag is on and the line is an
        // IAuthorizableLineItem.
        if (!isDisallowAuthorizedTenders()) {
            return false;
        }

        // Only authorizable line items could be authorized
        if (!(tenderLine instanceof IAuthorizableLineItem)) {
            return false;
        }
        IAuthorizableLineItem authTender = (IAuthorizableLineItem) tenderLine;

        // If the tender line has an approval flag true or is authorized, then it should
        // be taken off the prompt's list
        if (StringUtils.isEmpty(authTender.getAuthorizationCode())
                && !tenderLine.getBooleanProperty("APPROVALFLAG", false)) {
            return false;
        }
        return true;
    }

    /**
     * Determine whether or not the passed tender line item is of the change tender type.
     * @param tenderLine Line item to check
     * @return true if prompt list should exclude this line item
     */
    protected boolean checkTenderChange(ITenderLineItem tenderLine) {
        // With the flag on, a line with no status code is excluded as well as one whose status is
        // CHANGE.
        if (!disallowChangeTenders_) {
            return false;
        }

        return tenderLine.getTenderStatusCode() == null
               || TenderStatus.forName(tenderLine.getTenderStatusCode()) == TenderStatus.CHANGE;
    }

    /**
     * Determine whether or not the passed tender line item had been created as layaway payment.
     * @param tenderLine Line item to check
     * @return true if prompt list should exclude this line item
     */
    protected boolean checkTenderLayaway(ITenderLineItem tenderLine) {
        return isDisallowLayawayPaymentTenders() && _accountHelper.isAccountCreditTenderLine(tenderLine);
    }

    /**
     *  Determine whether the passed tender line item should be included in prompt
     *  @param argLine Tender line item to check against all rules
     *  @return true if prompt list should include the specified tender line item
     */
    protected boolean checkTenderLineEligibility(ITenderLineItem argLine) {
        // Each check returns true to exclude, and the first true result removes the line.
        // doAdditionalChecks runs only for lines that passed every built-in check.
        if(checkTenderVoid(argLine)) {
            return false;
        }
        if (checkTenderChange(argLine)) {
            return false;
        }
        if (checkTenderAuth(argLine)) {
            return false;
        }
        if (checkTenderLayaway(argLine)) {
            return false;
        }
        if (checkTenderVoucher(argLine)) {
            return false;
        }
        if (checkTenderRounding(argLine)) {
            return false;
        }
        if (checkTenderNonVoidable(argLine)) {
            return false;
        }
        
        if (doAdditionalChecks((argLine))) {
            return false;
        }
        return (true);
    }

    /**
     * Determine whether or not the passed tender line item is of a non-voidable tender.
     * 
     * @param it Tender line item to validate
     * @return true if prompt list should exclude this line item
     */
    protected boolean checkTenderNonVoidable(ITenderLineItem it) {
        // The tender is looked up even when the flag is off; only the first TenderOptions entry
        // decides non-voidability.
        Tender tender = _tenderHelper.getTenderByLine(it, (long) _stationState.getWorkstationId(), "");
        return isDisallowNonVoidableTenders() && ((TenderOptions) tender.getTenderOptions().get(0)).getNonVoidable();
    }

    /**
     * Determine whether or not the passed tender line item is a rounding line (the cash rounding
     * tender LOCAL_CURRENCY_ROUNDING).
     * @param tenderLine Line item to check
     * @return true if prompt list should exclude this line item
     */
    protected boolean checkTenderRounding(ITenderLineItem tenderLine) {
        return isDisallowRoundingTenders()
                && "LOCAL_CURRENCY_ROUNDING".equalsIgnoreCase(tenderLine.getTenderId());
    }

    /**
     * Determine whether or not the passed tender line item is voided.
     * @param tenderLine Line item to check
     * @return true if prompt list should exclude this line item
     */
    protected boolean checkTenderVoid(ITenderLineItem tenderLine) {
        return isDisallowVoidedTenders() && tenderLine.getVoid();
    }

    /**
     * Determine whether or not the passed tender line item is of the voucher tender type.
     * @param tenderLine Line item to check
     * @return true if prompt list should exclude this line item
     */
    protected boolean checkTenderVoucher(ITenderLineItem tenderLine) {
        return isDisallowVoucherTenders() && tenderLine instanceof IVoucherTenderLineItem;
    }

    /**
     * Run additional checks against the current tender line item to determine if it should be removed from the prompt
     * list. Default implementation returns false - means that this tender must be included.
     * 
     * @param argTenderLine Tender line item for additional checks
     * @return true if prompt list should exclude this line item
     */
    protected boolean doAdditionalChecks(ITenderLineItem argTenderLine) {
        // Subclass hook. Returning true removes the line after all built-in checks have passed.
        return false;
    }

    /**
     * Construct a list containing only those tender line items that meet the eligibility criteria.
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IPosTransaction trans = _transactionScope.getTransaction();
        // Lines keep their order in the transaction; if none is eligible the array is empty.
        List<ITenderLineItem> tenders = trans.getLineItems(ITenderLineItem.class);
        List<ITenderLineItem> tenderLineItems = new ArrayList<>(tenders.size());

        for (ITenderLineItem line : tenders) {
            if (!checkTenderLineEligibility(line)) {
                continue;
            }

            tenderLineItems.add(line);
        }

        return tenderLineItems.toArray();
    }

    /**
     * If the passed event has an ITenderLineItem, use this for the selected item and store it as the current tender
     * line.
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // A tender line passed in the event skips the list. If eligible, it is stored as if picked
        // from the prompt; otherwise the empty-list prompt is shown.
        if (argEvent.getData() instanceof ITenderLineItem) {
            // If a tender line item was passed in and it is eligible, select it.
            ITenderLineItem lineItem = (ITenderLineItem) argEvent.getData();
            if (checkTenderLineEligibility(lineItem)) {
                return handlePromptResponse(argEvent);
            }
            // If the tender line item is not eligible, then a prompt with an empty list is displayed.
            return getEmptyListPromptResponse();
        }
        return super.handleInitialState(argEvent);
    }

    /**
     * Returns true if authorized tenders are disallowed
     */
    protected boolean isDisallowAuthorizedTenders() {
        return disallowAuthorizedTenders_;
    }

    /**
     * Returns true if layaway payment tenders are disallowed
     */
    protected boolean isDisallowLayawayPaymentTenders() {
        return disallowLayawayPaymentTenders_;
    }

    /**
     * Returns true if non voidable tenders are disallowed
     */
    protected boolean isDisallowNonVoidableTenders() {
        return disallowNonVoidableTenders_;
    }

    /**
     * Returns true if rounding tenders are disallowed
     */
    protected boolean isDisallowRoundingTenders() {
        return disallowRoundingTenders_;
    }

    /**
     * Returns true if voided tenders are disallowed
     */
    protected boolean isDisallowVoidedTenders() {
        return disallowVoidedTenders_;
    }

    /**
     * Returns true if voucher tenders are disallowed
     */
    protected boolean isDisallowVoucherTenders() {
        return disallowVoucherTenders_;
    }

    /**
     * Set disallowAuthorizedTenders
     */
    protected void setDisallowAuthorizedTenders(boolean argDisallowAuthorizedTenders) {
        disallowAuthorizedTenders_ = argDisallowAuthorizedTenders;
    }

    /**
     * Set disallowChangeTenders
     */
    protected void setDisallowChangeTenders(boolean argDisallowChangeTenders) {
        disallowChangeTenders_ = argDisallowChangeTenders;
    }

    /**
     * Set disallowLayawayPaymentTenders
     */
    protected void setDisallowLayawayPaymentTenders(boolean argDisallowLayawayPaymentTenders) {
        disallowLayawayPaymentTenders_ = argDisallowLayawayPaymentTenders;
    }

    /**
     * Set disallowNonVoidableTenders
     */
    protected void setDisallowNonVoidableTenders(boolean argDisallowNonVoidableTenders) {
        disallowNonVoidableTenders_ = argDisallowNonVoidableTenders;
    }

    /**
     * Set disallowRoundingTenders
     */
    protected void setDisallowRoundingTenders(boolean argDisallowRoundingTenders) {
        disallowRoundingTenders_ = argDisallowRoundingTenders;
    }

    /**
     * Set disallowVoidedTenders
     */
    protected void setDisallowVoidedTenders(boolean argDisallowVoidedTenders) {
        disallowVoidedTenders_ = argDisallowVoidedTenders;
    }

    /**
     * Set disallowVoucherTenders
     */
    protected void setDisallowVoucherTenders(boolean argDisallowVoucherTenders) {
        disallowVoucherTenders_ = argDisallowVoucherTenders;
    }

    /**
     * The list is always shown, even when it has only one option.
     * @return true if the prompt should be shown when it has only one option
     */
    @Override
    protected boolean showListIfOne() {
        // Always show the list, even with one option.
        return true;
    }
}
