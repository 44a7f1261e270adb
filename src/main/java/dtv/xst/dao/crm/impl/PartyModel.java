/*
 * Data model of a party (customer or other party type): flat columns read and written by name,
 * plus child lists for notes, loyalty cards, locale rows, telephone rows, alternate ids, segments,
 * groups and payment cards. Most methods delegate to the base class's value, list and event
 * helpers. The derived lookups choose one row from a child list by owner, by primary flag or by
 * position. Targeted deals and their ids come from a direct query on each call rather than from a
 * list held by the model.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.data2.access.impl.DataStore;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.ICustomerNote;
import dtv.xst.dao.crm.ICustomerPaymentCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyIdCrossReference;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.crm.IPartyProperty;
import dtv.xst.dao.crm.IPartySegment;
import dtv.xst.dao.crm.IPartyTelephone;
import dtv.xst.dao.prc.DealId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IParty}.
 */
public class PartyModel extends AbstractDataModelWithPropertyImpl<IPartyProperty> implements IParty {

    private static final long serialVersionUID = 1L;
    /**
     * Passes ADD_CUSTOMERNOTES as the event to addToList; the locale and alternate-id adds pass
     * null, so they post no event of this kind.
     */
    public void addCustomerNote(ICustomerNote argCustomerNote) { addToList("CustomerNotes", argCustomerNote, ADD_CUSTOMERNOTES); }
    /**
     * Copies the current cards, appends the new one, and stores the copy through setLoyaltyCards,
     * which posts no event itself. The ADD_LOYALTYCARDS event is posted only after the new list is
     * stored, so code reacting to it and reading getLoyaltyCards finds the card already there.
     */
    public void addLoyaltyCard(ICustomerLoyaltyCard argLoyaltyCard) {
        // a new list: a screen that holds the old one adds the card to it on the event
        List<ICustomerLoyaltyCard> cards = new ArrayList<>(getLoyaltyCards());
        cards.add(argLoyaltyCard);
        setLoyaltyCards(cards);
        post(ADD_LOYALTYCARDS, argLoyaltyCard);
    }
    public void addPartyLocaleInformation(IPartyLocaleInformation argPartyLocaleInformation) { addToList("LocaleInformation", argPartyLocaleInformation, null); }
    public boolean getActive() { return getBooleanValue("ACTIVE"); }
    /**
     * The list that getAlternatePartyId and setAlternatePartyId scan in order.
     */
    public List<IPartyIdCrossReference> getAlternatePartyIds() { return getList("AlternatePartyIds"); }
    public Date getAnniversaryDate() { return getDate("ANNIVERSARY_DATE"); }
    public Date getBirthDate() { return getDate("BIRTH_DATE"); }
    public String getContactPref() { return getString("CONTACT_PREF"); }
    public List<ICustomerAffiliation> getCustomerGroups() { return getList("CustomerGroups"); }
    public String getCustomerId() { return getString("CUSTOMER_ID"); }
    public List<ICustomerNote> getCustomerNotes() { return getList("CustomerNotes"); }
    public List<ICustomerPaymentCard> getCustomerPaymentCards() { return getList("CustomerPaymentCards"); }
    public String getEmailAddress() { return getString("EMAIL_ADDRESS"); }
    public boolean getEmailContact() { return getBooleanValue("EMAIL_CONTACT"); }
    public boolean getEmailRcpts() { return getBooleanValue("EMAIL_RCPTS"); }
    public String getEmployeeId() { return getString("EMPLOYEE_ID"); }
    public String getGender() { return getString("GENDER"); }
    public List<IPartyLocaleInformation> getLocaleInformation() { return getList("LocaleInformation"); }
    public List<ICustomerLoyaltyCard> getLoyaltyCards() { return getList("LoyaltyCards"); }
    /**
     * Returns the boxed form, unlike the other flags here, so the type allows no value; unboxing
     * it without a check throws if it is null.
     */
    public Boolean getMailingList() { return getBooleanObject("MAILING_LIST"); }
    public String getNationalTaxId() { return getString("NATIONAL_TAX_ID"); }
    public String getOrganizationName() { return getString("ORGANIZATION_NAME"); }
    public String getOrganizationTypeCode() { return getString("ORGANIZATION_TYPE_CODE"); }
    /**
     * Also bound as the second parameter of the targeted-deal query.
     */
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public String getPartyTypeCode() { return getString("PARTY_TYPE_CODE"); }
    public String getPersonalTaxId() { return getString("PERSONAL_TAX_ID"); }
    public String getPictureUri() { return getString("PICTURE_URI"); }
    public String getPreferredLocale() { return getString("PREFERRED_LOCALE"); }
    public boolean getSaveCardPayments() { return getBooleanValue("SAVE_CARD_PAYMENTS"); }
    public String getSecurityPrivilege() { return getString("SECURITY_PRIVILEGE"); }
    public List<IPartySegment> getSegments() { return getList("Segments"); }
    public String getSocialSecurityNbr() { return getString("SOCIAL_SECURITY_NBR"); }
    /**
     * TELEPHONE1 to TELEPHONE4 are flat columns on the party; getPrimaryTelephoneInformation reads
     * the TelephoneInformation list instead, not these.
     */
    public String getTelephone1() { return getString("TELEPHONE1"); }
    public String getTelephone2() { return getString("TELEPHONE2"); }
    public String getTelephone3() { return getString("TELEPHONE3"); }
    public String getTelephone4() { return getString("TELEPHONE4"); }
    public List<IPartyTelephone> getTelephoneInformation() { return getList("TelephoneInformation"); }
    public boolean getVoid() { return getBooleanValue("VOID"); }
    /**
     * Removes with a null event, matching addPartyLocaleInformation.
     */
    public void removePartyLocaleInformation(IPartyLocaleInformation argPartyLocaleInformation) { removeFromList("LocaleInformation", argPartyLocaleInformation, null); }
    public void setActive(boolean argActive) { setValue("ACTIVE", argActive, null); }
    public void setAllegianceRetailLocationId(long argAllegianceRetailLocationId) { setValue("ALLEGIANCE_RETAIL_LOCATION_ID", argAllegianceRetailLocationId, null); }
    public void setAnniversaryDate(Date argAnniversaryDate) { setValue("ANNIVERSARY_DATE", argAnniversaryDate, null); }
    public void setCustomerId(String argCustomerId) { setValue("CUSTOMER_ID", argCustomerId, null); }
    /**
     * Replaces the whole list and passes no event, unlike addCustomerNote.
     */
    public void setCustomerNotes(List<ICustomerNote> argCustomerNotes) { setList("CustomerNotes", argCustomerNotes, null); }
    public void setCustomerPaymentCards(List<ICustomerPaymentCard> argCustomerPaymentCards) { setList("CustomerPaymentCards", argCustomerPaymentCards, null); }
    public void setEmailAddress(String argEmailAddress) { setValue("EMAIL_ADDRESS", argEmailAddress, null); }
    public void setEmailContact(boolean argEmailContact) { setValue("EMAIL_CONTACT", argEmailContact, null); }
    public void setEmployeeId(String argEmployeeId) { setValue("EMPLOYEE_ID", argEmployeeId, null); }
    public void setFirstName(String argFirstName) { setValue("FIRST_NAME", argFirstName, null); }
    public void setLastName(String argLastName) { setValue("LAST_NAME", argLastName, null); }
    public void setLoyaltyCards(List<ICustomerLoyaltyCard> argLoyaltyCards) { setList("LoyaltyCards", argLoyaltyCards, null); }
    public void setMaskedSocialSecuityNbr(String argMaskedSocialSecuityNbr) { setValue("MASKED_SOCIAL_SECUITY_NBR", argMaskedSocialSecuityNbr, null); }
    public void setPartyTypeCode(String argPartyTypeCode) { setValue("PARTY_TYPE_CODE", argPartyTypeCode, null); }
    public void setPreferredLocale(String argPreferredLocale) { setValue("PREFERRED_LOCALE", argPreferredLocale, null); }
    public void setPromptedForLoyalty(boolean argPromptedForLoyalty) { setValue("PROMPTED_FOR_LOYALTY", argPromptedForLoyalty, null); }
    public void setSignUpRetailLocationId(long argSignUpRetailLocationId) { setValue("SIGN_UP_RETAIL_LOCATION_ID", argSignUpRetailLocationId, null); }
    public void setSocialSecurityNbr(String argSocialSecurityNbr) { setValue("SOCIAL_SECURITY_NBR", argSocialSecurityNbr, null); }
    public void setTelephone1(String argTelephone1) { setValue("TELEPHONE1", argTelephone1, null); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    public String getCountry() { return getString("COUNTRY"); }
    public String getFirstName() { return getString("FIRST_NAME"); }
    public String getLastName() { return getString("LAST_NAME"); }
    public String getMiddleName() { return getString("MIDDLE_NAME"); }
    public String getSalutation() { return getString("SALUTATION"); }
    public String getSuffix() { return getString("SUFFIX"); }

    /** {@inheritDoc} The alternate id this customer has with an owner, or null. */
    public String getAlternatePartyId(String argOwner) {
        for (IPartyIdCrossReference ref : getAlternatePartyIds()) {
            if (ref.getAlternateIdOwner() != null && ref.getAlternateIdOwner().equals(argOwner)) {
                return ref.getAlternateId();
            }
        }
        return null;
    }

    /** {@inheritDoc} Sets the alternate id on the owner's row, adding the row if there is none. */
    public void setAlternatePartyId(String argOwner, String argAlternateId) {
        for (IPartyIdCrossReference ref : getAlternatePartyIds()) {
            if (ref.getAlternateIdOwner() != null && ref.getAlternateIdOwner().equals(argOwner)) {
                ((IDataModelImpl) ref).setValue("AlternateId", argAlternateId);
                return;
            }
        }
        // Reached only when no existing row has this owner; the new row gets both owner and id
        // before it joins the list.
        IPartyIdCrossReference ref = DataFactory.createObject(IPartyIdCrossReference.class);
        ((IDataModelImpl) ref).setValue("AlternateIdOwner", argOwner);
        ((IDataModelImpl) ref).setValue("AlternateId", argAlternateId);
        addToList("AlternatePartyIds", ref, null);
    }

    /** {@inheritDoc} The primary locale row, else the first, else null. */
    public IPartyLocaleInformation getPrimaryLocaleInformation() {
        for (IPartyLocaleInformation info : getLocaleInformation()) {
            if (info.getPrimary()) {
                return info;
            }
        }
        return getLocaleInformation().isEmpty() ? null : getLocaleInformation().get(0);
    }

    /** {@inheritDoc} The first loyalty card, or null. */
    public ICustomerLoyaltyCard getPrimaryLoyaltyCard() {
        // Position alone decides: the card at index 0, with no flag checked.
        return getLoyaltyCards().isEmpty() ? null : getLoyaltyCards().get(0);
    }

    /** {@inheritDoc} The first telephone row, or null. */
    public IPartyTelephone getPrimaryTelephoneInformation() {
        // Position alone decides: index 0 of TelephoneInformation, not the TELEPHONE1 column.
        return getTelephoneInformation().isEmpty() ? null : getTelephoneInformation().get(0);
    }

    /** {@inheritDoc} The deals targeted at this customer (table CRM_PARTY_TARGETED_DEAL). */
    public List<DealId> getTargetedDeals() {
        // Runs the query on every call, with this model's organization id and party id as
        // parameters and results ordered by DEAL_ID. Each row becomes a new DealId.
        return DataStore.getInstance().query(
                "SELECT DEAL_ID FROM CRM_PARTY_TARGETED_DEAL WHERE ORGANIZATION_ID = ? AND PARTY_ID = ? ORDER BY DEAL_ID",
                Arrays.asList(getLongValue("ORGANIZATION_ID"), getPartyId()), row -> {
                    DealId id = new DealId();
                    // Takes the organization id from this model, the same value bound as the first
                    // query parameter, not from the row.
                    id.setOrganizationId(getLongValue("ORGANIZATION_ID"));
                    id.setDealId(row.getString(1));
                    return id;
                });
    }
}
