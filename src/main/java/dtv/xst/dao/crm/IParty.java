package dtv.xst.dao.crm;

import java.util.Date;
import java.util.List;

import dtv.data2.access.IHasDataProperty;
import dtv.event.EventEnum;
import dtv.util.IName;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.prc.DealId;

/**
 * A party: a customer, an employee's person record, a supplier...
 */
public interface IParty
        extends IHasDataProperty<IPartyProperty>, IName {

    /** Event posted when customer notes get an addition. */
    EventEnum ADD_CUSTOMERNOTES = new EventEnum("add CustomerNotes");

    /** Event posted when loyalty cards get an addition. */
    EventEnum ADD_LOYALTYCARDS = new EventEnum("add LoyaltyCards");

    /**
     * Adds a customer note.
     * @param argCustomerNote the customer note
     */
    void addCustomerNote(ICustomerNote argCustomerNote);

    /**
     * Adds a loyalty card (posts {@link #ADD_LOYALTYCARDS}).
     * @param argLoyaltyCard the loyalty card
     */
    void addLoyaltyCard(ICustomerLoyaltyCard argLoyaltyCard);

    /**
     * Adds a party locale information.
     * @param argPartyLocaleInformation the party locale information
     */
    void addPartyLocaleInformation(IPartyLocaleInformation argPartyLocaleInformation);

    /** @return the active */
    boolean getActive();

    /**
     * Returns the party's id as known to another system.
     * @param argOwner the owner of the alternate id
     * @return the alternate id, or null
     */
    String getAlternatePartyId(String argOwner);

    /** @return the alternate party ids */
    List<IPartyIdCrossReference> getAlternatePartyIds();

    /** @return the anniversary date */
    Date getAnniversaryDate();

    /** @return the birth date */
    Date getBirthDate();

    /** @return the contact pref */
    String getContactPref();

    /** @return the customer groups */
    List<ICustomerAffiliation> getCustomerGroups();

    /** @return the customer id */
    String getCustomerId();

    /** @return the customer notes */
    List<ICustomerNote> getCustomerNotes();

    /** @return the customer payment cards */
    List<ICustomerPaymentCard> getCustomerPaymentCards();

    /** @return the email address */
    String getEmailAddress();

    /** @return the email contact */
    boolean getEmailContact();

    /** @return the email rcpts */
    boolean getEmailRcpts();

    /** @return the employee id */
    String getEmployeeId();

    /** @return the gender */
    String getGender();

    /** @return the locale information */
    List<IPartyLocaleInformation> getLocaleInformation();

    /** @return the loyalty cards */
    List<ICustomerLoyaltyCard> getLoyaltyCards();

    /** @return the mailing list */
    Boolean getMailingList();

    /** @return the national tax id */
    String getNationalTaxId();

    /** @return the organization name */
    String getOrganizationName();

    /** @return the organization type code */
    String getOrganizationTypeCode();

    /** @return the party id */
    long getPartyId();

    /** @return the party type code */
    String getPartyTypeCode();

    /** @return the personal tax id */
    String getPersonalTaxId();

    /** @return the picture uri */
    String getPictureUri();

    /** @return the preferred locale */
    String getPreferredLocale();

    /** @return the primary locale information */
    IPartyLocaleInformation getPrimaryLocaleInformation();

    /** @return the primary loyalty card */
    ICustomerLoyaltyCard getPrimaryLoyaltyCard();

    /** @return the party's primary telephone, or null */
    IPartyTelephone getPrimaryTelephoneInformation();

    /** @return the properties */
    List<IPartyProperty> getProperties();

    /** @return the save card payments */
    boolean getSaveCardPayments();

    /** @return the security privilege */
    String getSecurityPrivilege();

    /** @return the segments */
    List<IPartySegment> getSegments();

    /** @return the social security nbr */
    String getSocialSecurityNbr();

    /** @return the targeted deals */
    List<DealId> getTargetedDeals();

    /** @return the telephone1 */
    String getTelephone1();

    /** @return the telephone2 */
    String getTelephone2();

    /** @return the telephone3 */
    String getTelephone3();

    /** @return the telephone4 */
    String getTelephone4();

    /** @return the telephone information */
    List<IPartyTelephone> getTelephoneInformation();

    /** @return the void */
    boolean getVoid();

    /**
     * Removes a party locale information.
     * @param argPartyLocaleInformation the party locale information
     */
    void removePartyLocaleInformation(IPartyLocaleInformation argPartyLocaleInformation);

    /** @param argActive the active */
    void setActive(boolean argActive);

    /** @param argAllegianceRetailLocationId the allegiance retail location id */
    void setAllegianceRetailLocationId(long argAllegianceRetailLocationId);

    /**
     * Sets the party's id as known to another system, adding a cross reference if there is none.
     * @param argOwner the owner of the alternate id
     * @param argAlternateId the alternate id
     */
    void setAlternatePartyId(String argOwner, String argAlternateId);

    /** @param argAnniversaryDate the anniversary date */
    void setAnniversaryDate(Date argAnniversaryDate);

    /** @param argCustomerId the customer id */
    void setCustomerId(String argCustomerId);

    /** @param argCustomerNotes the customer notes */
    void setCustomerNotes(List<ICustomerNote> argCustomerNotes);

    /** @param argCustomerPaymentCards the customer payment cards */
    void setCustomerPaymentCards(List<ICustomerPaymentCard> argCustomerPaymentCards);

    /** @param argEmailAddress the email address */
    void setEmailAddress(String argEmailAddress);

    /** @param argEmailContact the email contact */
    void setEmailContact(boolean argEmailContact);

    /** @param argEmployeeId the employee id */
    void setEmployeeId(String argEmployeeId);

    /** @param argFirstName the first name */
    void setFirstName(String argFirstName);

    /** @param argLastName the last name */
    void setLastName(String argLastName);

    /** @param argLoyaltyCards the loyalty cards */
    void setLoyaltyCards(List<ICustomerLoyaltyCard> argLoyaltyCards);

    /** @param argMaskedSocialSecuityNbr the masked social secuity nbr */
    void setMaskedSocialSecuityNbr(String argMaskedSocialSecuityNbr);

    /** @param argPartyTypeCode the party type code */
    void setPartyTypeCode(String argPartyTypeCode);

    /** @param argPreferredLocale the preferred locale */
    void setPreferredLocale(String argPreferredLocale);

    /** @param argPromptedForLoyalty the prompted for loyalty */
    void setPromptedForLoyalty(boolean argPromptedForLoyalty);

    /** @param argSignUpRetailLocationId the sign up retail location id */
    void setSignUpRetailLocationId(long argSignUpRetailLocationId);

    /** @param argSocialSecurityNbr the social security nbr */
    void setSocialSecurityNbr(String argSocialSecurityNbr);

    /** @param argTelephone1 the telephone1 */
    void setTelephone1(String argTelephone1);

    /** @param argVoid the void */
    void setVoid(boolean argVoid);
}
