/*
 * Passes only when the selected transaction's status code matches, ignoring case, one of the
 * statuses in the include list. Statuses arrive either through setIncludeList or one at a time
 * through repeated "include" parameters. The failure key comes from setNoMatchMessageKey or the
 * "no_match_msg" parameter. A rule with no statuses configured never passes: it logs a warning and
 * fails with a fixed key instead of the configurable one.
 */
package dtv.pos.ejournal.postvoid.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionStatus;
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

/** If the transaction does not have a status in the list, fails validation. */
public class TransactionStatusValidationRule
        extends AbstractValidationRule {
    private static final Logger logger_ = LogManager.getLogger(TransactionStatusValidationRule.class);
    private static final String INCLUDE = "include";
    private static final String NO_MATCH_MSG = "no_match_msg";
    private List<String> includeList_ = new ArrayList<>();
    private String noMatchMessageKey_ = "_transStatusNotSupported";

    public List<String> getIncludeList() {
        return includeList_;
    }

    /** Gets the no match message key. */
    public String getNoMatchMessageKey() {
        return noMatchMessageKey_;
    }

    public void setIncludeList(List<String> argIncludeList) {
        this.includeList_ = argIncludeList;
    }

    /** Sets the no match message key. */
    public void setNoMatchMessageKey(String argNoMatchMessageKey) {
        this.noMatchMessageKey_ = argNoMatchMessageKey;
    }

    @Override
    public void setParameter(String argName,
            IConfigObject argValue) {
        // Each "include" parameter appends, so several entries build up the list. After
        // setIncludeList, entries are appended to the very list that was passed in, since the
        // setter only stores the reference.
        if (argName.equalsIgnoreCase(INCLUDE)) {
            includeList_.add(argValue.toString());
        } else if (NO_MATCH_MSG.equalsIgnoreCase(argName)) {
            this.noMatchMessageKey_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public IValidationResult validate() {
        IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);

        // A null or empty list skips the lookup entirely, so in that case the transaction's status
        // code is never read.
        if (includeList_ != null && !includeList_.isEmpty()) {
            String transactionStatus = trans.getTransactionStatusCode();
            for (int i = 0; i < includeList_.size(); i++) {
                String tempStatus = includeList_.get(i);
                // The configured entry is the receiver, so a null status code on the transaction
                // simply fails to match rather than throwing.
                if (tempStatus.equalsIgnoreCase(transactionStatus)) {
                    return IValidationResult.SUCCESS;
                }
            }

            // When nothing matches, the status description becomes the message parameter, and an
            // unknown code gives an empty description.
            TransactionStatus status = TransactionStatus.forName(transactionStatus);
            String desc = status == null ? ""
                    : status.getDescription();
            IFormattable messageParam = FF.getLiteral(desc);

            IFormattable message = FF.getTranslatable(noMatchMessageKey_, messageParam);

            return SimpleValidationResult.getFailed(message);
        } else {
            logger_.warn("no types configured for validation rule");
            return SimpleValidationResult.getFailed("_transTypeNotSupported");
        }
    }
}
