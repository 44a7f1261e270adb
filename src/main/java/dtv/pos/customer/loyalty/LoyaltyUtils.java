package dtv.pos.customer.loyalty;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import dtv.xst.dao.cat.ICustomerLoyaltyAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.cat.IHasExpirationDate;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.IParty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Static helpers for loyalty cards, accounts and award coupons. Valid generally means non-null and
 * not past the expiration date.
 */
public class LoyaltyUtils {

    /**
     * Gets the available award coupon account elements for the specified award account.
     *
     * @param argAccount The award account.
     * @return The available award coupon accounts.
     */
    public static List<IAwardAccountCoupon> getAvailableAwardCoupons(IAwardAccount argAccount) {
        // argAccount must not be null. Expired coupons and coupons with a zero or negative amount
        // are left out.
        ArrayList<IAwardAccountCoupon> coupons = new ArrayList<>();
        for (IAwardAccountCoupon coupon : argAccount.getAwardCoupons()) {
            if (LoyaltyUtils.isValid(coupon) && NumberUtils.isPositive(coupon.getAmount())) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    /**
     * Gets the available loyalty account balance for the specified card.
     *
     * @param argCard The loyalty card.
     * @return The available loyalty points.
     */
    public static BigDecimal getAvailableLoyaltyBalance(ICustomerLoyaltyCard argCard) {
        BigDecimal balance = BigDecimal.ZERO;
        if (argCard != null && argCard.getPrimaryLoyaltyAccount() != null) {
            ICustomerLoyaltyAccount account = argCard.getPrimaryLoyaltyAccount();
            if (LoyaltyUtils.isValid(account)) {
                // An expired account contributes nothing; a null balance counts as zero.
                balance = balance.add(NumberUtils.nonNull(account.getAccountBalance()));
            }
        }

        // A negative balance is reported as zero, e.g. -25 returns 0.
        return NumberUtils.isNegative(balance) ? BigDecimal.ZERO : balance;
    }

    /**
     * Gets the customer affiliated groups for the specified customer. The returned value will include
     * the default group if either the provided {@code IParty} is null or if the customer is not assigned
     * to any group.
     *
     * @param argCustomer The customer.
     * @param isLoyaltyIncluded Flag indicating whether the group information from the loyalty card should be included.
     * @return The customer affiliated groups.
     */
    public static Collection<String> getCustomerGroups(IParty argCustomer, boolean isLoyaltyIncluded) {
        // A set, so two cards in the same program yield one group; order is not kept.
        Collection<String> groups = new HashSet<>();
        boolean isActiveEmployee = false;

        // Add the card group
        if (isLoyaltyIncluded && argCustomer != null) {
            for (ICustomerLoyaltyCard card : argCustomer.getLoyaltyCards()) {
                String cardGroup = LoyaltyUtils.getLoyaltyCardGroup(card);
                if (cardGroup != null) {
                    groups.add(cardGroup);
                }
            }
        }
        
        // Now add the personal groups - we ensure this is added second as employee can be membership group
        if (argCustomer != null) {
            // Personal groups come after card groups so the employee check below can also strip an
            // employee group that came from a card program.
            for (ICustomerAffiliation group : argCustomer.getCustomerGroups()) {
                groups.add(group.getCustomerGroupId());
            }
            
            if (CustomerUtil.isEmployee(argCustomer)) {
                isActiveEmployee = true;
                groups.add(CustomerHelper.getEmployeeCustomerGroup());
            } else {
                // A non-employee never keeps the employee group, whatever source supplied it.
                groups.remove(CustomerHelper.getEmployeeCustomerGroup());
            }
         }

        // Add the default group - we do this last, depending on if an employees should be included in the default.
        if (argCustomer == null || groups.isEmpty() || !isActiveEmployee
                || ConfigurationMgr.getIncludeEmployeeInDefaultGroup()) {
            groups.add(CustomerHelper.getDefaultCustomerGroup());
        }

        return groups;
    }

    /**
     * Gets the customer affiliated group for the specified loyalty card.
     *
     * @param argCard The loyalty card.
     * @return The affiliated group of the loyalty card.
     */
    public static String getLoyaltyCardGroup(ICustomerLoyaltyCard argCard) {
        String group = null;
        // Expired cards, cards with no valid account, and accounts with an empty program id yield
        // no group.
        if (LoyaltyUtils.isValid(argCard) && argCard.getPrimaryLoyaltyAccount() != null &&
                !StringUtils.isEmpty(argCard.getPrimaryLoyaltyAccount().getLoyaltyProgramId())) {
            group = argCard.getPrimaryLoyaltyAccount().getLoyaltyProgramId();
        }

        return group;
    }

    /**
     * Gets the total available award balance for the specified card.
     *
     * @param argCard The loyalty card.
     * @return The sum of all available award coupons.
     */
    public static BigDecimal getTotalAwardBalance(ICustomerLoyaltyCard argCard) {
        BigDecimal balance = BigDecimal.ZERO;
        if (argCard != null && argCard.getPrimaryAwardAccount() != null) {
            IAwardAccount account = argCard.getPrimaryAwardAccount();
            // Only unexpired, positive coupons are summed, e.g. 10 and 5 plus an expired 20 gives
            // 15.
            for (IAwardAccountCoupon coupon : getAvailableAwardCoupons(account)) {
                balance = balance.add(coupon.getAmount());
            }
        }

        return NumberUtils.isNegative(balance) ? BigDecimal.ZERO : balance;
    }

    /**
     * Determines if the linked customer has a loyalty card as a member of a loyalty program.
     *
     * @param argCustomer The linked customer.
     * @return True if the customer has a loyalty card.
     */
    public static boolean hasLoyaltyCard(IParty argCustomer) {
        // Counts any card, valid or expired; getLoyaltyCards is expected to be non-null.
        return argCustomer != null && !argCustomer.getLoyaltyCards().isEmpty();
    }

    /**
     * Determines if the expiration date specified occurs within the configured card expiration notice threshold,
     * meaning the nearness of the card expiration is within the configured card expiration notice threshold.
     * 
     * @param argExpirationDate The card expiration date.
     * @return True if the expiration date falls within the configure card expiration notice threshold,
     *     false otherwise.
     */
    public static boolean isInsideCardExpirationNoticeThreshold(Date argExpirationDate,
            TransDateProvider argTransDateProvider) {
        boolean insideThreshold = false;
        // With no configured threshold, or no expiration date, the result is always false.
        Integer expirationThresholdDays = ConfigurationMgr.getCardExpirationNoticeThreshold();

        if ((argExpirationDate != null) && (expirationThresholdDays != null)) {
            // Measured from the transaction date, not the clock. With 30 days, expiring on day 30
            // is inside, day 31 is not, and an already passed date is inside.
            Date thresholdDate = DateUtils.dateAdd(
                    CalendarField.DAY, expirationThresholdDays, argTransDateProvider.getDate());

            // Threshold has been met if the expiration date is equal to or occurs before the unexpired boundary 
            insideThreshold = !argExpirationDate.after(thresholdDate); 
        }

        return insideThreshold;
    }

    /**
     * Determines if a customer can participate in the loyalty program.
     *
     * @param argCustomer The customer.
     * @return True if the customer can participate in the loyalty program.
     */
    public static boolean isLoyaltyEligible(IParty argCustomer) {
        // At this time, anyone can participate.
        return argCustomer != null;
    }

    /**
     * Determines whether an award account is valid, meaning it has a non-null reference.
     *
     * @param argAccount The award account.
     * @return True if the award account is valid.
     */
    public static boolean isValid(IAwardAccount argAccount) {
        // Award accounts have no expiration check; any non-null account is valid.
        return argAccount != null;
    }

    /**
     * Determines whether an award account coupon is valid.
     *
     * @param argCoupon The award account coupon.
     * @return True if the award account coupon is valid.
     */
    public static boolean isValid(IAwardAccountCoupon argCoupon) {
        return argCoupon != null && !isExpired(argCoupon);
    }

    /**
     * Determines whether a loyalty account is valid.
     *
     * @param argAccount The loyalty account.
     * @return True if the loyalty account is valid or has no expiration date.
     */
    public static boolean isValid(ICustomerLoyaltyAccount argAccount) {
        return argAccount != null && !isExpired(argAccount);
    }

    /**
     * Determines whether the loyalty card is valid, meaning it is not expired and has at least one valid account.
     *
     * @param argCard The loyalty card.
     * @return True if the loyalty card is valid.
     */
    public static boolean isValid(ICustomerLoyaltyCard argCard) {
        boolean valid = false;

        // Valid when unexpired and holding any valid loyalty account or any non-null award
        // account, even one whose coupons have all expired.
        if (argCard != null && !isExpired(argCard)) {
            for (ICustomerLoyaltyAccount loyaltyAccount : argCard.getLoyaltyAccounts()) {
                if (isValid(loyaltyAccount)) {
                    valid = true;
                    break;
                }
            }

            if (!valid) {
                for (IAwardAccount awardAccount : argCard.getAwardAccounts()) {
                    if (isValid(awardAccount)) {
                        valid = true;
                        break;
                    }
                }
            }
        }

        return valid;
    }

    /**
     * Determine if the given model's expiration date has passed.
     * @return True if the model has an expiration date that is before the current date.
     */
    protected static boolean isExpired(IHasExpirationDate argModel) {

        // A null expiration date never expires; a card stays valid until the current date is after
        // its expiration date.
        return argModel != null && argModel.getExpirationDate() != null
                && DateUtils.getNewDate().after(argModel.getExpirationDate());
    }

}
