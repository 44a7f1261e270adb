/*
 * Passes only when the selected transaction's type code matches the retail-sale type name,
 * ignoring case. Otherwise it builds a translatable failure message from the configurable key. The
 * transaction type's description is passed as a literal parameter so the message can name the
 * rejected type.
 */
package dtv.pos.ejournal.postvoid.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trn.IPosTransaction;

/** If the transaction is not a retail sale, fails validation. */
@SuppressWarnings("nls")
public class RetailSaleTypeValidationRule
        extends AbstractValidationRule {

    private String noMatchMessageKey_ = "_transTypeNotSupported";

    /** Gets the no match message key. */
    public String getNoMatchMessageKey() {
        return noMatchMessageKey_;
    }

    /** Sets the no match message key. */
    public void setNoMatchMessageKey(String argNoMatchMessageKey) {
        this.noMatchMessageKey_ = argNoMatchMessageKey;
    }

    @Override
    public IValidationResult validate() {
        IPosTransaction tran = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);

        String transactionType = tran.getTransactionTypeCode();
        if (TransactionType.RETAIL_SALE.getName().equalsIgnoreCase(transactionType)) {
            return IValidationResult.SUCCESS;
        }

        // The code is looked up only to get a readable description. An unrecognised code gives
        // null, and the parameter falls back to an empty string instead of failing.
        TransactionType<?> type = TransactionType.forName(transactionType);
        String desc = type == null ? ""
                : type.getDescription();
        IFormattable messageParam = FF.getLiteral(desc);

        IFormattable message = FF.getTranslatable(noMatchMessageKey_, messageParam);

        return SimpleValidationResult.getFailed(message);

    }
}
