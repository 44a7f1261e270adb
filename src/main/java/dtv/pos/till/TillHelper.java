/*
 * Builds and looks up till session records for a retail location: new sessions, session tenders,
 * session workstations and the nested tender-count objects of tender control transactions. It also
 * runs the named queries that list tills to issue, attach, end-count, return or reconcile, and
 * that sum cash movements. Each lookup fills a HashMap of named parameters and runs a static query
 * key through DataFactory, and callers here test the returned lists with isEmpty and fall back to
 * null or zero. Count objects nest as transaction, tender type count, tender count, then
 * denomination counts, and the find methods walk that chain in the same order, returning null at
 * the first missing level. When the rolling close type is enabled, several lookups leave the
 * business date parameter out. The injected location factory decides whether till accountability
 * applies, and the injected tender helper turns tender ids into Tender objects.
 */
package dtv.pos.till;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.count.CashTransferTotalResult;
import dtv.pos.till.count.MidDayDepositTotalResult;
import dtv.pos.till.types.SessionStatusCode;
import dtv.pos.till.types.TenderRepositoryTypeCode;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderDenomination;
import dtv.xst.cleandto.tnd.TenderType;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionControlTransaction;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ISessionWorkstation;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderDenominationCount;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderSerializedCount;
import dtv.xst.dao.tsn.ITenderTypeCount;
import dtv.xst.dao.tsn.SessionId;
import dtv.xst.dao.tsn.SessionTenderId;
import dtv.xst.dao.tsn.SessionWorkstationId;
import dtv.xst.dao.tsn.TenderCountId;
import dtv.xst.dao.tsn.TenderDenominationCountId;
import dtv.xst.dao.tsn.TenderSerializedCountId;
import dtv.xst.dao.tsn.TenderTypeCountId;
import dtv.xst.query.results.CashPickupTotalResult;
import dtv.xst.query.results.RegisterRemainingCashResult;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Helper class which creates ISession objects and associated objects.
 */
public class TillHelper implements ITillHelper {

    /**
     * Query key used to find tills that are attached to the given workstation.
     */
    private static final IQueryKey<ISession> ATTACHED_TILLS_BY_WKSTN = new QueryKey("ATTACHED_TILLS_BY_WKSTN",
                ISession.class);
    /**
     * Query key used to find an ISessionWorkstation by workstation id.
     */
    private static final IQueryKey<ISessionWorkstation> SESSION_WKSTN_BY_WKSTN = new QueryKey("SESSION_WKSTN_BY_WKSTN",
                ISessionWorkstation.class);
    /**
     * Query key used to find available sessions.
     */
    private static final IQueryKey<ISession> AVAILABLE_SESSIONS = new QueryKey("AVAILABLE_SESSIONS", ISession.class);
    /**
     * Query key for available sessions tied to a cash drawer; getAvailableSessionByCashDrawer runs
     * it with the cash drawer id, the location id and, unless rolling close is enabled, the
     * current business date.
     */
    private static final IQueryKey<ISession> AVAILABLE_CASHDRAWER_SESSIONS = new QueryKey("AVAILABLE_CASHDRAWER_SESSIONS", ISession.class);
    /**
     * Query key for getting list of issued unattached tills
     */
    public static final IQueryKey<ISession> ISSUED_UNATTACHED_TILLS_QUERY =
                new QueryKey("ISSUED_UNATTACHED_TILLS", ISession.class);
    /**
     * Query key used to find the store safe session of the store.
     */
    private static final IQueryKey<ISession> STORE_SAFE_SESSION = new QueryKey("STORE_SAFE_SESSION", ISession.class);
    /**
     * Query key used to find existing tender control transactions
     */
    private static final IQueryKey<ITenderControlTransaction> TENDER_CONTROL_TRANS_LOOKUP =
                new QueryKey("TENDER_CONTROL_TRANS_LOOKUP", ITenderControlTransaction.class);
    /**
     * Query key used to find tender repositories by their type.
     */
    private static final IQueryKey<ITenderRepository> TENDER_REPOSITORIES_BY_TYPE =
                new QueryKey("TENDER_REPOSITORIES_BY_TYPE", ITenderRepository.class);
    /**
     * Key used to query for tender repository by workstation.
     */
    private static final IQueryKey<ITenderRepository> REPOSITORY_FOR_WKSTN = new QueryKey("REPOSITORY_FOR_WKSTN",
                ITenderRepository.class);
    /**
     * Query used to find all the TenderLineItems which occurred during a given session interval.
     */
    private static final IQueryKey<IRetailTransactionLineItem> TENDER_LINES_FOR_SESSION =
                new QueryKey("TENDER_LINES_FOR_SESSION", IRetailTransactionLineItem.class);
    /**
     * Query key to return a list of tills that can be issued.
     */
    private static final IQueryKey<ITenderRepository> TILLS_AVAILABLE_TO_ISSUE =
                new QueryKey("TILLS_AVAILABLE_TO_ISSUE", ITenderRepository.class);
    /**
     * Query to find the tills available to reconcile for a given store.
     */
    private static final IQueryKey<ISession> TILLS_AVAILABLE_TO_RECONCILE =
                new QueryKey("TILLS_AVAILABLE_TO_RECONCILE", ISession.class);
    /**
     * Query to find the total remaining cash in registers used.
     */
    private static final IQueryKey<RegisterRemainingCashResult> TOTAL_REGISTER_REMAINING_CASH =
                new QueryKey("TOTAL_REGISTER_REMAINING_CASH", RegisterRemainingCashResult.class);
    /**
     * Query to find the total cash pickup amount for a given date and session.
     */
    private static final IQueryKey<CashPickupTotalResult> CASH_PICKUP_TOTAL =
                new QueryKey("CASH_PICKUP_TOTAL", CashPickupTotalResult.class);
    /**
     * Query to find the total cash transfer amount for a given date and session.
     */
    private static final IQueryKey<CashTransferTotalResult> CASH_TRANSFER_TOTAL =
                new QueryKey("CASH_TRANSFER_TOTAL", CashTransferTotalResult.class);
    /**
     * Query to find the total mid day deposit amount for a given date and session.
     */
    private static final IQueryKey<MidDayDepositTotalResult> MIDDAY_DEPOSIT_TOTAL =
                new QueryKey("MIDDAY_DEPOSIT_TOTAL", MidDayDepositTotalResult.class);
    /**
     * Key to get existing sessions for the specified business date.
     */
    private static final IQueryKey<ISession> EXISTING_SESSIONS_FOR_DATE =
                new QueryKey("EXISTING_SESSIONS_FOR_DATE", ISession.class);
    /**
     * Query object used by this helper to get a list of safe bags for a store.
     */
    private static IQueryKey<ISafeBag> SAFE_BAG_QUERY = new QueryKey("SAFE_BAGS", ISafeBag.class);

