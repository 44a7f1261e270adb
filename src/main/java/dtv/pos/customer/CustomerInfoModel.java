package dtv.pos.customer;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.util.IName;
import dtv.xst.dao.crm.IParty;
import dtv.xst.query.results.CustomerTransHistorySummaryResult;

import java.math.BigDecimal;
import java.util.Date;

import javax.inject.Inject;

/**
 * Defines the layout of the data model behind the sidebar Customer Information view panel
 *
 */
public class CustomerInfoModel
        extends BasicEditModel {

    private IParty _customer;
    private String _avatar;
    private String _loyaltyBadge;
    private int _profileProgress;
    private IFormattable _profileProgressDesc;
    private IFormattable _historyTitle;
    private CustomerTransHistorySummaryResult _history;

    @Inject
    private ICustomerUIHelper _customerUIHelper;
    @Inject
    private CustomerHelper _customerHelper;
    @Inject
    private CustProfileCompletenessCalculator _profileCompleteCalculator;

    /**
     * Construct a new CustomerInfoModel
     *
     * @param argCustomer The IParty DAO for which a model should be created.
     */
    public CustomerInfoModel(IParty argCustomer) {
        // The injected helpers are used inside this constructor, so they must already be set when
        // it runs.
        _customer = argCustomer;
        _avatar = _customerUIHelper.getAvatarIcon(_customer);
        _loyaltyBadge = _customerUIHelper.getCustomerLoyaltyIconUrl(_customer);
        // Completeness is computed once. Later edits to the party do not change percentComplete
        // until a new model is built.
        _profileProgress = _profileCompleteCalculator.calculateCompleteness(argCustomer);
        // The progress number is passed as the argument of the _formCustomerProfileComplete text.
        _profileProgressDesc = FF.getTranslatable("_formCustomerProfileComplete",
                FF.getLiteral(_profileProgress));
        // The title shows the configured history age limit. For example, a limit of 90 gives a
        // "last 90 days" title.
        IFormattable historyDays = FF.getLiteral(ConfigurationMgr.customerHistoryAgeLimitDays());
        _historyTitle = FF.getTranslatable("_custMaintHistoryStatLastXDaysTitle", historyDays);
        // The summary is fetched once, and every history getter reads from it, so those getters
        // need a non-null result here.
        _history = _customerHelper.getCustTransHistSumResult(_customer);

        // Each field name below has a getter of the same name in this class, e.g. avatarIcon and
        // getAvatarIcon.
        addField("avatarIcon",                    String.class  , 10);
        addField("loyaltyBadgeIcon",              String.class  , 10);
        addField("customerName",                  String.class  , 10);
        addField("birthDate",                     Date.class    , 10);
        addField("anniversaryDate",               Date.class    , 10);
        addField("emailAddress",                  String.class  , 10);
        addField("telephone1",                    String.class  , 10);

        addField("historyTitle",                String.class  , 10);
        addField("salesAmount",                 BigDecimal.class    , 10);
        addField("soldItemsCount",              Integer.class       , 10);
        addField("returnsAmount",               BigDecimal.class    , 10);
        addField("returnedItemsCount",          Integer.class       , 10);
        addField("netAmount",                   BigDecimal.class    , 10);
        addField("netItemsCount",               Integer.class       , 10);

        addField("percentComplete",             Integer.class       ,10);
        addField("percentCompleteDescription",  String.class        ,10);

    }

    /**
     * Returns the Date associated with the customer's anniversary
     *
     * @return IParty's anniversary date
     */
    public Date getAnniversaryDate() {
        return _customer.getAnniversaryDate();
    }

    /**
     * Returns a String which is the URL to an image representing the customer
     *
     * @return String path to an avatar icon
     */
    public String getAvatarIcon() {
        return _avatar;
    }

    /**
     * Returns the Date associated with the customer's birthday
     *
     * @return IParty's birth date
     */
    public Date getBirthDate() {
        return _customer.getBirthDate();
    }

    /**
     * Returns an IName representing the customer's name
     *
     * @return IName for the customer
     */
    public IName getCustomerName() {
        // The party is returned as its own IName.
        return _customer;
    }

    /**
     * Returns a String containing the customer's email address
     *
     * @return String of the email address
     */
    public String getEmailAddress() {
        return _customer.getEmailAddress();
    }

    public String getHistoryTitle() {
        // The title is rendered for VIEW on every call.
        return _historyTitle.toString(OutputContextType.VIEW);
    }

    /**
     * Returns a String which is the URL to an image representing the loyalty program matching this customer, or <code>null</code> if no
     * such icon can be found.
     *
     * @return String path to a loyalty badge icon
     */
    public String getLoyaltyBadgeIcon() {
        return _loyaltyBadge;
    }

    /**
     * Returns the net amount for the customer
     *
     * @return The net amount
     */
    public BigDecimal getNetAmount() {
        return _history.getNetSalesAmt();
    }

    /**
     * Returns the net item count for the customer.
     *
     * @return The net item count
     */
    public int getNetItemsCount() {
        return _history.getNetItemsSoldCount();
    }

    /**
     * Returns an integer representing the percentage completed of a customer's profile (based on configuration)
     *
     * @return customer's profile progess
     */
    public int getPercentComplete() {
        return _profileProgress;
    }

    /**
     * Returns a var-populated localized string describing what percent complete this customer is
     *
     * @return percent completeness string
     */
    public String getPercentCompleteDescription() {
        return _profileProgressDesc.toString(OutputContextType.VIEW);
    }

    /**
     * Returns the count of returned items
     *
     * @return The returned items count
     */
    public int getReturnedItemsCount() {
        return _history.getTotalItemsReturnedCount();
    }

    /**
     * Returns the returns amount associated with the customer
     *
     * @return The returns amount
     */
    public BigDecimal getReturnsAmount() {
        return _history.getTotalReturnsAmt();
    }

    /**
     * Returns the sales amount for the customer
     *
     * @return The sales amount
     */
    public BigDecimal getSalesAmount() {
        return _history.getTotalSalesAmt();
    }

    /**
     * Returns the item sold count for the customer.
     *
     * @return The item sold count
     */
    public int getSoldItemsCount() {
        return _history.getTotalItemsSoldCount();
    }

    /**
     * Returns the customer's primary telephone number
     *
     * @return Telephone number
     */
    public String getTelephone1() {
        return _customer.getTelephone1();
    }
}
