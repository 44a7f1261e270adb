package dtv.pos.ejournal.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Transaction Type validation rule.
 */
public class TransactionTypeValidationRule
        extends AbstractValidationRule {

    private static final Logger logger_ =
            LogManager.getLogger(TransactionTypeValidationRule.class);
    private static final String INCLUDE = "include";
    private static final String EXCLUDE = "exclude";
    private static final String NO_MATCH_MSG = "no_match_msg";

    private List<String> _includeList = new ArrayList<>();
    private List<String> _excludeList = new ArrayList<>();
    private String noMatchMessageKey_ = "_transTypeNotSupported";

    /**
     * Retrieves the list of transactions that are excluded
     * @return list of transactions that are excluded
     */
    public List<String> getExcludeList() {
        return _excludeList;
    }

    /**
     * Retrieves the list of transactions that are included
     * @return list of transactions that are included
     */
    public List<String> getIncludeList() {
        return _includeList;
    }

    /**
     * Retrieve the no match message key
     * @return message key
     */
    public String getNoMatchMessageKey() {
        return noMatchMessageKey_;
    }
    /**
     * Sets the list of excluded types
     * @param argExcludeList list of excluded types
     */
    public void setExcludeList(List<String> argExcludeList) {
        _excludeList = argExcludeList;
    }
    /**
     * Sets the list of includes types
     * @param argIncludeList list of includes types
     */
    public void setIncludeList(List<String> argIncludeList) {
        _includeList = argIncludeList;
    }
    /**
     * Sets the no match message key
     * @param argNoMatchMessageKey message key
     */
    public void setNoMatchMessageKey(String argNoMatchMessageKey) {
        noMatchMessageKey_ = argNoMatchMessageKey;
    }

    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // Names are matched ignoring case. Each include or exclude entry appends one type code, so
        // repeated parameters accumulate.
        if (argName.equalsIgnoreCase(INCLUDE)) {
            _includeList.add(argValue.toString());
        } else if (argName.equalsIgnoreCase(EXCLUDE)) {
            _excludeList.add(argValue.toString());
        } else if (NO_MATCH_MSG.equalsIgnoreCase(argName)) {
            noMatchMessageKey_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public IValidationResult validate() {
        // A transaction must be selected in scope.
        IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        String transactionType = trans.getTransactionTypeCode();
        boolean validationSucceed = false;
        // If included and excluded list is empty, the validation fails.
        if ((_includeList == null || _includeList.isEmpty()) && (_excludeList == null || _excludeList.isEmpty())) {
            logger_.warn("no types configured for validation rule");
            // This path uses the fixed default key, not the key configured through no_match_msg.
            return SimpleValidationResult.getFailed("_transTypeNotSupported");

            // If the incude list is non-empty, make sure the current transaction
            // type appears in the include list and not the exclude list.
        } else if (_includeList != null && !_includeList.isEmpty()) {
            // Exclusions win over inclusions. For example, include SALE and RETURN with exclude
            // RETURN lets only SALE pass; every other type fails.
            List<String> restrictionList = new ArrayList<>();

            restrictionList.addAll(_includeList);
            restrictionList.removeAll(_excludeList);

            // The final match ignores case.
            validationSucceed = restrictionList.stream().anyMatch(tempType -> {
                return tempType.equalsIgnoreCase(transactionType);
            });
        } else {
            // If only the exclude list is non-empty, we just need to verify that the current
            // transaction type is not in the exclude list.
            validationSucceed = !_excludeList.stream().anyMatch(tempType -> {
                return tempType.equalsIgnoreCase(transactionType);
            });
        }
        if (validationSucceed) {
            // transaction type found within rule - successfully validated
            return IValidationResult.SUCCESS;
        } else {
            // An unknown type code gives a blank description in the message rather than an error.
            TransactionType<?> type = TransactionType.forName(transactionType);
            String desc = type == null ? "" : type.getDescription();
            IFormattable messageParam = FF.getLiteral(desc);
            // The message key is configurable; the type description is passed as a literal
            // parameter.
            IFormattable message = FF.getTranslatable(noMatchMessageKey_, messageParam);
            return SimpleValidationResult.getFailed(message);
        }

    }
}