    /**
     * Supplies the store record whose till accountability flag decides, in getSessionByWorkStation
     * and isEmployeeAvailableForTillIssue, whether sessions are matched to a specific employee.
     */
    @Inject private ILocationFactory _locationFactory;
    /**
     * Resolves tender ids into Tender objects when a session tender has to be created or a
     * denomination count has to be traced back to its tender.
     */
    @Inject private TenderHelper _tenderHelper;

    /**
     * Protected, so only subclasses and classes in this package can construct it; the two fields
     * above are filled by field injection, not by this constructor.
     */
    protected TillHelper() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean anySessionsForDate(Date argBusinessDate, long argRetailLocationId) {
        // Lists the sessions of the location for the business date and reports true when at least
        // one exists; the rows themselves are discarded.
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argBusinessDate", argBusinessDate);

        return !DataFactory.getObjectByQueryNoThrow(EXISTING_SESSIONS_FOR_DATE, params).isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISession createSession(Date argBusinessDate, IParty argParty, long argRetailLocationId) {
        // Delegates with a null cash drawer id, so the new session has no cash drawer recorded.
        return createSession(argBusinessDate, argParty, argRetailLocationId, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISession createSession(Date argBusinessDate, IParty argParty,  long argRetailLocationId,
                String argCashDrawerId) {
        // The session key combines the configured organization id, the given location and the next
        // value of the SESSION_ID sequence, so each call consumes one sequence value even if the
        // returned session is never kept.
        SessionId id = new SessionId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argRetailLocationId);
        id.setSessionId(SequenceFactory.getNextLongValue("SESSION_ID"));

        ISession result = (ISession) DataFactory.createObject(id, ISession.class);
        result.setBusinessDate(argBusinessDate);
        result.setBeginDatetimestamp(DateUtils.getNewDate());
        // A new session starts in the UNCOUNTED status with its begin time set to now; its end
        // timestamp is not set here, and the available-session lookups later pick open sessions by
        // testing that timestamp for null.
        result.setStatusCode(SessionStatusCode.UNCOUNTED.name());
        result.setParty(argParty);
        result.setCashDrawerId(argCashDrawerId);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISessionControlTransaction createSessionControlTransaction(ISession argSession) {
        // Returns null rather than a transaction without a session when no session is given.
        if (argSession == null) {
            return null;
        }

        // TransactionHelper builds the SESSION_CONTROL transaction; this method only links the
        // session to it.
        ISessionControlTransaction result = (ISessionControlTransaction)
                    TransactionHelper.createTransaction(TransactionType.SESSION_CONTROL);
        result.setSession(argSession);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISessionTender createSessionTender(ISession argSession, Tender argTender) {
        // The key holds only the organization and tender id; the tender becomes part of a session
        // only when the caller adds it, as getSessionTender does.
        SessionTenderId id = new SessionTenderId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setTenderId(argTender.getTenderId());

        ISessionTender result = (ISessionTender) DataFactory.createObject(id, ISessionTender.class);
        // Starts with a zero amount and a zero media count so later totals can be added onto it.
        result.setMediaAmount(BigDecimal.ZERO);
        result.setMediaCount(0);
        result.setTenderId(argTender.getTenderId());

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISessionWorkstation createSessionWorkStation(ISession argSession, int argWorkStationId,
                String argCashDrawerId) {
        // The workstation record reuses the session's location and session id in its key, so it
        // belongs to that session; its attached flag is not set here.
        SessionWorkstationId id = new SessionWorkstationId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argSession.getRetailLocationId());
        id.setSessionId(argSession.getSessionId());

        ISessionWorkstation result = (ISessionWorkstation) DataFactory.createObject(id, ISessionWorkstation.class);
        result.setWorkstationId(argWorkStationId);
        // The begin time is the moment this record is created, not the session's own begin time.
        result.setBeginDatetimestamp(DateUtils.getNewDate());
        result.setCashDrawerId(argCashDrawerId);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITenderCount createTenderCount(ITenderTypeCount argTenderTypeCount, String argTenderId) {
        // Keyed by organization and tender id, then appended to the given tender type count, which
        // is where getTenderCountFromTenderTypeCount and getTenderCountFromTenderControlTrans
        // search by tender id.
        TenderCountId id = new TenderCountId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setTenderId(argTenderId);

        ITenderCount result = (ITenderCount) DataFactory.createObject(id, ITenderCount.class);
        argTenderTypeCount.addTenderCount(result);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITenderDenominationCount createTenderDenominationCount(ITenderCount argTenderCount,
                TenderDenomination argTenderDenom) {
        // Keyed by denomination id, with the tender and denomination ids also set as properties;
        // it is appended to the given tender count, the level that
        // getTenderDenominationCountFromTenderControlTrans searches.
        TenderDenominationCountId id = new TenderDenominationCountId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setDenominationId(argTenderDenom.getDenominationId());

        ITenderDenominationCount result =
                    (ITenderDenominationCount) DataFactory.createObject(id, ITenderDenominationCount.class);
        result.setTenderId(argTenderDenom.getTenderId());
        result.setDenominationId(argTenderDenom.getDenominationId());
        argTenderCount.addTenderDenominationCount(result);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITenderSerializedCount createTenderSerializedCount(Tender argTender, ITenderCount argTenderCount) {
        // Keyed by the tender's type code rather than by its tender id.
        TenderSerializedCountId id = new TenderSerializedCountId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setTenderTypeCode(argTender.getTenderType().getTenderTypecode());

        ITenderSerializedCount result = (ITenderSerializedCount) DataFactory.createObject(id, ITenderSerializedCount.class);
        result.setTenderId(argTender.getTenderId());
        // Serialized counts are attached one level up, to the tender type count that owns the
        // given tender count, not to the tender count itself.
        argTenderCount.getParentTenderTypeCount().addTenderSerializedCount(result);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITenderTypeCount createTenderTypeCount(ITenderControlTransaction argTrans, TenderCategory argTenderCategory) {
        // Keyed by the category name and appended to the transaction's type counts.
        TenderTypeCountId id = new TenderTypeCountId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setTenderTypeCode(argTenderCategory.getName());

        ITenderTypeCount result = (ITenderTypeCount) DataFactory.createObject(id, ITenderTypeCount.class);
        argTrans.addTenderTypeCount(result);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITenderTypeCount createTenderTypeCount(ITenderControlTransaction argTrans,
                TenderType argTenderType) {
        // Same as the category overload but keyed by the tender type code, which is the code
        // getTenderTypeCountFromTenderControlTrans compares against.
        TenderTypeCountId id = new TenderTypeCountId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setTenderTypeCode(argTenderType.getTenderTypecode());

        ITenderTypeCount result = (ITenderTypeCount) DataFactory.createObject(id, ITenderTypeCount.class);
        argTrans.addTenderTypeCount(result);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISession> getAttachedTills(long argWkstnId, long argRetailLocationId) {
        // Returns every session the query reports as attached to the workstation;
        // getSessionByWorkStation narrows this list to one session.
        Map<String, Object> params = new HashMap<>();
        params.put("argWorkStationId", argWkstnId);
        params.put("argLocId", argRetailLocationId);

        return DataFactory.getObjectByQueryNoThrow(ATTACHED_TILLS_BY_WKSTN, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISession getAvailableSessionByCashDrawer(String argCashDrawerId, long argRetailLocationId, Date argCurrentBusinessDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argCashDrawerId", argCashDrawerId);

        // Without rolling close the search is limited to the current business date; with rolling
        // close enabled the date parameter is omitted.
        if (!ConfigurationMgr.getRollingCloseType().enabled()) {
            params.put("argBusinessDate", argCurrentBusinessDate);
        }

        List<ISession> sessions = DataFactory.getObjectByQueryNoThrow(AVAILABLE_CASHDRAWER_SESSIONS, params);
        ISession availableSession = null;
        if (!sessions.isEmpty()) {
            // Sorts newest business date first: sessions on the same calendar day compare equal, a
            // later date sorts before an earlier one, and otherwise the result is 1. For example,
            // sessions on day 1, day 3 and day 2 come out as day 3, day 2, day 1, and same-day
            // sessions keep their query order because Collections.sort is stable.
            Collections.sort(sessions, new Comparator<ISession>() {

                @Override
                public int compare(ISession argO1, ISession argO2) {
                    int result = 1;
                    if (DateUtils.isSameDay(argO1.getBusinessDate(), argO2.getBusinessDate())) {
                        result = 0;
                    } else if (argO1.getBusinessDate().after(argO2.getBusinessDate())) {
                        result = -1;
                    }
                    return result;
                }
            });
            // Takes the first open session, one with no end timestamp, in that order; if every
            // session has ended, null is returned even though the query found rows.
            for (ISession session : sessions) {
                if (session.getEndDatetimestamp() == null) {
                    availableSession = session;
                    break;
                }
            }
        }
        return availableSession;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISession getAvailableSessionByUser(long argPartyId, long argRetailLocationId, Date argCurrentBusinessDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argPartyId", argPartyId);

        // Same date rule as the cash drawer lookup: the current business date filters the search
        // only when rolling close is disabled.
        if (!ConfigurationMgr.getRollingCloseType().enabled()) {
            params.put("argBusinessDate", argCurrentBusinessDate);
        }

        List<ISession> sessions = DataFactory.getObjectByQueryNoThrow(AVAILABLE_SESSIONS, params);
        ISession availableSession = null;
        if (!sessions.isEmpty()) {
            // Same newest-first ordering as in getAvailableSessionByCashDrawer, so the open
            // session with the latest business date is chosen.
            Collections.sort(sessions, new Comparator<ISession>() {

                @Override
                public int compare(ISession argO1, ISession argO2) {
                    int result = 1;
                    if (DateUtils.isSameDay(argO1.getBusinessDate(), argO2.getBusinessDate())) {
                        result = 0;
                    } else if (argO1.getBusinessDate().after(argO2.getBusinessDate())) {
                        result = -1;
                    }
                    return result;
                }
            });
            // Stops at the first session with no end timestamp; when all sessions have one, null
            // comes back.
            for (ISession session : sessions) {
                if (session.getEndDatetimestamp() == null) {
                    availableSession = session;
                    break;
                }
            }
        }
        return availableSession;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISession> getAvailableSessions(long argRetailLocationId, Date argCurrentBusinessDate) {
        // Unlike the per-user and per-cash-drawer lookups, this one always passes the business
        // date, whatever the rolling close setting, and returns the rows unsorted and without
        // testing end timestamps.
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argBusinessDate", argCurrentBusinessDate);

        return DataFactory.getObjectByQueryNoThrow(AVAILABLE_SESSIONS, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISafeBag> getSafeBags(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        List<ISafeBag> safeBags = null;

        // Uses the throwing query form; the ObjectNotFoundException raised when there are no bags
        // is turned into Collections.emptyList, which is immutable, so callers must copy the list
        // before adding to it.
        try {
            safeBags = DataFactory.getObjectByQuery(SAFE_BAG_QUERY, params);
        } catch (ObjectNotFoundException ex) {
            safeBags = Collections.emptyList();
        }

        return safeBags;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISession getSessionBySessionId(long argSessionId, long argRetailLocationId) {
        // Builds the same key that createSession builds, from the configured organization, the
        // location and the session id, and loads the session by it.
        SessionId id = new SessionId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocationId(argRetailLocationId);
        id.setSessionId(argSessionId);

        return (ISession) DataFactory.getObjectByIdNoThrow(id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISession getSessionByWorkStation(long argWorkStationId, long argRetailLocationId, long argUserId) {
        // Starts from every till attached to the workstation at the location.
        List<ISession> results = getAttachedTills(argWorkStationId, argRetailLocationId);
        ISession session = null;
        
        if (results != null) {
            // When the store does not use till accountability, any attached till will do and the
            // first one is returned; an empty list gives null.
            if (!_locationFactory.getStoreById(argRetailLocationId).getUseTillAccountability()) { 
                //Return the first attached till.
                session = !results.isEmpty() ? results.get(0) : null;
            } else {
                //Return the attached till which belongs to requesting party.
                for (ISession result : results) {
                    // With till accountability, only a till whose employee party id equals the
                    // requesting user qualifies; the loop does not stop at a match, so if several
                    // qualify the last one in the list is returned, and none gives null.
                    if (argUserId == result.getEmployeePartyId()) {
                        session = result;
                    }
                }
            }
        }
        
        return session;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISessionTender getSessionTender(ISession argSession, String argTenderId, long argWorkstationId,
                Object argCallingInfo) {
        // A null session or tender id gives null, and nothing is created.
        if (argSession == null || argTenderId == null) {
            return null;
        }
        // Tender ids are compared ignoring case, so ids that differ only in case find the same
        // session tender.
        for (ISessionTender sessionTender : argSession.getSessionTenders()) {
            if (sessionTender.getTenderId().equalsIgnoreCase(argTenderId)) {
                return sessionTender;
            }
        }

        // No session tender exists for the given tender yet, so create one and add it to the session.
        ISessionTender sessionTender  = createSessionTender(argSession,
                    _tenderHelper.getTender(argTenderId, argWorkstationId, argCallingInfo));
        // Adding the new tender to the session means a second call with the same tender id finds
        // it in the loop above instead of creating another.
        argSession.addSessionTender(sessionTender);

        return sessionTender;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISessionWorkstation getSessionWorkstation(ISession argSession, boolean argAttached) {
        // Returns the first workstation record whose attached flag equals the argument, so passing
        // true finds the workstation currently attached; null if none matches.
        for (ISessionWorkstation sessionWorkstation : argSession.getSessionWorkstations()) {
            if (sessionWorkstation.getAttached() == argAttached) {
                return sessionWorkstation;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISessionWorkstation> getSessionWorkstationsByWorkStation(long argWkstnId, long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argWorkStationId", argWkstnId);
        params.put("argLocId", argRetailLocationId);

        // Returns the session workstation records for the workstation at the location in the order
        // the query yields them.
        return DataFactory.getObjectByQueryNoThrow(SESSION_WKSTN_BY_WKSTN, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ISession getStoreSafeSession(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argLocId", argRetailLocationId);

        // Only the first row is used if several store safe sessions are returned.
        List<ISession> bankSessions = DataFactory.getObjectByQueryNoThrow(STORE_SAFE_SESSION, params);
        if (bankSessions.isEmpty()) {
            // Throws java.lang.Error, not an Exception, so a catch of Exception does not intercept
            // it and the call fails outright when the location has no store safe session.
            throw new Error("Store Safe session could not be found for rtl_loc_id " + argRetailLocationId);
        }

        return bankSessions.get(0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITenderControlTransaction getTenderControlTransaction(ISession argCurSession,
            ISession argInSession, ISession argOutSession, String argTransType, long argRetailLocationId) {
        ITenderControlTransaction result = null;
        Map<String, Object> params = new HashMap<>();
        // Candidates are the tender control transactions of the given type code for the current
        // session at the location; the inbound and outbound sessions only narrow this list
        // afterwards.
        params.put("argSessionId", argCurSession.getSessionId());
        params.put("argTypeCode", argTransType);
        params.put("argRtlLoc", argRetailLocationId);
        List<ITenderControlTransaction> tndrCtrlTrans =
                    DataFactory.getObjectByQueryNoThrow(TENDER_CONTROL_TRANS_LOOKUP, params);

        // The inbound and outbound sessions are matched here; a null session matches any session.
        Long outSessId = argOutSession == null ? null : argOutSession.getSessionId();
        Long inSessId = argInSession == null ? null : argInSession.getSessionId();

        // The first candidate whose outbound and inbound session ids pass the rule above wins;
        // with both sessions null the first candidate from the query is chosen, and no match gives
        // null.
        for (ITenderControlTransaction trans : tndrCtrlTrans) {
            if ((outSessId == null || trans.getOutboundSessionId() == outSessId)
                        && (inSessId == null || trans.getInboundSessionId() == inSessId)) {
                result = trans;
                break;
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITenderCount getTenderCountFromTenderControlTrans(ITenderControlTransaction argTrans, Tender argTender) {
        if (argTrans == null || argTender == null) {
            return null;
        }
        // Finds the type count for the tender's type first, then the tender count inside it by
        // tender id, ignoring case; a missing argument, type count or matching tender count each
        // give null.
        ITenderTypeCount tenderTypeCount = getTenderTypeCountFromTenderControlTrans(argTrans, argTender.getTenderType());

        if (tenderTypeCount == null) {
            return null;
        }
        List<ITenderCount> tenderCounts = tenderTypeCount.getTenderCounts();

        if (tenderCounts == null || tenderCounts.isEmpty()) {
            return null;
        }
        for (ITenderCount tenderCount : tenderCounts) {
            if (tenderCount.getTenderId().equalsIgnoreCase(argTender.getTenderId())) {
                return tenderCount;
            }
        }
        return null;
    }

    /**
     * Same tender-id search as getTenderCountFromTenderControlTrans, but starting from a type
     * count the caller already holds, so the lookup by tender type is skipped.
     */
    @Override
    public ITenderCount getTenderCountFromTenderTypeCount(ITenderTypeCount argTenderTypeCount, Tender argTender) {
        if (argTenderTypeCount == null || argTender == null) {
            return null;
        }
        List<ITenderCount> tenderCounts = argTenderTypeCount.getTenderCounts();

        if (tenderCounts == null || tenderCounts.isEmpty()) {
            return null;
        }
        for (ITenderCount tenderCount : tenderCounts) {
            if (tenderCount.getTenderId().equalsIgnoreCase(argTender.getTenderId())) {
                return tenderCount;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITenderDenominationCount getTenderDenominationCountFromTenderControlTrans(ITenderControlTransaction argTrans,
                TenderDenomination argTenderDenom) {
        if (argTrans == null || argTenderDenom == null) {
            return null;
        }
        // The denomination carries only a tender id, so the Tender is loaded through the tender
        // helper with the transaction's workstation and an empty calling info, and the transaction
        // is then searched level by level.
        Tender tender = _tenderHelper.getTender(argTenderDenom.getTenderId(), argTrans.getWorkstationId(), "");
        ITenderCount tenderCount = getTenderCountFromTenderControlTrans(argTrans, tender);

        if (tenderCount == null) {
            return null;
        }
        List<ITenderDenominationCount> tenderDenominationCounts = tenderCount.getTenderDenominationCounts();

        if (tenderDenominationCounts == null || tenderDenominationCounts.isEmpty()) {
            return null;
        }
        // Denomination ids are compared ignoring case and the first match is returned.
        for (ITenderDenominationCount tenderDenominationCount : tenderDenominationCounts) {
            if (tenderDenominationCount.getDenominationId().equalsIgnoreCase(argTenderDenom.getDenominationId())) {
                return tenderDenominationCount;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IRetailTransactionLineItem>  getTenderLineItemsForSession(ISession argSession, String argTenderId) {
        Map<String, Object> params = new HashMap<>();
        // Only the session id and the tender id are passed as parameters.
        params.put("argSessionId", argSession.getSessionId());
        params.put("argTenderId", argTenderId);

        return DataFactory.getObjectByQueryNoThrow(TENDER_LINES_FOR_SESSION, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITenderRepository getTenderRepositoryForWorkstation(long argRetailLocationId, long argWkstnId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argWorkstationId", argWkstnId);
        params.put("argLocId", argRetailLocationId);
        // The first repository found for the workstation is returned; an empty result gives null.
        List<ITenderRepository> tndrRepos = DataFactory.getObjectByQueryNoThrow(REPOSITORY_FOR_WKSTN, params);
        return tndrRepos.isEmpty() ? null : tndrRepos.get(0);
    }

    @Override
    public List<ITenderRepository> getTenderRepositoryListByType(TenderRepositoryTypeCode argTypeCode,
                long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        // The repository type is passed by its enum name.
        params.put("argTypeCode", argTypeCode.name());
        params.put("argLocId", argRetailLocationId);

        return DataFactory.getObjectByQueryNoThrow(TENDER_REPOSITORIES_BY_TYPE, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITenderTypeCount getTenderTypeCountFromTenderControlTrans(ITenderControlTransaction argTrans,
                TenderType argTenderType) {
        if (argTrans == null || argTenderType == null) {
            return null;
        }
        // Type codes are compared ignoring case and the first matching type count on the
        // transaction wins; if the transaction holds none of that type, null is returned.
        for (ITenderTypeCount tenderTypeCount : argTrans.getTenderTypeCounts()) {
            if (tenderTypeCount.getTenderTypeCode().equalsIgnoreCase(argTenderType.getTenderTypecode())) {
                return tenderTypeCount;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISession> getTillsToAttach(long argRetailLocationId, Date argCurrentBusinessDate) {
        Map<String, Object> params = new HashMap<>();
        // Tills to attach come from the issued-unattached query; here the business date is always
        // passed, whatever the rolling close setting.
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argBusinessDate", argCurrentBusinessDate);

        return DataFactory.getObjectByQueryNoThrow(ISSUED_UNATTACHED_TILLS_QUERY, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISession> getTillsToEndCount(long argRetailLocationId, Date argCurrentBusinessDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        if (!ConfigurationMgr.getRollingCloseType().enabled()) {
            params.put("argBusinessDate", argCurrentBusinessDate);
        }
        // Reuses the available-sessions query with the BEGINCOUNT status and with BANK and
        // STOREBANK passed as the list of repository type codes to ignore; the business date is
        // added only when rolling close is disabled.
        params.put("argCountStatus", SessionStatusCode.BEGINCOUNT.name());
        String[] ignoredTypeCodes = {TenderRepositoryTypeCode.BANK.name(),
            TenderRepositoryTypeCode.STOREBANK.name()};
        params.put("@argIgnoredTypeCodes", Arrays.asList(ignoredTypeCodes));
        return DataFactory.getObjectByQueryNoThrow(AVAILABLE_SESSIONS, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ITenderRepository> getTillsToIssue(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        // BANK and STOREBANK are passed as the list of repository type codes to ignore; only the
        // location is passed otherwise, so no date applies.
        String[] ignoredTypeCodes = {TenderRepositoryTypeCode.BANK.name(),
            TenderRepositoryTypeCode.STOREBANK.name()};
        params.put("argLocId", argRetailLocationId);
        params.put("@argIgnoredTypeCodes", Arrays.asList(ignoredTypeCodes));
        return DataFactory.getObjectByQueryNoThrow(TILLS_AVAILABLE_TO_ISSUE, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISession> getTillsToReconcile(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        // Only the location is passed; no business date or status is sent.
        return DataFactory.getObjectByQueryNoThrow(TILLS_AVAILABLE_TO_RECONCILE, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ISession> getTillsToReturn(long argRetailLocationId, Date argCurrentBusinessDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        if (!ConfigurationMgr.getRollingCloseType().enabled()) {
            params.put("argBusinessDate", argCurrentBusinessDate);
        }
        // Tills to return come from the same issued-unattached query as getTillsToAttach, narrowed
        // by the ENDCOUNT status, and follow the rolling close rule for the business date.
        params.put("argCountStatus", SessionStatusCode.ENDCOUNT.name());
        return DataFactory.getObjectByQueryNoThrow(ISSUED_UNATTACHED_TILLS_QUERY, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getTotalCashPickup(Date argBusinessDate, ISession argSession, long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argBusinessDate", argBusinessDate);
        // With no session, only the location and business date are sent, without a session id.
        if (argSession != null) {
            params.put("argSessionId", argSession.getSessionId());
        }
        List<CashPickupTotalResult> results =
                DataFactory.getObjectByQueryNoThrow(CASH_PICKUP_TOTAL, params);
        // Only the first result row is read; an empty result gives zero.
        return NumberUtils.nonNull(results.isEmpty() ? BigDecimal.ZERO : results.get(0).getTotalPickupAmount());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getTotalCashTransfer(Date argBusinessDate, ISession argSession, long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argBusinessDate", argBusinessDate);
        if (argSession != null) {
            params.put("argSessionId", argSession.getSessionId());
        }
        List<CashTransferTotalResult> results =
                DataFactory.getObjectByQueryNoThrow(CASH_TRANSFER_TOTAL, params);
        // As in getTotalCashPickup, the first row's amount is used and an empty result gives zero.
        return NumberUtils.nonNull(results.isEmpty() ? BigDecimal.ZERO : results.get(0).getTotalTransferAmount());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigDecimal getTotalMidDayDeposit(Date argBusinessDate, ISession argSession, long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argBusinessDate", argBusinessDate);
        if (argSession != null) {
            params.put("argSessionId", argSession.getSessionId());
        }
        List<MidDayDepositTotalResult> results =
                DataFactory.getObjectByQueryNoThrow(MIDDAY_DEPOSIT_TOTAL, params);
        // As in the other total methods, the first row's amount is used and an empty result gives
        // zero.
        return NumberUtils.nonNull(results.isEmpty() ? BigDecimal.ZERO : results.get(0).getTotalDepositAmount());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String,BigDecimal> getTotalRegisterCashRemaining(long argRetailLocationId) {
        Map<String, BigDecimal> registerCashMap = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocId", argRetailLocationId);

        List<RegisterRemainingCashResult> results =
                DataFactory.getObjectByQueryNoThrow(TOTAL_REGISTER_REMAINING_CASH, params);
        // One entry per currency id; if two rows share a currency id, the later row's amount
        // replaces the earlier one rather than being added to it.
        for (RegisterRemainingCashResult result : results) {
            registerCashMap.put(result.getCurrencyId(), result.getAmount());
        }
        return registerCashMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAttachedToNetworkedCashDrawer(ISession argSession, long argRetailLocationId) {
        boolean isAttached = false;
        if (argSession != null) {
            // Only the session's currently attached workstation is checked; with none, or with a
            // null session, the answer is false and the cash drawer utility is not called.
            ISessionWorkstation sessionWorkstation = getSessionWorkstation(argSession, true);
            // The organization id here is read from a JVM system property; Long.parseLong throws
            // NumberFormatException if that property is missing or not a number.
            if (sessionWorkstation != null
                    && IpCashDrawerUtil.isAttachedToNetworkedCashDrawer(sessionWorkstation.getCashDrawerId(),
                    argRetailLocationId, Long.parseLong(System.getProperty("dtv.location.organizationId")))) {
                isAttached = true;
            }
        }
        return isAttached;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEmployeeAvailableForTillIssue(long argPartyId, long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argPartyId", argPartyId);
        boolean result = true;

        // No business date is passed, so every available session of the employee at the location
        // is considered.
        List<ISession> sessions = DataFactory.getObjectByQueryNoThrow(AVAILABLE_SESSIONS, params);
        // Worked cases: no sessions gives true; any session without rolling close, or with rolling
        // close but without till accountability, gives false; with both enabled, sessions all in
        // ENDCOUNT give true, while a single session in another status gives false.
        if (!sessions.isEmpty()) {
            // An employee with available sessions is not available for till issue
            result = false;
            if (ConfigurationMgr.getRollingCloseType().enabled()) {
                // With rolling close and till accountability, the employee is available
                // only if every session has been end-counted
                if (_locationFactory.getStoreById(argRetailLocationId).getUseTillAccountability()) {
                    List<ISession> filteredSessions = sessions.stream()
                            .filter(s -> !SessionStatusCode.ENDCOUNT.matches(s.getStatusCode()))
                            .collect(Collectors.toList());
                    result = filteredSessions.isEmpty();
                }
            }
            return result;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isStoreSafeSession(ISession argSession) {
        // False for a null session or a session without a tender repository; otherwise true only
        // when the repository type code equals STOREBANK ignoring case, so BANK repositories do
        // not count as the store safe.
        return (argSession != null && argSession.getTenderRepository() != null) ?
                    TenderRepositoryTypeCode.STOREBANK.name().equalsIgnoreCase(
                                argSession.getTenderRepository().getTypeCode()) :
                            false;
    }

}
