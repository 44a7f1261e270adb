/*
 * Grants access only when the transaction selected in the default scope exists, is not
 * post-voided, and has a type code listed in the configured tranType parameters; every other case
 * is denied.
 */
package dtv.pos.ejournal.giftrcpt;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Ensures that the transaction being viewed in the eJournal is not a post-voided transaction and is
 * of one of the specified transaction types.
 * 
 */
public class EjournalTranAccessCheck extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    /**
     * Filled only by setParameter; if no tranType parameter was given, the list stays empty and
     * every check is denied.
     */
    private final List<String> validTransactionType_ = new ArrayList<String>();

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match case-insensitively and each tranType adds one entry, so several
        // types can be allowed; other names go to the base rule.
        if ("tranType".equalsIgnoreCase(argName)) {
            validTransactionType_.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IPosTransaction tran = (IPosTransaction) _defaultScope
                .getValue(ValueKeys.SELECTED_TRANSACTION);
        if (tran == null || tran.getPostVoid()) {
            return AccessLevel.DENIED;
        }

        String tranTypeCode = tran.getTransactionTypeCode();
        if (tranTypeCode == null) {
            return AccessLevel.DENIED;
        }

        if (validTransactionType_.contains(tranTypeCode)) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }
}
