/*
 * Lists the items in the current retail sale that the logged-in cashier is too young to sell. For
 * each non-void sale line still needing age verification, the restriction helper supplies the
 * item's MINIMUM_CASHIER_AGE properties. Their DECIMAL entry is turned into a cutoff date that
 * many years before the current date. A cashier born before the cutoff passes that line, and
 * otherwise the item's description is added to the message. Any listed item fails validation with
 * all the descriptions joined into one literal message.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.item.restriction.IItemRestrictionHelper;
import dtv.pos.register.RegisterConstants;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IRestrictionType;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.daocommon.ISystemUser;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public class CashierAgeNotMetItemsRule extends AbstractValidationRule {

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private IItemRestrictionHelper _itemRestrictionHelper;

    @Inject
    private FormattableFactory _formattables;

    @Override
    public IValidationResult validate() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // The cashier's birth date comes from the operator party of the station's current system
        // user and may be null.
        ISystemUser cashier = _stationState.getSystemUser();
        Date birthDate = cashier.getOperatorParty().getBirthDate();

        String items = "";
        for (IRetailTransactionLineItem lineItem : trans.getRetailTransactionLineItems()) {
            if (lineItem instanceof ISaleReturnLineItem) {
                if (!lineItem.getVoid() && RegisterConstants.AgeVerificationStatus.NEEDED.matches(
                                lineItem.getStringProperty("AGE_VERIFICATION_STATUS"))) {
                    ISaleReturnLineItem saleLine = (ISaleReturnLineItem) lineItem;
                    Map<String, IRestrictionType> properties =
                                    _itemRestrictionHelper.getItemRestrictionProperties(saleLine.getItem(),
                                                                                        "MINIMUM_CASHIER_AGE");
                    // Lines whose item has no cashier age restriction are skipped and never
                    // listed.
                    if (properties != null && !properties.isEmpty()) {
                        // Only the DECIMAL entry is read, and it is used as the minimum age in
                        // years.
                        IRestrictionType itemRestriction = properties.get("DECIMAL");
                        BigDecimal year = itemRestriction.getDecimalValue();
                        // The value is truncated by intValue, so 18.5 counts as 18, and the cutoff
                        // is counted back from the current date rather than the business date;
                        // e.g. a minimum of 18 gives a date 18 years before now.
                        Date itemDate = DateUtils.dateAdd(CalendarField.YEAR, -year.intValue(),
                                                          DateUtils.getNewDate());
                        // A null birth date lists the item, so a cashier with no recorded birth
                        // date gets every restricted line listed. Because before is strict, a
                        // birth instant equal to the cutoff also lists the item.
                        if (birthDate != null && birthDate.before(itemDate)) {
                            continue;
                        } else {
                            IFormattable description = _formattables.getSimpleFormattable(
                                            saleLine.getItem().getDescription());
                            items = StringUtils.appendLine(items, description.toString(OutputContextType.VIEW));
                        }

                    }

                }
            }
        }
        // Returns success when no line was listed, and otherwise fails with one literal message
        // that holds every listed description.
        return items.isEmpty() ? IValidationResult.SUCCESS : SimpleValidationResult.getFailed(
                        _formattables.getLiteral(items));
    }
}
