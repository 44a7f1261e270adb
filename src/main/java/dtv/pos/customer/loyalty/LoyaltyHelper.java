package dtv.pos.customer.loyalty;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.pricing.discount.DiscountLookup;
import dtv.service.ServiceException;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.crm.exceptions.CardExpDateErrorException;
import dtv.xst.crm.exceptions.CardExpiredException;
import dtv.xst.crm.exceptions.CardNumberInvalidException;
import dtv.xst.crm.exceptions.NoActiveAccountsException;
import dtv.xst.crm.loyalty.ILoyaltyProformaResponse;
import dtv.xst.dao.cat.AwardAccountId;
import dtv.xst.dao.cat.CustomerLoyaltyCardId;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The loyalty program of the store, kept in the local database: cards (CAT_CUSTOMER_LOYALTY_CARD) with a
 * points account (CAT_CUSTOMER_LOYALTY_ACCOUNT, its id the card's number) and an award account
 * (CAT_AWARD_ACCOUNT, id {@value #AWARD_ACCOUNT_ID}) whose award coupons (CAT_AWARD_ACCOUNT_COUPON with an
 * amount) are redeemed as award discounts; coupons with a deal are the customer's entitlement coupons.
 * Sales earn LoyaltyPointsPerCurrencyUnit points per currency unit; every LoyaltyPointsPerAward points
 * become an award coupon of LoyaltyAwardAmount. Every change is written to the journal
 * CAT_LOYALTY_ACTIVITY, which gives the history and lets redemptions be voided (named queries LOY_*, AWD_*
 * in {@code dtx/queries/features.sql}). Failures are reported as {@link ServiceException}s, as a loyalty
 * service would.
 */
public class LoyaltyHelper {

    private static final Logger logger_ = LogManager.getLogger(LoyaltyHelper.class);

    /** The id of the award account of a card. */
    public static final String AWARD_ACCOUNT_ID = "AWARD";
    /** The loyalty program of new cards. */
    public static final String DEFAULT_PROGRAM_ID = "DEFAULT";

    /** What a journal entry records. */
    public enum ActivityType {
        /** A card was issued or assigned to a customer. */
        ASSIGN,
        /** A card was taken from its customer. */
        UNASSIGN,
        /** The expiration date of a card changed. */
        EXPIRATION_CHANGE,
        /** Points were earned (or taken back by a return). */
        EARN,
        /** Points were turned into an award. */
        AWARD_ISSUE,
        /** Awards were redeemed. */
        REDEEM,
        /** Entitlement coupons were used. */
        DEAL_REDEEM,
        /** A redemption was voided. */
        VOID_REDEEM;
    }

    static final IQueryKey<?> LOY_CARD_INSERT = key("LOY_CARD_INSERT");
    static final IQueryKey<?> LOY_CARD_SET_PARTY = key("LOY_CARD_SET_PARTY");
    static final IQueryKey<?> LOY_CARD_SET_EXPIRATION = key("LOY_CARD_SET_EXPIRATION");
    static final IQueryKey<?> LOY_ACCOUNT_INSERT = key("LOY_ACCOUNT_INSERT");
    static final IQueryKey<?> LOY_ACCOUNT_ADD_POINTS = key("LOY_ACCOUNT_ADD_POINTS");
    static final IQueryKey<?> AWD_ACCOUNT_INSERT = key("AWD_ACCOUNT_INSERT");
    static final IQueryKey<?> AWD_ACCOUNT_UPDATE = key("AWD_ACCOUNT_UPDATE");
    static final IQueryKey<?> AWD_COUPON_SAVE = key("AWD_COUPON_SAVE");
    static final IQueryKey<?> AWD_COUPON_DELETE = key("AWD_COUPON_DELETE");
    static final IQueryKey<?> LOY_ACTIVITY_INSERT = key("LOY_ACTIVITY_INSERT");
    static final IQueryKey<?> LOY_ACTIVITY_SET_VOID = key("LOY_ACTIVITY_SET_VOID");
    static final IQueryKey<DefaultQueryResult> LOY_ACTIVITY_BY_ID =
            new QueryKey<>("LOY_ACTIVITY_BY_ID", DefaultQueryResult.class);
    static final IQueryKey<LoyaltyHistoryListElement> LOY_ACTIVITY_HISTORY =
            new QueryKey<>("LOY_ACTIVITY_HISTORY", LoyaltyHistoryListElement.class);

    private static final Pattern CARD_NUMBER = Pattern.compile("[0-9A-Za-z]{4,30}");
    private static final int MAX_HISTORY = 200;
    private static final String CARD_SEQUENCE = "LOYALTY_CARD";
    private static final String ACTIVITY_SEQUENCE = "LOYALTY_ACTIVITY";
    private static final String AWARD_COUPON_SEQUENCE = "LOYALTY_AWARD_COUPON";

    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private DiscountLookup _discountLookup;
    @Inject
    private LoyaltyMgr _loyaltyMgr;

    // ---- cards ----

    /**
     * Looks a card up.
     *
     * @param argCardNumber the card number
     * @param argCustomer the customer expected to hold the card (null for any)
     * @param argUserId the associate
     * @param argRetailLocationId the store
     * @return the card, with its accounts
     * @throws CardNumberInvalidException if the number is not a card number
     * @throws NoRecordsFoundException if no card has the number
     * @throws CardExpiredException if the card has expired
     * @throws NoActiveAccountsException if the card has no account
     */
    public ICustomerLoyaltyCard lookupCard(String argCardNumber, IParty argCustomer, String argUserId,
            long argRetailLocationId) {
        if (!isValidCardNumber(argCardNumber)) {
            throw new CardNumberInvalidException("invalid loyalty card number [" + argCardNumber + "]");
        }
        ICustomerLoyaltyCard card = readCard(argCardNumber.trim());
        if (card == null) {
            throw new NoRecordsFoundException("no loyalty card [" + argCardNumber + "]");
        }
        if (isExpired(card.getExpirationDate())) {
            throw new CardExpiredException("loyalty card [" + argCardNumber + "] expired");
        }
        if (card.getLoyaltyAccounts().isEmpty() && card.getAwardAccounts().isEmpty()) {
            throw new NoActiveAccountsException("loyalty card [" + argCardNumber + "] has no accounts");
        }
        if (argCustomer != null && card.getPartyId() != 0 && card.getPartyId() != argCustomer.getPartyId()) {
            logger_.warn("loyalty card [{}] belongs to party {}, not {}", argCardNumber, card.getPartyId(),
                    argCustomer.getPartyId());
        }
        return card;
    }

    /**
     * Reads a card again, with its current balances.
     *
     * @param argCard the card
     * @param argUserId the associate
     * @param argRetailLocationId the store
     * @return the card as it is now
     * @see #lookupCard(String, IParty, String, long)
     */
    public ICustomerLoyaltyCard lookupCard(ICustomerLoyaltyCard argCard, String argUserId, long argRetailLocationId) {
        return lookupCard(argCard.getCardNumber(), null, argUserId, argRetailLocationId);
    }

    /**
     * Tells whether a card may be given to a customer. A valid number of a card that does not exist yet
     * may be: the card is made when it is assigned.
     *
     * @param argCustomer the customer
     * @param argCardNumber the card number
     * @param argUserId the associate
     * @param argRetailLocationId the store
     * @return the outcome
     */
    public CardLookupResultEnum checkCardAssignability(IParty argCustomer, String argCardNumber, String argUserId,
            long argRetailLocationId) {
        if (!isValidCardNumber(argCardNumber)) {
            return CardLookupResultEnum.INVALID_CARD;
        }
        ICustomerLoyaltyCard card;
        try {
            card = readCard(argCardNumber.trim());
        } catch (RuntimeException ex) {
            logger_.warn("cannot read loyalty card [{}]", argCardNumber, ex);
            return CardLookupResultEnum.COMMUNICATION_ERROR;
        }
        if (card == null) {
            return CardLookupResultEnum.ASSIGNABLE;
        }
        if (card.getPartyId() != 0) {
            return (argCustomer != null && argCustomer.getPartyId() == card.getPartyId())
                    ? CardLookupResultEnum.CARD_ALREADY_ASSIGNED_TO_CURRENT_CUSTOMER
                    : CardLookupResultEnum.CARD_ALREADY_ASSIGNED;
        }
        return isExpired(card.getExpirationDate()) ? CardLookupResultEnum.CARD_EXPIRED : CardLookupResultEnum.ASSIGNABLE;
    }

    /**
     * Gives a card to a customer (making the card and its accounts if needed).
     *
     * @param argCardNumber the card number
     * @param argCustomer the customer
     * @param argLoyaltyProgramId the loyalty program (null for the default one)
     * @param argOperatorId the associate
     * @param argRetailLocationId the store
     * @return the card
     * @throws ServiceException if the card cannot be given to the customer
     */
    public ICustomerLoyaltyCard assignCard(String argCardNumber, IParty argCustomer, String argLoyaltyProgramId,
            long argOperatorId, long argRetailLocationId) {
        CardLookupResultEnum check = checkCardAssignability(argCustomer, argCardNumber, null, argRetailLocationId);
        switch (check) {
            case ASSIGNABLE:
            case CARD_ALREADY_ASSIGNED_TO_CURRENT_CUSTOMER:
                break;
            case INVALID_CARD:
                throw new CardNumberInvalidException("invalid loyalty card number [" + argCardNumber + "]");
            case CARD_EXPIRED:
                throw new CardExpiredException("loyalty card [" + argCardNumber + "] expired");
            default:
                throw new ServiceException("loyalty card [" + argCardNumber + "] cannot be assigned: " + check);
        }
        String userId = String.valueOf(argOperatorId);
        String cardNumber = argCardNumber.trim();
        if (readCard(cardNumber) == null) {
            createCard(cardNumber, argCustomer, argLoyaltyProgramId, userId);
        } else {
            Map<String, Object> params = cardParams(cardNumber, userId);
            params.put("argPartyId", (argCustomer == null) ? null : argCustomer.getPartyId());
            DataFactory.executeQuery(LOY_CARD_SET_PARTY, params);
            ensureAccounts(readCard(cardNumber), argLoyaltyProgramId, userId);
        }
        journal(cardNumber, ActivityType.ASSIGN, "CARD", null, null, null, null, userId, null);
        return attachToCustomer(readCard(cardNumber), argCustomer);
    }

    /**
     * Makes a new card for a customer.
     *
     * @param argCustomer the customer
     * @param argUserId the associate
     * @param argRetailLocationId the store
     * @return the new card
     */
    public ICustomerLoyaltyCard generateCard(IParty argCustomer, String argUserId, long argRetailLocationId) {
        String cardNumber;
        do {
            long seq = SequenceFactory.getNextLongValue(CARD_SEQUENCE);
            cardNumber = String.format("7%04d%011d", argRetailLocationId % 10000, seq);
        } while (readCard(cardNumber) != null);
        createCard(cardNumber, argCustomer, null, argUserId);
        journal(cardNumber, ActivityType.ASSIGN, "CARD", null, null, null, null, argUserId, null);
        return attachToCustomer(readCard(cardNumber), argCustomer);
    }

    /**
     * Takes a card from its customer (e.g. when the loyalty purchase is voided).
     *
     * @param argCardNumber the card number
     * @param argCustomer the customer
     * @param argUserId the associate
     */
    public void unassignCard(String argCardNumber, IParty argCustomer, String argUserId) {
        if (readCard(argCardNumber) == null) {
            throw new NoRecordsFoundException("no loyalty card [" + argCardNumber + "]");
        }
        Map<String, Object> params = cardParams(argCardNumber, argUserId);
        params.put("argPartyId", null);
        DataFactory.executeQuery(LOY_CARD_SET_PARTY, params);
        journal(argCardNumber, ActivityType.UNASSIGN, "CARD", null, null, null, null, argUserId, null);
    }

    /**
     * Sets the expiration date of a card and its accounts (renewal, or undoing one).
     *
     * @param argCardNumber the card number
     * @param argExpirationDate the new expiration date
     * @param argUserId the associate
     * @throws CardExpDateErrorException if there is no date
     */
    public void extendCardExpirationDate(String argCardNumber, Date argExpirationDate, String argUserId) {
        if (argExpirationDate == null) {
            throw new CardExpDateErrorException("no expiration date for loyalty card [" + argCardNumber + "]");
        }
        if (readCard(argCardNumber) == null) {
            throw new NoRecordsFoundException("no loyalty card [" + argCardNumber + "]");
        }
        Map<String, Object> params = cardParams(argCardNumber, argUserId);
        params.put("argExpirationDate", argExpirationDate);
        DataFactory.executeQuery(LOY_CARD_SET_EXPIRATION, params);
        journal(argCardNumber, ActivityType.EXPIRATION_CHANGE, "CARD", null, null, null,
                DateUtils.formatIso(argExpirationDate), argUserId, null);
    }

    // ---- points ----

    /**
     * Works out the points a transaction earns, without changing the account.
     *
     * @param argTransaction the transaction
     * @return the points of the transaction and of the current card's points account once it is done
     */
    public ILoyaltyProformaResponse calculateLoyaltyProforma(IRetailTransaction argTransaction) {
        BigDecimal earned = calculatePoints(argTransaction);
        ICustomerLoyaltyCard card = _loyaltyMgr.getCurrentCard();
        BigDecimal balance = (card == null || card.getPrimaryLoyaltyAccount() == null) ? BigDecimal.ZERO
                : NumberUtils.nonNull(card.getPrimaryLoyaltyAccount().getAccountBalance());
        return new LoyaltyProformaResponse(earned, BigDecimal.ZERO, BigDecimal.ZERO, balance.add(earned),
                BigDecimal.ZERO, BigDecimal.ZERO);
    }

    /**
     * Adds the points a finished transaction earned (a return, or the post void of a sale, takes them
     * back) to the card's points account, turns whole LoyaltyPointsPerAward points into award coupons,
     * and keeps the card of the loyalty manager and of the transaction up to date. A failure is logged:
     * the sale is done anyway.
     *
     * @param argCard the card
     * @param argTransaction the transaction
     */
    public void updateLoyaltyAccountBalance(ICustomerLoyaltyCard argCard, IPosTransaction argTransaction) {
        if (argCard == null || !(argTransaction instanceof IRetailTransaction)) {
            return;
        }
        try {
            String cardNumber = argCard.getCardNumber();
            BigDecimal points = calculatePoints((IRetailTransaction) argTransaction);
            if (points.signum() == 0) {
                return;
            }
            String userId = argTransaction.getCreateUserId();
            ICustomerLoyaltyCard card = readCard(cardNumber);
            ensureAccounts(card, null, userId);
            Map<String, Object> params = cardParams(cardNumber, userId);
            params.put("argAccountId", cardNumber);
            params.put("argPoints", points);
            DataFactory.executeQuery(LOY_ACCOUNT_ADD_POINTS, params);
            PosTransactionId transId = (PosTransactionId) argTransaction.getObjectId();
            journal(cardNumber, ActivityType.EARN, "LOYALTY", cardNumber, points, null, null, userId, transId);
            if (((IRetailTransaction) argTransaction).getLoyaltyCard() == null) {
                // the card that earned (a return's, taken from its original sale) is the sale's: its post void finds it
                ((IRetailTransaction) argTransaction).setLoyaltyCard(cardNumber);
            }
            issueAwards(cardNumber, userId, transId);
            refreshCurrentCard(cardNumber);
            if (argTransaction instanceof AbstractDataModelImpl) {
                // the sale's card as read before (its receipt prints the card's points) is read again
                ((AbstractDataModelImpl) argTransaction).getLoadedRelations().remove("LoyaltyCardObject");
            }
            if (((IRetailTransaction) argTransaction).getCustomerParty() instanceof AbstractDataModelImpl) {
                // so are the customer's cards: saved with the sale, their award coupons as read before would
                // drop the award just issued (an owned list is saved as it is)
                ((AbstractDataModelImpl) ((IRetailTransaction) argTransaction).getCustomerParty()).getLoadedRelations()
                        .remove("LoyaltyCards");
            }
        } catch (RuntimeException ex) {
            logger_.error("cannot update the points of loyalty card [{}]", argCard.getCardNumber(), ex);
        }
    }

    // ---- awards ----

    /**
     * @return the discount that awards are redeemed as (the first discount of type
     *         {@value LoyaltyConstants#AWARD_DISCOUNT_TYPE_CODE} in effect), or null if none is set up
     */
    public Discount getAwardDiscount() {
        List<Discount> discounts = _discountLookup.getDiscounts(
                Collections.singletonList(LoyaltyConstants.AWARD_DISCOUNT_TYPE_CODE), null, null, DateUtils.getNewDate());
        return discounts.isEmpty() ? null : discounts.get(0);
    }

    /**
     * Redeems an amount of awards (AMOUNT redemption mode): the award coupons that expire first are used
     * first, the last one in part.
     *
     * @param argAccount the award account
     * @param argAmount the amount to redeem
     * @param argTransactionId the transaction redeeming them (may be null)
     * @param argUserId the associate
     * @return the account after the redemption; its award transaction id names the redemption and its
     *         affected awards are the coupons used, with the amount used of each
     * @throws ServiceException if the account does not hold that amount
     */
    public IAwardAccount redeemAwards(IAwardAccount argAccount, BigDecimal argAmount, PosTransactionId argTransactionId,
            String argUserId) {
        if (argAccount == null || !NumberUtils.isPositive(argAmount)) {
            throw new ServiceException("nothing to redeem");
        }
        List<IAwardAccountCoupon> coupons = new ArrayList<>(LoyaltyUtils.getAvailableAwardCoupons(argAccount));
        coupons.sort(Comparator.comparing(IAwardAccountCoupon::getExpirationDate,
                Comparator.nullsLast(Comparator.naturalOrder())));
        BigDecimal available = BigDecimal.ZERO;
        for (IAwardAccountCoupon coupon : coupons) {
            available = available.add(coupon.getAmount());
        }
        if (argAmount.compareTo(available) > 0) {
            throw new ServiceException("award account [" + argAccount.getAccountId() + "] holds " + available
                    + ", not " + argAmount);
        }
        Map<IAwardAccountCoupon, BigDecimal> used = new LinkedHashMap<>();
        BigDecimal remaining = argAmount;
        for (IAwardAccountCoupon coupon : coupons) {
            if (remaining.signum() <= 0) {
                break;
            }
            BigDecimal take = coupon.getAmount().min(remaining);
            used.put(coupon, take);
            remaining = remaining.subtract(take);
        }
        return redeem(argAccount, used, argTransactionId, argUserId);
    }

    /**
     * Redeems chosen award coupons (COUPON redemption mode), up to the amount the transaction may take
     * (the account's available award balance).
     *
     * @param argAccount the award account
     * @param argCoupons the coupons chosen
     * @param argPartialAllowed true if a coupon worth more than the transaction may take keeps the rest,
     *        false if it is used up anyway
     * @param argTransactionId the transaction redeeming them (may be null)
     * @param argUserId the associate
     * @return the account after the redemption (see {@link #redeemAwards(IAwardAccount, BigDecimal,
     *         PosTransactionId, String)})
     */
    public IAwardAccount redeemAwards(IAwardAccount argAccount, List<IAwardAccountCoupon> argCoupons,
            boolean argPartialAllowed, PosTransactionId argTransactionId, String argUserId) {
        if (argAccount == null || argCoupons == null || argCoupons.isEmpty()) {
            throw new ServiceException("no awards to redeem");
        }
        BigDecimal remaining = argAccount.getAvailableAwardBalance();
        Map<IAwardAccountCoupon, BigDecimal> used = new LinkedHashMap<>();
        Map<IAwardAccountCoupon, BigDecimal> discounted = new HashMap<>();
        for (IAwardAccountCoupon coupon : argCoupons) {
            BigDecimal amount = NumberUtils.nonNull(coupon.getAmount());
            BigDecimal applied = (remaining == null) ? amount : amount.min(remaining.max(BigDecimal.ZERO));
            used.put(coupon, argPartialAllowed ? applied : amount);
            discounted.put(coupon, applied);
            if (remaining != null) {
                remaining = remaining.subtract(applied);
            }
        }
        IAwardAccount result = redeem(argAccount, used, argTransactionId, argUserId);
        // the discounts take what the transaction can take, even where a whole coupon was used up
        for (IAwardAccountCoupon affected : result.getAffectedAwards()) {
            for (Map.Entry<IAwardAccountCoupon, BigDecimal> e : discounted.entrySet()) {
                if (e.getKey().getCouponId().equals(affected.getCouponId())) {
                    set(affected, "Amount", e.getValue());
                }
            }
        }
        return result;
    }

    /**
     * Uses entitlement (deal) coupons of a card.
     *
     * @param argAccount the award account the coupons belong to
     * @param argCoupons the coupons (only their ids are read)
     * @param argTransactionId the transaction using them (may be null)
     * @param argUserId the associate
     * @return the account; its award transaction id names the redemption
     */
    public IAwardAccount redeemDealCoupons(IAwardAccount argAccount, List<IAwardAccountCoupon> argCoupons,
            PosTransactionId argTransactionId, String argUserId) {
        if (argAccount == null) {
            throw new ServiceException("no award account");
        }
        ICustomerLoyaltyCard card = readCard(argAccount.getCardNumber());
        if (card == null) {
            throw new NoRecordsFoundException("no loyalty card [" + argAccount.getCardNumber() + "]");
        }
        String activityId = nextActivityId();
        int line = 0;
        for (IAwardAccountCoupon wanted : argCoupons) {
            IAwardAccountCoupon deal = null;
            for (IAwardAccountCoupon candidate : card.getCustomerDeals()) {
                if (candidate.getCouponId().equals(wanted.getCouponId())
                        && argAccount.getAccountId().equals(candidate.getAccountId())) {
                    deal = candidate;
                }
            }
            if (deal == null) {
                throw new NoRecordsFoundException("no entitlement coupon [" + wanted.getCouponId() + "]");
            }
            line++;
            journalLine(activityId, line, deal.getCardNumber(), ActivityType.DEAL_REDEEM, "AWARD", deal.getAccountId(),
                    deal.getAmount(), deal, null, argUserId, argTransactionId, null);
            Map<String, Object> params = couponParams(deal, argUserId);
            DataFactory.executeQuery(AWD_COUPON_DELETE, params);
        }
        return afterRedemption(argAccount, activityId, Collections.emptyMap(), argUserId);
    }

    /**
     * Voids a redemption: the award coupons get back what was taken, the entitlement coupons used are
     * given back.
     *
     * @param argAccount the award account
     * @param argRedemptionId the award transaction id of the redemption
     * @param argTransactionId the transaction voiding it (may be null)
     * @param argReasonCode the void reason
     * @param argUserId the associate
     * @param argDealRedemption true for a redemption of entitlement coupons, false for awards
     * @return the account; its award transaction id names the void
     * @throws NoRecordsFoundException if there is no such redemption (or it was voided already)
     */
    public IAwardAccount voidAwardRedemption(IAwardAccount argAccount, String argRedemptionId,
            PosTransactionId argTransactionId, String argReasonCode, String argUserId, boolean argDealRedemption) {
        if (argAccount == null || StringUtils.isEmpty(argRedemptionId)) {
            throw new NoRecordsFoundException("no redemption to void");
        }
        Map<String, Object> params = cardParams(argAccount.getCardNumber(), argUserId);
        params.put("argActivityId", argRedemptionId);
        List<DefaultQueryResult> rows = DataFactory.getObjectByQueryNoThrow(LOY_ACTIVITY_BY_ID, params);
        if (rows.isEmpty() || Boolean.TRUE.equals(rows.get(0).get("VOID"))) {
            throw new NoRecordsFoundException("no redemption [" + argRedemptionId + "] to void");
        }
        String voidId = nextActivityId();
        int line = 0;
        for (DefaultQueryResult row : rows) {
            String type = (String) row.get("ACTIVITY_TYPE");
            boolean deal = ActivityType.DEAL_REDEEM.name().equals(type);
            if (!deal && !ActivityType.REDEEM.name().equals(type)) {
                continue;
            }
            String couponId = (String) row.get("COUPON_ID");
            BigDecimal amount = (BigDecimal) row.get("AMOUNT");
            BigDecimal giveBack = deal ? amount : NumberUtils.nonNull(amount).negate();
            IAwardAccountCoupon coupon = findCoupon(argAccount, couponId);
            Map<String, Object> couponParams = new HashMap<>(params);
            couponParams.put("argAccountId", row.get("ACCOUNT_ID"));
            couponParams.put("argCouponId", couponId);
            couponParams.put("argDealId", row.get("DEAL_ID"));
            couponParams.put("argDescription", row.get("DESCRIPTION"));
            couponParams.put("argExpirationDate", row.get("COUPON_EXPIRATION_DATE"));
            couponParams.put("argAmount", (coupon == null || deal) ? giveBack
                    : NumberUtils.nonNull(coupon.getAmount()).add(giveBack));
            DataFactory.executeQuery(AWD_COUPON_SAVE, couponParams);
            line++;
            Map<String, Object> entry = activityParams(voidId, line, argAccount.getCardNumber(),
                    ActivityType.VOID_REDEEM, "AWARD", (String) row.get("ACCOUNT_ID"), deal ? null : giveBack,
                    argUserId, argTransactionId);
            entry.put("argCouponId", couponId);
            entry.put("argDealId", row.get("DEAL_ID"));
            entry.put("argDescription", row.get("DESCRIPTION"));
            entry.put("argCouponExpirationDate", row.get("COUPON_EXPIRATION_DATE"));
            entry.put("argReasonCode", argReasonCode);
            writeJournal(entry);
        }
        params.put("argVoidedById", voidId);
        DataFactory.executeQuery(LOY_ACTIVITY_SET_VOID, params);
        logger_.debug("voided {} redemption [{}] as [{}]", argDealRedemption ? "deal" : "award", argRedemptionId, voidId);
        return afterRedemption(argAccount, voidId, Collections.emptyMap(), argUserId);
    }

    // ---- history ----

    /**
     * @param argCard the card
     * @param argUserId the associate
     * @param argDays how many days back (0 or less for all)
     * @return what happened on the card, newest first; if there is more than can be shown, a last entry
     *         marked "too many records"
     */
    public List<LoyaltyHistoryListElement> getLoyaltyAndAwardHistory(ICustomerLoyaltyCard argCard, String argUserId,
            int argDays) {
        Map<String, Object> params = cardParams(argCard.getCardNumber(), argUserId);
        params.put("argSince", (argDays > 0) ? DateUtils.dateAdd(CalendarField.DAY, -argDays, DateUtils.getStartOfDay()) : null);
        List<LoyaltyHistoryListElement> rows = new ArrayList<>(DataFactory.getObjectByQueryNoThrow(LOY_ACTIVITY_HISTORY, params));
        if (rows.size() > MAX_HISTORY) {
            rows = new ArrayList<>(rows.subList(0, MAX_HISTORY));
            LoyaltyHistoryListElement more = new LoyaltyHistoryListElement();
            more.setCardNumber(argCard.getCardNumber());
            more.setDescription("_loyaltyHistoryTooManyRecords");
            more.setTooManyRecords(true);
            rows.add(more);
        }
        return rows;
    }

    // ---- helpers ----

    private IAwardAccount redeem(IAwardAccount argAccount, Map<IAwardAccountCoupon, BigDecimal> argUsed,
            PosTransactionId argTransactionId, String argUserId) {
        String activityId = nextActivityId();
        int line = 0;
        for (Map.Entry<IAwardAccountCoupon, BigDecimal> e : argUsed.entrySet()) {
            IAwardAccountCoupon coupon = e.getKey();
            BigDecimal taken = e.getValue();
            Map<String, Object> params = couponParams(coupon, argUserId);
            params.put("argAccountId", argAccount.getAccountId());
            params.put("argCardNumber", argAccount.getCardNumber());
            BigDecimal left = NumberUtils.nonNull(coupon.getAmount()).subtract(taken);
            params.put("argAmount", left);
            // a coupon used up stays on the card with nothing left (LoyaltyUtils.getAvailableAwardCoupons leaves it
            // out; AddTransDiscountsToNewItemWorker names the card's first coupon); a void of the redemption gives
            // the amount back from the journal
            DataFactory.executeQuery(AWD_COUPON_SAVE, params);
            line++;
            journalLine(activityId, line, argAccount.getCardNumber(), ActivityType.REDEEM, "AWARD",
                    argAccount.getAccountId(), taken.negate(), coupon, null, argUserId, argTransactionId, null);
        }
        return afterRedemption(argAccount, activityId, argUsed, argUserId);
    }

    /** Brings the account's balance up to date and returns it with the redemption's id and affected coupons. */
    private IAwardAccount afterRedemption(IAwardAccount argAccount, String argActivityId,
            Map<IAwardAccountCoupon, BigDecimal> argUsed, String argUserId) {
        Map<String, Object> params = cardParams(argAccount.getCardNumber(), argUserId);
        params.put("argAccountId", argAccount.getAccountId());
        params.put("argActivityId", argActivityId);
        DataFactory.executeQuery(AWD_ACCOUNT_UPDATE, params);

        AwardAccountId id = new AwardAccountId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setCardNumber(argAccount.getCardNumber());
        id.setAccountId(argAccount.getAccountId());
        IAwardAccount stored = DataFactory.getObjectByIdNoThrow(id);
        IAwardAccount result = DataFactory.createTransientObject(IAwardAccount.class);
        result.setObjectId(id);
        set(result, "AccountBalance", (stored == null) ? null : stored.getAccountBalance());
        set(result, "AvailableAwardBalance", argAccount.getAvailableAwardBalance());
        set(result, "AwardTransactionId", argActivityId);
        for (Map.Entry<IAwardAccountCoupon, BigDecimal> e : argUsed.entrySet()) {
            IAwardAccountCoupon affected = DataFactory.createTransientObject(IAwardAccountCoupon.class);
            affected.setCouponId(e.getKey().getCouponId());
            affected.setDealId(e.getKey().getDealId());
            set(affected, "AccountId", argAccount.getAccountId());
            set(affected, "CardNumber", argAccount.getCardNumber());
            set(affected, "Amount", e.getValue());
            set(affected, "Description", e.getKey().getDescription());
            result.getAffectedAwards().add(affected);
        }
        refreshCurrentCard(argAccount.getCardNumber());
        return result;
    }

    /** Turns whole LoyaltyPointsPerAward points of a card into award coupons. */
    private void issueAwards(String argCardNumber, String argUserId, PosTransactionId argTransactionId) {
        BigDecimal perAward = _sysConfig.getLoyaltyPointsPerAward();
        BigDecimal awardAmount = _sysConfig.getLoyaltyAwardAmount();
        ICustomerLoyaltyCard card = readCard(argCardNumber);
        ICustomerLoyaltyAccount points = (card == null) ? null : card.getPrimaryLoyaltyAccount();
        if (points == null || !NumberUtils.isPositive(perAward) || !NumberUtils.isPositive(awardAmount)) {
            return;
        }
        BigDecimal awards = NumberUtils.nonNull(points.getAccountBalance()).divide(perAward, 0, RoundingMode.DOWN);
        if (awards.signum() <= 0) {
            return;
        }
        BigDecimal pointsUsed = awards.multiply(perAward);
        Map<String, Object> params = cardParams(argCardNumber, argUserId);
        params.put("argAccountId", points.getAccountId());
        params.put("argPoints", pointsUsed.negate());
        DataFactory.executeQuery(LOY_ACCOUNT_ADD_POINTS, params);
        journal(argCardNumber, ActivityType.AWARD_ISSUE, "LOYALTY", points.getAccountId(), pointsUsed.negate(), null,
                null, argUserId, argTransactionId);

        Map<String, Object> coupon = cardParams(argCardNumber, argUserId);
        coupon.put("argAccountId", AWARD_ACCOUNT_ID);
        coupon.put("argCouponId", "AWD-" + SequenceFactory.getNextLongValue(AWARD_COUPON_SEQUENCE));
        coupon.put("argAmount", awards.multiply(awardAmount));
        coupon.put("argDealId", null);
        coupon.put("argDescription", "Loyalty award");
        coupon.put("argExpirationDate",
                DateUtils.dateAdd(CalendarField.DAY, _sysConfig.getLoyaltyAwardValidDays(), DateUtils.getStartOfDay()));
        DataFactory.executeQuery(AWD_COUPON_SAVE, coupon);
        journal(argCardNumber, ActivityType.AWARD_ISSUE, "AWARD", AWARD_ACCOUNT_ID, awards.multiply(awardAmount),
                (String) coupon.get("argCouponId"), null, argUserId, argTransactionId);
        Map<String, Object> account = cardParams(argCardNumber, argUserId);
        account.put("argAccountId", AWARD_ACCOUNT_ID);
        account.put("argActivityId", null);
        DataFactory.executeQuery(AWD_ACCOUNT_UPDATE, account);
    }

    /** The points of the sale and return lines of a transaction (whole points, rounded down). */
    private BigDecimal calculatePoints(IRetailTransaction argTransaction) {
        if (argTransaction == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal amount = BigDecimal.ZERO;
        for (IRetailTransactionLineItem line : argTransaction.getRetailTransactionLineItems()) {
            if (line.getVoid() || !(line instanceof ISaleReturnLineItem)) {
                continue;
            }
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) line;
            BigDecimal lineAmount = (saleLine.getNetAmount() != null) ? saleLine.getNetAmount() : saleLine.getExtendedAmount();
            lineAmount = NumberUtils.nonNull(lineAmount);
            if (saleLine.getReturn() && lineAmount.signum() > 0) {
                lineAmount = lineAmount.negate();
            }
            amount = amount.add(lineAmount);
        }
        BigDecimal points = amount.multiply(_sysConfig.getLoyaltyPointsPerCurrencyUnit()).setScale(0, RoundingMode.DOWN);
        // a post-voided transaction takes back what it earned
        return argTransaction.getPostVoid() ? points.negate() : points;
    }

    private void createCard(String argCardNumber, IParty argCustomer, String argProgramId, String argUserId) {
        Map<String, Object> params = cardParams(argCardNumber, argUserId);
        params.put("argPartyId", (argCustomer == null) ? null : argCustomer.getPartyId());
        params.put("argExpirationDate", newExpirationDate());
        DataFactory.executeQuery(LOY_CARD_INSERT, params);
        ensureAccounts(readCard(argCardNumber), argProgramId, argUserId);
    }

    /** Makes the points and award accounts of a card that it lacks. */
    private void ensureAccounts(ICustomerLoyaltyCard argCard, String argProgramId, String argUserId) {
        if (argCard == null) {
            return;
        }
        Map<String, Object> params = cardParams(argCard.getCardNumber(), argUserId);
        if (argCard.getLoyaltyAccounts().isEmpty()) {
            params.put("argAccountId", argCard.getCardNumber());
            params.put("argLoyaltyProgramId", (argProgramId == null) ? DEFAULT_PROGRAM_ID : argProgramId);
            params.put("argExpirationDate", argCard.getExpirationDate());
            DataFactory.executeQuery(LOY_ACCOUNT_INSERT, params);
        }
        if (argCard.getAwardAccounts().isEmpty()) {
            params.put("argAccountId", AWARD_ACCOUNT_ID);
            DataFactory.executeQuery(AWD_ACCOUNT_INSERT, params);
        }
    }

    private static ICustomerLoyaltyCard attachToCustomer(ICustomerLoyaltyCard argCard, IParty argCustomer) {
        if (argCard != null && argCustomer != null) {
            List<ICustomerLoyaltyCard> cards = new ArrayList<>();
            for (ICustomerLoyaltyCard card : argCustomer.getLoyaltyCards()) {
                if (!card.getCardNumber().equalsIgnoreCase(argCard.getCardNumber())) {
                    cards.add(card);
                }
            }
            if (cards.size() == argCustomer.getLoyaltyCards().size()) {
                argCustomer.addLoyaltyCard(argCard);
            } else {
                cards.add(argCard);
                argCustomer.setLoyaltyCards(cards);
            }
        }
        return argCard;
    }

    /** Puts the card as it is now into the loyalty manager, if it is the current card. */
    private void refreshCurrentCard(String argCardNumber) {
        ICustomerLoyaltyCard current = (_loyaltyMgr == null) ? null : _loyaltyMgr.getCurrentCard();
        if (current != null && current.getCardNumber().equalsIgnoreCase(argCardNumber)) {
            ICustomerLoyaltyCard fresh = readCard(argCardNumber);
            if (fresh != null) {
                if (current.getPrimaryAwardAccount() != null && fresh.getPrimaryAwardAccount() != null) {
                    fresh.getPrimaryAwardAccount().setAvailableAwardBalance(
                            current.getPrimaryAwardAccount().getAvailableAwardBalance());
                }
                _loyaltyMgr.setCurrentCard(fresh);
            }
        }
    }

    private static IAwardAccountCoupon findCoupon(IAwardAccount argAccount, String argCouponId) {
        ICustomerLoyaltyCard card = readCard(argAccount.getCardNumber());
        if (card != null) {
            // an award (a coupon of the account) or an entitlement (a coupon of a deal)
            List<IAwardAccountCoupon> coupons = new ArrayList<>(card.getCustomerDeals());
            for (IAwardAccount account : card.getAwardAccounts()) {
                coupons.addAll(account.getAwardCoupons());
            }
            for (IAwardAccountCoupon coupon : coupons) {
                if (coupon.getCouponId().equals(argCouponId)) {
                    return coupon;
                }
            }
        }
        return null;
    }

    private static ICustomerLoyaltyCard readCard(String argCardNumber) {
        if (StringUtils.isEmpty(argCardNumber)) {
            return null;
        }
        CustomerLoyaltyCardId id = new CustomerLoyaltyCardId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setCardNumber(argCardNumber);
        return DataFactory.getObjectByIdNoThrow(id);
    }

    private Date newExpirationDate() {
        Integer days = _sysConfig.getCardExpirationDateRenewDays();
        return DateUtils.dateAdd(CalendarField.DAY, (days == null) ? 365 : days, DateUtils.getStartOfDay());
    }

    private static boolean isExpired(Date argExpirationDate) {
        return argExpirationDate != null && argExpirationDate.before(DateUtils.getStartOfDay());
    }

    private static boolean isValidCardNumber(String argCardNumber) {
        return argCardNumber != null && CARD_NUMBER.matcher(argCardNumber.trim()).matches();
    }

    private static String nextActivityId() {
        IPersistenceDefaults defaults = DataFactory.getPersistenceDefaults();
        Integer store = (defaults == null) ? null : defaults.getRetailLocationId();
        return ((store == null) ? 0 : store) + "-" + SequenceFactory.getNextLongValue(ACTIVITY_SEQUENCE);
    }

    private void journal(String argCardNumber, ActivityType argType, String argAccountType, String argAccountId,
            BigDecimal argAmount, String argCouponId, String argDescription, String argUserId,
            PosTransactionId argTransactionId) {
        Map<String, Object> params = activityParams(nextActivityId(), 1, argCardNumber, argType, argAccountType,
                argAccountId, argAmount, argUserId, argTransactionId);
        params.put("argCouponId", argCouponId);
        params.put("argDescription", argDescription);
        writeJournal(params);
    }

    private static void journalLine(String argActivityId, int argLine, String argCardNumber, ActivityType argType,
            String argAccountType, String argAccountId, BigDecimal argAmount, IAwardAccountCoupon argCoupon,
            String argReasonCode, String argUserId, PosTransactionId argTransactionId, String argDescription) {
        Map<String, Object> params = activityParams(argActivityId, argLine, argCardNumber, argType, argAccountType,
                argAccountId, argAmount, argUserId, argTransactionId);
        params.put("argCouponId", argCoupon.getCouponId());
        params.put("argDealId", argCoupon.getDealId());
        params.put("argDescription", (argDescription != null) ? argDescription : argCoupon.getDescription());
        params.put("argCouponExpirationDate", argCoupon.getExpirationDate());
        params.put("argReasonCode", argReasonCode);
        writeJournal(params);
    }

    /** Writes a journal entry; a failure is logged (the change it records is made anyway). */
    private static void writeJournal(Map<String, Object> argParams) {
        try {
            DataFactory.executeQuery(LOY_ACTIVITY_INSERT, argParams);
        } catch (RuntimeException ex) {
            logger_.warn("cannot write loyalty journal entry {}", argParams.get("argActivityId"), ex);
        }
    }

    private static Map<String, Object> activityParams(String argActivityId, int argLine, String argCardNumber,
            ActivityType argType, String argAccountType, String argAccountId, BigDecimal argAmount, String argUserId,
            PosTransactionId argTransactionId) {
        Map<String, Object> params = cardParams(argCardNumber, argUserId);
        params.put("argActivityId", argActivityId);
        params.put("argLineNumber", argLine);
        params.put("argAccountId", argAccountId);
        params.put("argAccountType", argAccountType);
        params.put("argActivityType", argType.name());
        params.put("argAmount", argAmount);
        params.put("argCouponId", null);
        params.put("argDealId", null);
        params.put("argDescription", null);
        params.put("argCouponExpirationDate", null);
        params.put("argReasonCode", null);
        params.put("argRetailLocationId", (argTransactionId == null) ? null : argTransactionId.getRetailLocationId());
        params.put("argBusinessDate", (argTransactionId == null) ? null : argTransactionId.getBusinessDate());
        params.put("argWorkstationId", (argTransactionId == null) ? null : argTransactionId.getWorkstationId());
        params.put("argTransactionSequence", (argTransactionId == null) ? null : argTransactionId.getTransactionSequence());
        return params;
    }

    private static Map<String, Object> couponParams(IAwardAccountCoupon argCoupon, String argUserId) {
        Map<String, Object> params = cardParams(argCoupon.getCardNumber(), argUserId);
        params.put("argAccountId", argCoupon.getAccountId());
        params.put("argCouponId", argCoupon.getCouponId());
        params.put("argAmount", argCoupon.getAmount());
        params.put("argDealId", argCoupon.getDealId());
        params.put("argDescription", argCoupon.getDescription());
        params.put("argExpirationDate", argCoupon.getExpirationDate());
        return params;
    }

    private static Map<String, Object> cardParams(String argCardNumber, String argUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argCardNumber", argCardNumber);
        params.put("argUserId", argUserId);
        params.put("argNow", DateUtils.getNewDate());
        return params;
    }

    /** Sets a property of a model (loyalty models only declare the getters their callers read). */
    private static void set(IDataModel argModel, String argProperty, Object argValue) {
        ((IDataModelImpl) argModel).setValue(argProperty, argValue);
    }

    private static IQueryKey<?> key(String argName) {
        return new QueryKey<>(argName, Object.class);
    }
}
