package dtv.pos.till;

import dtv.pos.till.types.TenderRepositoryTypeCode;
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

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ITillHelper {

    /**
     * The sequence type code for creating identification numbers that
     * will be the session ID primary keys for tills
     */
    public final static String SEQ_TYPE_SESSION_ID = "SESSION_ID";
    
    /**
     * Sequence type code, kept beside SEQ_TYPE_SESSION_ID. Like that constant, the string itself
     * is the value callers pass, so changing it changes which sequence type is requested.
     */
    public final static String SEQ_TYPE_SESSION_TENDER_REPOSITORY = "SESSION_TENDER_REPOSITORY";

    /**
     * Check for any sessions for a certain business date
     * @param businessDate date
     * @param organizationId organization
     * 
     * @return <code>true</code> if existing sessions exist for business date
     */
    boolean anySessionsForDate(Date businessDate, long organizationId);
    
    /**
     * Create and persist a session instance
     * 
     * @param sessionDate calendar date for session
     * @param party employee owning this session
     * @param organizationId organization to which this session belongs
     * 
     * @return new session instance
     */
    ISession createSession(Date sessionDate, IParty party, long organizationId);

    /**
     * Create and persist a session instance
     *
     * @param sessionDate calendar date for session
     * @param party employee owning this session
     * @param organizationId organization to which this session belongs
     * @param cashDrawerId associated cash drawer ID
     * @return new session instance
     */
    ISession createSession(Date sessionDate, IParty party, long organizationId, String cashDrawerId);
   
    /**
     * Create a session control transaction
     * @param session transaction session
     * 
     * @return session control transaction
     */
    ISessionControlTransaction createSessionControlTransaction(ISession session);

    /**
     * Create a session tender and return it. No persistence occurs
     * @param session session to which the session tender will be added
     * @param tender tender to make the counts for
     * @return tender session instance
     */
    ISessionTender createSessionTender(ISession session, Tender tender);


    /**
     * Create a session workstation record
     * 
     * @param session transaction session
     * @param stationId workstation identifier
     * @param dateOpened calendar date of session open
     * @return session workstation record
     */
    ISessionWorkstation createSessionWorkStation(ISession session, int stationId, String dateOpened);
    
    /**
     * Create a tender count for the input tender type count.
     * @param tndrTypeCount - the tender type count object
     * @param currencySymbol - symbol for current tender type
     * @return the tender count holding the countable amount or number for the tender selection
     */
    ITenderCount createTenderCount(ITenderTypeCount tndrTypeCount, String currencySymbol);
    
    /**
     * Return tender denomination count
     * 
     * @param tenderCount tender count
     * @param denom denomination
     * @return tender denomination count
     */
    ITenderDenominationCount createTenderDenominationCount(ITenderCount tenderCount, TenderDenomination denom);
    
    /**
     * Create tender serialized count
     *
     * @param tender the tender
     * @param tenderCount the tender count
     * @return tender serialized count
     */
    ITenderSerializedCount createTenderSerializedCount(Tender tender, ITenderCount tenderCount);

    /**
     * Convenience method for creating a tender type object with an assigned tender
     * category and tender control transaction. No DAOs are associated to the object, neither forward nor
     * backwards.
     * @param tndrCtrlTrans - the tender control transaction
     * @param tndrCategory - the tender category
     * @return the new tender type count instance
     */
    ITenderTypeCount createTenderTypeCount(ITenderControlTransaction tndrCtrlTrans, TenderCategory tndrCategory);
    
    /**
     * Convenience method for creating a tender type object with an assigned tender
     * type and tender control transaction. No DAOs are associated to the object, neither forward nor
     * backwards.
     *
     * @param tndrCtrlTrans - the tender control transaction
     * @param tndrType - the tender type
     * @return the new tender type count instance
     */
    ITenderTypeCount createTenderTypeCount(ITenderControlTransaction tndrCtrlTrans, TenderType tndrType);
    
    /**
     * Get any attached networked tills for this workstation
     * 
     * @param workstationId workstation id
     * @param organizationId org id
     * @return list of sessions if any, an empty list if none
     */
    List<ISession> getAttachedTills(long workstationId, long organizationId);

    /**
     * Get list of available sessions
     * 
     * @param organizationId organization id
     * @param sessionDate date
     * @return list of sessions if any, an empty list if none
     */
    List<ISession> getAvailableSessions(long organizationId, Date sessionDate);
    
    /**
     * Get available session by user
     *
     * @param employeeId employee id
     * @param organizationId organization id
     * @param sessionDate date
     * @return session otherwise null
     */
    ISession getAvailableSessionByUser(long employeeId, long organizationId, Date sessionDate);
    
    /**
     * Get available session by cash drawer
     *
     * @param cashDrawerId cash drawer id
     * @param organizationId organization id
     * @param sessionDate date
     * @return session otherwise null
     */
    ISession getAvailableSessionByCashDrawer(String cashDrawerId, long organizationId, Date sessionDate);

    /**
     * Return all safe bags for the given organization id
     *
     * @param organizationId organization id
     * @return safe bags
     */
    List<ISafeBag> getSafeBags(long organizationId);

    /**
     * Get a session by id if it exists
     * 
     * @param identifier session identifier
     * @param organizationId organization id
     * @return session otherwise null
     */
    ISession getSessionBySessionId(long identifier, long organizationId);
    
    /**
     * Get a session by the session workstation id
     * 
     * @param sessionWorkstationId session workstation id
     * @param stationId workstation id
     * @param organizationId organization id
     * @return the matching session
     */
    ISession getSessionByWorkStation(long sessionWorkstationId, long stationId, long organizationId);
    
    /**
     * Find a tender for a session with a certain identifier    
     *            
     * @param session tender's session
     * @param identifier tender identifier
     * @return tender if found, otherwise return null
     */
    ISessionTender getSessionTender(ISession session, String identifier, 
        long workstationId, Object source);
    
    /**
     * Get the session workstation of a session
     * @param session - the session to reference
     * @param includeVoided - true to include voided records
     * @return the session workstation
     */
    ISessionWorkstation getSessionWorkstation(ISession session, boolean includeVoided);
        
    /**
     * Find all session workstations for a certain workstation identifier     
     *               
     * @param workstationId unique workstation identifier
     * @param organizationId organization
     * @return list of identified workstation sessions if found, otherwise null
     */
    List<ISessionWorkstation> getSessionWorkstationsByWorkStation(long workstationId, long organizationId);

    /**
     * The store safe session belongs to the local store and is transfered to and from by tills
     * when safe control transactions occur. The session will only be opened if there is currency
     * withdrawn from a till, giving it currency to transfer out, so this can return null until
     * this occurs.
     *
     * @param organizationId org id
     * @return the store safe session if it exists, otherwise null
     */
    ISession getStoreSafeSession(long organizationId);

    /**
     * Get tender control transaction in a session
     * 
     * @param session transaction session
     * @param tillId attached till id
     * @param tenderReposId attached tender repository id
     * @param sessionControlTransId session control transaction id
     * @param organizationId organization id
     * @return session control transaction if it exists, otherwise null 
     */
    ITenderControlTransaction getTenderControlTransaction(ISession session, ISession tillId, ISession tenderReposId, String sessionControlTransId, long organizationId);
    
    /**
     * Get the tender count for the given tender from the input tender control transaction
     * @param tenderCtrlTrans - the tender control transaction to reference
     * @param tender - the tender mapped to the desired tender count
     * @return the tender count object if found on the tender control transaction, null otherwise
     */
    ITenderCount getTenderCountFromTenderControlTrans(ITenderControlTransaction tenderCtrlTrans, Tender tender);
    
    /**
     * Get the tender count for the given tender from the input tender type count
     * @param tenderTypeCount - the tender type count object referenced to find the count on
     * @param tender - the tender associated to the tender count
     * @return the tender count if found or null if it does not exist
     */
    ITenderCount getTenderCountFromTenderTypeCount(ITenderTypeCount tenderTypeCount, Tender tender);
        
    /**
     * Get tender denomination counts for a tender control transaction
     * @param tenderCtrlTrans - the parent tender control transaction
     * @param denomination - the tender denomination
     * @return existing counts or null
     */
    ITenderDenominationCount getTenderDenominationCountFromTenderControlTrans(
        ITenderControlTransaction tenderCtrlTrans, TenderDenomination denomination);
    
    /**
     * Get tender line items for a session
     *
     * @param session session
     * @param organizationId organization
     * @return tender line items
     */
    List<IRetailTransactionLineItem> getTenderLineItemsForSession(ISession session, String organizationId);
    
    /**
     * Get a tender repository by retail location and workstation identifiers
     *
     * @param retailLocationId retail location id
     * @param workstationId workstation id
     * @return tender repository otherwise null
     */
    ITenderRepository getTenderRepositoryForWorkstation(long retailLocationId, long workstationId);

    /**
     * Get the tender repository list by tender repository type.
     * @param repoType The tender repository type.
     * @param organizationId The organization id.
     * @return The tender repository list.
     */
    List<ITenderRepository> getTenderRepositoryListByType(TenderRepositoryTypeCode repoType, long organizationId);
    
    /**
     * Get the tender type count for the input tender mapped to the given tender control transaction
     * @param tenderCtrlTrans - the tender type object
     * @param tenderType - the type of tender searched for
     * @return the tender type count if one already exists mapped to the tender type or null if one has yet to be created
     */
    ITenderTypeCount getTenderTypeCountFromTenderControlTrans(
        ITenderControlTransaction tenderCtrlTrans, TenderType tenderType);

    /**
     * Get a till's total cash pickup
     *
     * @param businessDate business date
     * @param session session
     * @param organizationId org id
     * @return total pickup
     */
    BigDecimal getTotalCashPickup(Date businessDate, ISession session, long organizationId);

    /**
     * Get a till's total cash transfer
     *
     * @param businessDate business date
     * @param session session
     * @param organizationId org id
     * @return total transfer
     */
    BigDecimal getTotalCashTransfer(Date businessDate, ISession session, long organizationId);
    
    /**
     * Get a total cash register remaining for a business date/store.
     * 
     * @param organizationId organization id
     * @return remaining cash amounts by currency
     */
    Map<String, BigDecimal> getTotalRegisterCashRemaining(long organizationId);
    
    /**
     * Get all tills that need to be attached for this station
     * 
     * @param stationId workstation id
     * @param businessDate business date
     * @return list of available sessions if any, empty list if none
     */
    List<ISession> getTillsToAttach(long stationId, Date businessDate);

    /**
     * Get the list of tills to end count 
     *
     * @param stationId workstation id
     * @param businessDate business date
     * @return list of available sessions if any, empty list if none
     */
    List<ISession> getTillsToEndCount(long stationId, Date businessDate);

    /**
     * Return a list of tender repositories available to be issued as tills
     *
     * @param organizationId organization id
     * @return list of tender repositories
     */
    List<ITenderRepository> getTillsToIssue(long organizationId);

    /**
     * Returns a List of ISessions (tills) that need to be creditted for their overages
     * @param organizationId id of the organization
     * @return List of sessions
     */
    List<ISession> getTillsToReconcile(long organizationId);
    
    /**
     * Get the list of user's session to return
     *
     * @param organizationId org id
     * @param businessDate business date
     * @return list of sessions
     */
    public List<ISession> getTillsToReturn(long organizationId, Date businessDate);

    /**
     * Returns the total cash till mid-day deposit
     *
     * @param businessDate business date
     * @param session sessions
     * @param organizationId org id
     * @return total mid-day deposits
     */
    BigDecimal getTotalMidDayDeposit(Date businessDate, ISession session, long organizationId);

    /**
     * Return true if the session's attached cash drawer is a networked drawer
     *
     * @param session session
     * @param organizationId org id
     */
    boolean isAttachedToNetworkedCashDrawer(ISession session, long organizationId);

    /**
     * Return whether the employee is available for till issue
     *
     * @param organizationId organization id
     * @param employeeId employee ID
     * @return <code>true</code> of not issued, otherwise <code>false</code>
     */
    boolean isEmployeeAvailableForTillIssue(long organizationId, long employeeId);
    
    /**
     * Note: This method should only be used within context of till operations. 
     * Convenience method for determining if the session passed in is the singular store safe session
     * @param session - the session in question
     * @return true if the input session is the store safe session, false otherwise
     */
    boolean isStoreSafeSession(ISession session);

}
