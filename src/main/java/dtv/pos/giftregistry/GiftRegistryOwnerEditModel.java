package dtv.pos.giftregistry;

import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.framework.form.validators.DefaultEditModelFieldValidatorFactory;
import dtv.pos.framework.form.validators.IEditModelFieldValidatorFactory;
import dtv.pos.iframework.ILocationFactory;
import dtv.xst.crm.impl.registry.GiftRegistryOwnerContactInfo;
import dtv.xst.crm.impl.registry.RegistryOwner;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Model to allow the management of basic address information for an owner within a gift registry.
 */
public class GiftRegistryOwnerEditModel
    extends BasicAddressEditModel {

    public static final String OWNER_NAME_FIELD = "ownerName";
    public static final String NICKNAME_FIELD = "nickname";
    public static final String EMAIL_FIELD = "emailAddress";
    public static final String TELEPHONE_FIELD = "telephone";

    private String nickname_;
    private String email_;
    private String telephone_;

    private final RegistryOwner ownerModel_;

    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    @Named("giftRegistryOwnerModelFieldValidatorFactory")
    private DefaultEditModelFieldValidatorFactory _fieldValidatorFactory;

    /**
     * Constructs a new {@link GiftRegistryOwnerEditModel} instance.
     *
     * @param argModel
     */
    public GiftRegistryOwnerEditModel(RegistryOwner argModel) {
        // The country comes from the owner's contact info. When that is null, it falls back to the
        // country of the store for this station's retail location.
        super(FF.getTranslatable("_giftRegistryOwnerFormTitle"),
              FF.getTranslatable("_giftRegistryOwnerFormDescription"));
        ownerModel_ = argModel;

        String country = (argModel.getContactInfo().getCountry() != null) ? argModel.getContactInfo()
                .getCountry() : _locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getCountry();

        // The country is set before the country fields and values are initialized, so that setup
        // sees the resolved country.
        setCountry(country);

        addField(OWNER_NAME_FIELD, String.class);
        addField(NICKNAME_FIELD, String.class);
        addField(EMAIL_FIELD, String.class);
        addField(TELEPHONE_FIELD, String.class);
        initializeCountryFields();

        // Values are loaded before initializeFieldState runs, so the field state is built from the
        // owner's current data.
        initializeValues();
        initializeFieldState();
    }

    /**
     * Copies the information from the model back to the related {@link RegistryOwner}.
     */
    @Override
    public boolean commitChanges() {
        // Address, email, telephone and nickname are copied into the owner before the superclass
        // commit. The owner name is never written back, because setOwnerName ignores its argument.
        GiftRegistryOwnerContactInfo info = ownerModel_.getContactInfo();
        info.setAddress1(getAddress1());
        info.setAddress2(getAddress2());
        info.setAddress3(getAddress3());
        info.setAddress4(getAddress4());
        info.setApartment(getApartment());
        info.setCity(getCity());
        info.setState(getState());
        info.setPostalCode(getPostalCode());
        info.setCountry(getCountry());
        info.setCounty(getCounty());
        info.setEmail(getEmailAddress());
        info.setTelephone(getTelephone());
        ownerModel_.setNickname(getNickname());
        return super.commitChanges();
    }

    /**
     * Fixed address mode for every owner edited through this model.
     */
    public String getAddressMode() {
        return "GIFT_REGISTRY";
    }

    /**
     * Always false. The matching setter ignores its argument.
     */
    public boolean getCountryChangedExternally() {
        return false;
    }

    /**
     * Gets the value of emailAddress.
     *
     * @return the emailAddress
     */
    public String getEmailAddress() {
        return email_;
    }

    /**
     * Gets the value of nickname.
     *
     * @return the nickname
     */
    public String getNickname() {
        return nickname_;
    }

    /**
     * Gets the value of ownerModel.
     *
     * @return the ownerModel
     */
    public RegistryOwner getOwnerModel() {
        return ownerModel_;
    }

    /**
     * Gets the full name of the owner of the Gift Register.
     *
     * @return the full name as a String.
     */
    public String getOwnerName() {
        return ownerModel_.getFullName();
    }

    /**
     * Gets the value of telephone.
     *
     * @return the telephone
     */
    public String getTelephone() {
        return telephone_;
    }

    public void setCountryChangedExternally(boolean argChanged) {

    }

    /**
     * Sets the value of emailAddress.
     *
     * @param argEmail the emailAddress to set
     */
    public void setEmailAddress(String argEmail) {
        email_ = argEmail;
    }

    /**
     * Sets the value of nickname.
     *
     * @param argNickname the nickname to set
     */
    public void setNickname(String argNickname) {
        nickname_ = argNickname;
    }

    /**
     * Does nothing.
     *
     * @param argOwnerName unused
     */
    public void setOwnerName(String argOwnerName) {

    }

    /**
     * Sets the value of telephone.
     *
     * @param argTelephone the telephone to set
     */
    public void setTelephone(String argTelephone) {
        telephone_ = argTelephone;
    }

    /**
     * The validator factory is injected under the name
     * "giftRegistryOwnerModelFieldValidatorFactory".
     */
    protected IEditModelFieldValidatorFactory getValidatorFactory() {
        return _fieldValidatorFactory;
    }

    /**
     * Address fields are set through setValue by field name. Email, telephone and nickname use
     * their own setters. The country is not set here, because the constructor has already resolved
     * it.
     */
    private void initializeValues() {
        GiftRegistryOwnerContactInfo info = ownerModel_.getContactInfo();
        setValue("address1", info.getAddress1());
        setValue("address2", info.getAddress2());
        setValue("address3", info.getAddress3());
        setValue("address4", info.getAddress4());
        setValue("apartment", info.getApartment());
        setValue("city", info.getCity());
        setValue("state", info.getState());
        setValue("postalCode", info.getPostalCode());
        setEmailAddress(info.getEmail());
        setTelephone(info.getTelephone());
        setNickname(ownerModel_.getNickname());
        setValue("county", info.getCounty());
    }
}
