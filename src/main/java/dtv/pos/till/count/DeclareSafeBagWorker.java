/*
 * Declares a safe bag by reusing the cash pickup worker. The affected session, tender and currency
 * are taken from the safe bag selected in scope, cash is always counted, and adjustSafeBag empties
 * the bag's amount, session, tender and currency and marks it AVAILABLE.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;

public class DeclareSafeBagWorker extends CreateCashPickupObjectsWorker {

    @Override
    protected void adjustSafeBag(ISafeBag argSafeBag) {
        argSafeBag.setAmount(null);
        argSafeBag.setSession(null);
        argSafeBag.setTenderId(null);
        argSafeBag.setCurrencyId(null);
        argSafeBag.setBagStatus(SafeBagStatus.AVAILABLE.getName());
    }

    @Override
    protected boolean areSessionTendersAdjusted() {
        // Session tenders are adjusted only when the bag belongs to a session other than the store
        // safe session.
        return !_tillHelper.isStoreSafeSession(getAffectedSession());
    }

    @Override
    protected String getAffectedCurrencyId() {
        // Each getter below re-reads the selected bag from scope, so they all assume
        // SELECTED_SAFE_BAG holds a bag.
        ISafeBag safeBag = (ISafeBag) getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        return safeBag.getCurrencyId();
    }

    @Override
    protected ISession getAffectedSession() {
        ISafeBag safeBag = (ISafeBag) getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        return safeBag.getSession();
    }

    @Override
    protected String getAffectedTenderId() {
        ISafeBag safeBag = (ISafeBag) getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
        return safeBag.getTenderId();
    }

    @Override
    protected boolean isCashCounted() {
        return true;
    }
}
