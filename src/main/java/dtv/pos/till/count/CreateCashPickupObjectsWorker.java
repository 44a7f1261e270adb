/*
 * Records a cash pickup that moves a counted amount of one tender from the current till session
 * into the store safe session. performWorkImpl reads the current tender count item, the selected
 * tender, the selected safe bag and the current session from scope, and shifts the declared amount
 * between the two session tenders only when safe bags are disabled. It then fills in the
 * TENDER_CONTROL transaction already held in the transaction scope with both sessions and
 * repositories, a CURRENCY tender type count and one tender count. It stamps and persists the safe
 * bag if one is selected, completes the transaction and hands it to the till count reference data
 * in scope.
 */
package dtv.pos.till.count;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.TillHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderTypeCount;
import dtv.xst.daocommon.ExchangeRateHelper;

import java.math.BigDecimal;

import javax.inject.Inject;

public class CreateCashPickupObjectsWorker extends AbstractWorker {
	@Inject
	protected TillHelper _tillHelper;
	@Inject
	protected TransactionScope _transactionScope;
	@Inject
	private SysConfigAccessor _sysConfig;
	/**
	 * Built here rather than injected; isCashCounted delegates to it, so performWorkImpl and
	 * adjustSafeBag share the same answer.
	 */
	private IsCashPickupCounted _isCashPickupCounted = new IsCashPickupCounted();

	@Inject
	private TenderHelper _tenderHelper;

	public boolean isLongRunning() {
		return true;
	}

	/**
	 * Tags the selected bag with the pickup's tender, currency and session and marks it
	 * UNDECLARED. The amount is assigned only when the pickup was counted; otherwise the bag keeps
	 * whatever amount it already had. performWorkImpl calls this after copying the bag ID onto the
	 * transaction.
	 */
	protected void adjustSafeBag(ISafeBag argSafeBag) {
		argSafeBag.setTenderId(getAffectedTenderId());
		argSafeBag.setCurrencyId(getAffectedCurrencyId());
		argSafeBag.setBagStatus(SafeBagStatus.UNDECLARED.getName());
		argSafeBag.setSession(getAffectedSession());

		// Assign an amount.
		if (isCashCounted()) {
			CountSummaryItem countItem = (CountSummaryItem) getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
			argSafeBag.setAmount(countItem.getTotalDeclaredAmount());
		}
	}

	/**
	 * When safe bags are enabled, this returns false and performWorkImpl leaves both session
	 * tenders' media amounts unchanged.
	 */
	protected boolean areSessionTendersAdjusted() {
		return !_sysConfig.areSafeBagsEnabled();
	}

	/**
	 * Gets the affected currency ID.
	 * 
	 * @return Currency ID.
	 */
	protected String getAffectedCurrencyId() {
		Tender tender = (Tender) getScopedValue(ValueKeys.SELECTED_TENDER);

		return _tenderHelper.getCurrencyId(tender);
	}

	protected ISession getAffectedSession() {
		return (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
	}

	/**
	 * Gets the affected tender ID.
	 * 
	 * @return Tender ID.
	 */
	protected String getAffectedTenderId() {
		Tender tender = (Tender) getScopedValue(ValueKeys.SELECTED_TENDER);

		return tender.getTenderId();
	}

	protected boolean isCashCounted() {
		return _isCashPickupCounted.isCashPickupCounted();
	}

	@Override
	protected void performWorkImpl() throws Exception {
		CountSummaryItem countItem = (CountSummaryItem) getScopedValue(
				ValueKeys.CURRENT_TENDER_COUNT_ITEM);
		ISafeBag safeBag = (ISafeBag) getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
		// Read unconditionally, so a count item must be in scope even when cash is not counted.
		BigDecimal pickupAmount = countItem.getTotalDeclaredAmount();
		String tenderId = getAffectedTenderId();
		ISession session = getAffectedSession();
		// The store safe session is resolved per retail location, and the session tender for the
		// picked-up tender is fetched from it and from the till session.
		ISession storeSafeSession = _tillHelper.getStoreSafeSession(_stationState.getRetailLocationId());
		ISessionTender storeSafeSessionTender = _tillHelper.getSessionTender(storeSafeSession, tenderId, Long.valueOf(_stationState.getWorkstationId()), "CreateCashPickupObjectsWorker.performWorkImpl()");
		ISessionTender outboundSessionTender = _tillHelper.getSessionTender(session, tenderId, Long.valueOf(_stationState.getWorkstationId()), "CreateCashPickupObjectsWorker.performWorkImpl()");

		// Example: safe tender 500, till tender 300, pickup 100 gives safe 600 and till 200.
		if (areSessionTendersAdjusted()) {
			// Adjust the tender repositories.
			storeSafeSessionTender.setMediaAmount(NumberUtils.nonNull(storeSafeSessionTender.getMediaAmount()).add(pickupAmount));
			outboundSessionTender.setMediaAmount(NumberUtils.nonNull(outboundSessionTender.getMediaAmount()).subtract(pickupAmount));
		}

		// The transaction is not created here; it must already be in the transaction scope.
		ITenderControlTransaction transaction = (ITenderControlTransaction) _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);

		transaction.setSessionId(session.getSessionId());
		transaction.setInboundSession(storeSafeSession);
		transaction.setOutboundSession(session);
		transaction.setInboundTenderRepository(storeSafeSession.getTenderRepository());
		transaction.setOutboundTenderRepository(session.getTenderRepository());

		ITenderTypeCount tenderTypeCount = _tillHelper.createTenderTypeCount(transaction, TenderCategory.CURRENCY);
		ITenderCount tenderCount = _tillHelper.createTenderCount(tenderTypeCount, tenderId);

		// When the pickup is not counted, the tender count, tender type count and transaction get
		// no amounts.
		if (isCashCounted()) {
			tenderCount.setAmount(pickupAmount);
			transaction.setAmount(pickupAmount);

			String originalCurrencyId = getAffectedCurrencyId();
			// Converts the pickup from the tender's currency to the configured local currency,
			// using the tender count's retail location.
			BigDecimal localCurrencyAmount = ExchangeRateHelper.getLocalizedAmount(
					pickupAmount, originalCurrencyId, ConfigurationMgr.getLocalCurrencyId(),
					tenderCount.getRetailLocationId());

			tenderCount.setLocalCurrencyAmount(localCurrencyAmount);
			tenderTypeCount.setAmount(pickupAmount);
		}

		// A safe bag is optional; without one, the transaction carries no safe bag ID and no bag
		// is persisted.
		if (safeBag != null) {
			transaction.setSafeBagId(safeBag.getSafeBagId());

			adjustSafeBag(safeBag);
			TransactionHelper.addPersistable(safeBag);
		}

		// Completed before being stored on the reference data, which must already be in scope.
		TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);
		((TillCountReferenceData) getScopedValue(ValueKeys.CURRENT_TILL_COUNT_REF_DATA)).setCurrentTransaction(transaction);
	}
}
