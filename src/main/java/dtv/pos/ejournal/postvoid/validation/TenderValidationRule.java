package dtv.pos.ejournal.postvoid.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.TenderHelper;
import dtv.util.config.IConfigObject;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link dtv.pos.iframework.validation.IValidationRule} implementation used to determine whether the
 * selected transaction, for post void, has ONLY been tendered with specified tenders.
 * 
 */
@SuppressWarnings("nls")
public class TenderValidationRule
        extends AbstractValidationRule {
    private static final String EXCLUDE = "EXCLUDE";
    private static final String INCLUDE = "INCLUDE";
    @Inject
    private TenderHelper _tenderHelper;

    /**
     * Both lists start empty, and setParameter appends to them. The setters replace a list as a
     * whole.
     */
    private List<String> excludeList_ = new ArrayList<>();
    private List<String> includeList_ = new ArrayList<>();

    /** Gets the exclude list. */
    public List<String> getExcludeList() {
        return excludeList_;
    }

    /** Gets the include list. */
    public List<String> getIncludeList() {
        return includeList_;
    }

    /** Sets the exclude list. */
    public void setExcludeList(List<String> argExcludeList) {
        this.excludeList_ = argExcludeList;
    }

    /** Sets the include list. */
    public void setIncludeList(List<String> argIncludeList) {
        this.includeList_ = argIncludeList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName,
            IConfigObject argValue) {
        // Each EXCLUDE or INCLUDE parameter adds one tender id, so repeating a name builds up the
        // list. Names are matched case-insensitively.
        if (argName.equalsIgnoreCase(EXCLUDE)) {
            excludeList_.add(argValue.toString());
        } else if (argName.equalsIgnoreCase(INCLUDE)) {
            includeList_.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * If a non-voided tender line uses a tender in the <excludeList> list parameter, the validation
     * fails. If <includeList> is not empty and no non-voided tender line uses one of its tenders, the
     * validation fails. Otherwise the validation passes. If <excludeList> is empty, validation fails
     * because no configuration was done for the transaction.
     */
    @Override
    public IValidationResult validate() {
        // With an empty exclude list the rule always fails with _voidNotAllowed. At least one
        // EXCLUDE entry must be configured, even when only the include list is meant to apply.
        if (excludeList_ != null && !excludeList_.isEmpty()) {

            IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);

            List<IRetailTransactionLineItem> lineItems = trans.getRetailTransactionLineItems();
            int includeCount = 0;
            for (IRetailTransactionLineItem lineItem : lineItems) {
                // Voided tender lines are ignored, so a tender entered and then voided does not
                // affect the result.
                if (lineItem.getLineItemTypeCode().equalsIgnoreCase(LineItemType.TENDER.getName())
                        && !lineItem.getVoid()) {
                    ITenderLineItem tl = (ITenderLineItem) lineItem;
                    Tender t = _tenderHelper.getTenderByLine(tl,
                            Long.valueOf(_stationState.getWorkstationId()), "");

                    String tid = tl.getTenderId();

                    // Tender ids are matched case-sensitively, unlike parameter names. The first
                    // excluded tender found fails the rule and is named in the message.
                    if (excludeList_.contains(tid)) {
                        IFormattable tenderName = FF.getLiteral(t.getDescription());
                        IFormattable message = FF.getTranslatable("_tenderNotSupported",
                                tenderName);
                        return SimpleValidationResult.getFailed(message);
                    }

                    // This counts matching tender lines, not distinct tenders; only whether the
                    // count reaches one matters.
                    if (!includeList_.isEmpty() && includeList_.contains(tid)) {
                        includeCount++;
                    }
                }
            }

            // A non-empty include list needs at least one non-voided tender line using an included
            // tender. Other tenders may appear alongside it unless excluded. Example: include
            // CASH, lines CASH and CHECK, passes.
            if (!includeList_.isEmpty() && includeCount < 1) {
                IFormattable message = FF.getTranslatable("_tenderNotIncluded");
                return SimpleValidationResult.getFailed(message);
            }
            return IValidationResult.SUCCESS;
        }
        return SimpleValidationResult.getFailed("_voidNotAllowed");
    }
}
