/*
 * Builds the edit model behind the work order maintenance form from a set of DAOs whose first
 * entry is taken as the work order account, and exposes the account's notes, journals, open work
 * items and filtered line item details as comment list models. The constructor registers the
 * fields and change handlers and then fills the contact choices, the selected contact, the list
 * models and the field state, in that order. Phone or email edits rebuild the contact choices, and
 * picking a contact writes its type into the contact method code field. Validation adds date and
 * status checks to the base rules, and commit persists the customer party before the base commit.
 */
package dtv.pos.workorder.common;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.common.CommentListModel;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.framework.form.validators.DefaultEditModelFieldValidatorFactory;
import dtv.pos.framework.form.validators.IEditModelFieldValidatorFactory;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEditModelFieldMetadata;
import dtv.pos.iframework.form.IFieldValueChangeHandler;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.workorder.account.ContactInfo;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.IName;
import dtv.util.StringUtils;
import dtv.util.address.IAddress;
import dtv.xst.dao.cat.ICustomerAccountJournal;
import dtv.xst.dao.cat.ICustomerAccountNote;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyTelephone;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WorkOrderMaintenanceModel extends DaoEditModel implements IWorkOrderMaintenanceModel {
    private static final Logger LOG = LogManager.getLogger(WorkOrderMaintenanceModel.class);
    /**
     * Field keys used with addField, getValue, setValue, registerFieldHandler and getFieldDef;
     * renaming one detaches the code below from the field it reads or writes.
     */
    private static final String DETAIL_FIELD = "workOrderDetailModel";
    private static final String COMMENT_FIELD = "workOrderCommentModel";
    private static final String HISTORY_FIELD = "workOrderHistoryModel";
    private static final String ITEM_FIELD = "workOrderItemModel";
    private static final String EXPECTED_FINISH_DATE_FIELD = "estimatedCompletionDate";
    private static final String APPROVED_WORK_DATE_FIELD = "approvedWorkDate";
    private static final String ACCOUNT_STATUS_FIELD = "custAccountStateCode";
    private static final String SERVICE_LOCATION_FIELD = "serviceLocDescription";
    private static final String CONTACT_INFO_FIELD = "contactInfo";
    private static final String CONTACT_METHOD_CODE_FIELD = "contactMethodCode";
    private static final String CUSTOMER_ADDRESS_FIELD = "customerAddress";
    private static final String CUSTOMER_NAME_FIELD = "customerName";
    private static final String ACCOUNT_STATUS_CAPS_FIELD = "accountStatus";

    /**
     * The four list models are created in the constructor, can be replaced through the setters,
     * and are refilled from the account by retrieveData.
     */
    private CommentListModel<ICustomerAccountNote> workOrderCommentModel_;
    private CommentListModel<ICustomerAccountJournal> workOrderHistoryModel_;
    private CommentListModel<IWorkItem> workOrderItemModel_;
    private CommentListModel<ICustomerItemAccountDetail> workOrderDetailModel_;

    @Inject
    private WorkOrderHelper _workOrderHelper;
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    @Named("workOrderMaintModelFieldValidatorFactory")
    private DefaultEditModelFieldValidatorFactory _fieldValidatorFactory;

    /**
     * Keeps only customer item account details that belong on the work order screen; any other
     * kind of model in the input is dropped, and a kept detail appears once even if it passes both
     * tests below.
     */
    private final ILineItemFilter lineItemFilter_ = new ILineItemFilter() {
        @Override
        public List<? extends IDataModel> filter(final List<? extends IDataModel> argTranLineItems) {
            List<IDataModel> results = new ArrayList<>();
            for (IDataModel model : argTranLineItems) {
                if (model instanceof ICustomerItemAccountDetail) {
                    ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) model;

                    // A voided detail is skipped outright when the system configuration hides
                    // voided lines; when voided lines are shown it falls through to the same work
                    // order tests as any other detail.
                    if (CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode()) &&
                            !_sysConfig.displayVoidedLineItems()) {
                        continue;
                    } else if (detail.getRetailLineItem() instanceof IWorkOrderLineItem) {
                        results.add(model);
                    } else if (detail.getCustAccountCode().equalsIgnoreCase(CustomerAccountType.WORK_ORDER.getName()) &&
                            detail.getTypeCode().equalsIgnoreCase(CustomerItemAccountDetailType.PART.getName())) {
                        results.add(model);
                    }
                }
            }
            return results;
        }

        // Does nothing, so details keep the order in which the account returned them.
        @Override
        public void setItemSortComparator(final Comparator<IDataModel> argNewComparator) {
        }
    };
    /**
     * Telephone type codes for the current organization, read once in the constructor and used to
     * label and filter the customer's phone numbers.
     */
    private final List<? extends ICodeValue> _phoneCodes;
    private ContactInfo _contactInfo;
    private IName _customerName;
    private IAddress _customerAddress;

    public WorkOrderMaintenanceModel(final IDataModel[] argDaos,final  IDaoEditMappingConfig argConfig,
            final Boolean argIsNew) {
        super(argDaos, argConfig, argIsNew);
        // If several DAOs are addresses or names, the last one of each kind in the array is the
        // one the form shows.
        for (IDataModel dataModel : argDaos) {
            if (dataModel instanceof IAddress) {
                _customerAddress = (IAddress) dataModel;
            }
            if (dataModel instanceof IName) {
                _customerName = (IName) dataModel;
            }
        }
        this.addField(CUSTOMER_NAME_FIELD, IName.class, 10);
        this.addField(CUSTOMER_ADDRESS_FIELD, IAddress.class, 10);
        this.addField(WorkOrderMaintenanceModel.COMMENT_FIELD, CommentListModel.class);
        this.addField(WorkOrderMaintenanceModel.HISTORY_FIELD, CommentListModel.class);
        this.addField(WorkOrderMaintenanceModel.ITEM_FIELD, CommentListModel.class);
        this.addField(WorkOrderMaintenanceModel.DETAIL_FIELD, CommentListModel.class);
        this.addField(ACCOUNT_STATUS_CAPS_FIELD, String.class, 10);
        this.workOrderCommentModel_ = new CommentListModel<>();
        this.workOrderHistoryModel_ = new CommentListModel<>();
        this.workOrderItemModel_ = new CommentListModel<>();
        this.workOrderDetailModel_ = new CommentListModel<>();
        // Loaded before updateContactInfo runs below, since that method loops over these codes.
        _phoneCodes = CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "TELEPHONE_TYPE");
        this.addField(this, CONTACT_INFO_FIELD, ContactInfo.class, 2);
        // Edits to any phone number or the email address rebuild the contact choices and reselect
        // the current contact method.
        this.registerFieldHandler("telephone1", _contactInfoChangeHandler);
        this.registerFieldHandler("telephone2", _contactInfoChangeHandler);
        this.registerFieldHandler("telephone3", _contactInfoChangeHandler);
        this.registerFieldHandler("telephone4", _contactInfoChangeHandler);
        this.registerFieldHandler("emailAddress", _contactInfoChangeHandler);

        this.registerFieldHandler(CONTACT_INFO_FIELD, _contactMethodCodeHandler);
        // Choices must be built before the value is picked, because updateContactInfoValue
        // searches the enumerated values that updateContactInfo sets.
        updateContactInfo();
        updateContactInfoValue();
        retrieveData();
        initializeFieldState();
    }

    @Override
    public boolean commitChanges() {
        // The party holds the phone and email data behind the contact choices, so it is made
        // persistent here before the base commit runs.
        DataFactory.makePersistent(getAccount().getParty());
        return super.commitChanges();
    }

    @Override
    public IWorkOrderAccount getAccount() {
        // Relies on the first DAO passed to the constructor being a work order account; any other
        // type there makes this cast throw.
        return (IWorkOrderAccount) getDaos()[0];
    }

    public String getAccountStatus() {
        // Maps the stored state code to its state type description in upper case, or returns null
        // when the account has no state code.
        return getAccount().getCustAccountStateCode() != null ? CustomerAccountStateType.
                forName(getAccount().getCustAccountStateCode()).getDescription().toUpperCase() : null;
    }

    public ContactInfo getContactInfo() {
        return _contactInfo;
    }

    public IAddress getCustomerAddress() {
        return _customerAddress;
    }

    public IName getCustomerName() {
        return _customerName;
    }

    @Override
    public CommentListModel<ICustomerAccountNote> getWorkOrderCommentModel() {
        return this.workOrderCommentModel_;
    }

    @Override
    public CommentListModel<ICustomerItemAccountDetail> getWorkOrderDetailModel() {
        return this.workOrderDetailModel_;
    }

    @Override
    public CommentListModel<ICustomerAccountJournal> getWorkOrderHistoryModel() {
        return this.workOrderHistoryModel_;
    }

    public CommentListModel<IWorkItem> getWorkOrderItemModel() {
        return this.workOrderItemModel_;
    }

    @Override
    public void retrieveData() {
        // Replaces the contents of each list model with the account's current notes, journals and
        // open work items.
        this.workOrderCommentModel_.setComments(getAccount().getCustAccountNotes());
        this.workOrderHistoryModel_.setComments(getAccount().getJournals());
        workOrderItemModel_.setComments(getAccount().getOpenWorkItems());

        // Line item details pass through the filter above before being shown, so voided lines may
        // be hidden and non work order lines are left out.
        List accountDetails = lineItemFilter_.filter(getAccount().
                getCustItemAccountDetails());
        this.workOrderDetailModel_.setComments(accountDetails);
    }

    public void setContactInfo(final ContactInfo argContactInfo) {
        this._contactInfo = argContactInfo;
    }

    @Override
    public void setNewServiceLocation(final IServiceLocation argLoc) {
        // Only the location's description is copied into the form field; the location object
        // itself is not kept.
        setValue(SERVICE_LOCATION_FIELD, argLoc.getServiceLocDescription());
    }

    @Override
    public void setWorkOrderCommentModel(final CommentListModel<ICustomerAccountNote> model) {
        this.workOrderCommentModel_ = model;
    }

    @Override
    public void setWorkOrderDetailModel(final CommentListModel<ICustomerItemAccountDetail> argModel) {
        this.workOrderDetailModel_ = argModel;
    }

    @Override
    public void setWorkOrderHistoryModel(final CommentListModel<ICustomerAccountJournal> model) {
        this.workOrderHistoryModel_ = model;
    }

    public void setWorkOrderItemModel(final CommentListModel<IWorkItem> model) {
        this.workOrderItemModel_ = model;
    }

    @Override
    public IValidationResultList validate(final IValidationResultList argList) {
        IValidationResultList results = super.validate(argList);
        // All three checks compare against this business date rather than the system clock.
        Date currentBusinessDate = _transDateProvider.getDate();

        try {
            // Step 1: The Estimated Completion Date cannot be earlier than the
            // current business date
            if (getValue(EXPECTED_FINISH_DATE_FIELD) instanceof Date) {
                Date expectedFinishDate = (Date) getValue(EXPECTED_FINISH_DATE_FIELD);
                // The comparison is strict, so a completion date equal to the business date passes
                // and only an earlier one fails.
                if (expectedFinishDate.before(currentBusinessDate)) {
                    results.add(SimpleValidationResult
                            .getFailed(FF.getTranslatable("_workorderValidationMsg8")));
                }
            }

            // Step 2: The Approved Work Date cannot be later than one day
            // after the current business date
            if (getValue(APPROVED_WORK_DATE_FIELD) instanceof Date) {
                Date approvedWorkDate = (Date) getValue(APPROVED_WORK_DATE_FIELD);
                // With a business date of the 10th at the same time of day, an approved work date
                // on the 11th passes and one on the 12th fails, because only dates after business
                // date plus one day are rejected.
                if (approvedWorkDate.after(DateUtils.dateAdd(CalendarField.DAY, 1, currentBusinessDate))) {
                    results.add(SimpleValidationResult
                            .getFailed(FF.getTranslatable("_workorderValidationMsg9")));
                }
            }

            // Step 3: Validate that if you change the status of the Work Order
            // to "Ready to pickup" then there have to be no estimate tasks on
            // the work order
            if (getValue(ACCOUNT_STATUS_FIELD) instanceof String) {
                // The check reads the status being set in the form, not the status already saved
                // on the account.
                String status = (String) getValue(ACCOUNT_STATUS_FIELD);
                if (status.equalsIgnoreCase(CustomerAccountStateType.READY_TO_PICKUP.getName())) {
                    List<ICustomerItemAccountDetail> estimateTasks = _workOrderHelper
                            .getAllTaskLineItemsOnCurrentWorkOrderAccount(getAccount(), true);
                    if (estimateTasks != null && !estimateTasks.isEmpty()) {
                        results.add(SimpleValidationResult
                                .getFailed(FF.getTranslatable("_workorderValidationMsg10")));
                    }
                }
            }
        } catch (Exception ex) {
            LOG.error(ex);
            results.add(SimpleValidationResult
                    .getFailed(FF.getTranslatable("_workorderValidationMsg10")));
        }
        return results;

    }

    @Override
    protected IEditModelFieldValidatorFactory getValidatorFactory() {
        // Field validators come from the injected factory bound to the work order maintenance
        // name.
        return _fieldValidatorFactory;
    }

    protected void updateContactInfo() {
        IParty customer = getAccount().getParty();
        List<ContactInfo> info = new ArrayList<>();
        // Only phones with a number are offered, and only when their type matches a telephone type
        // code ignoring case; the first matching code supplies the label, and a phone whose type
        // matches no code is omitted.
        for (IPartyTelephone phone : customer.getTelephoneInformation()) {
            if (!StringUtils.isEmpty(phone.getTelephoneNumber())) {
                for (ICodeValue phoneType : _phoneCodes) {
                    if (phoneType.getCode().equalsIgnoreCase(phone.getTelephoneType())) {
                        ContactInfo phoneInfo = new ContactInfo(phone.getTelephoneNumber(),
                                phoneType.getDescription(), phone.getTelephoneType());
                        info.add(phoneInfo);
                        break;
                    }
                }
            }
        }
        // The email address, when present, is added after all phone entries.
        if (!StringUtils.isEmpty(customer.getEmailAddress())) {
            ContactInfo emailInfo = new ContactInfo(customer.getEmailAddress());
            info.add(emailInfo);
        }
        // These entries become the only selectable values of the contact info field, replacing any
        // earlier list.
        getFieldDef(CONTACT_INFO_FIELD).setEnumeratedPossibleValues(info);
    }

    protected void updateContactInfoValue() {
        String contactCode = getAccount().getContactMethodCode();
        IEditModelField contactField = getFieldDef(CONTACT_INFO_FIELD);

        // An account with no contact method code clears the selected contact.
        if (StringUtils.isEmpty(contactCode)) {
            contactField.setValue(null);
        } else {
            List<ContactInfo> infoList = contactField.getEnumeratedPossibleValues();
            ContactInfo selected = null;
            // The code is compared case sensitively with each entry's contact type; the last match
            // wins, and with no match the field is set to null.
            for (ContactInfo info : infoList) {
                if (contactCode.equals(info.getContactType())) {
                    selected = info;
                }
            }
            contactField.setValue(selected);
        }
    }
    /**
     * Runs on phone or email edits so the choice list and selection stay in step with the party
     * data.
     */
    private final IFieldValueChangeHandler _contactInfoChangeHandler = new IFieldValueChangeHandler() {
        @Override
        public void fieldChanged(final IEditModelFieldMetadata<?> argFieldMetaData, final Object argNewValue) {
            updateContactInfo();
            updateContactInfoValue();
        }
    };
    /**
     * Copies the chosen contact's type into the contact method code field, or null when the
     * selection is cleared, which is what updateContactInfoValue later reads back from the
     * account.
     */
    private final IFieldValueChangeHandler _contactMethodCodeHandler = new IFieldValueChangeHandler() {
        @Override
        public void fieldChanged(final IEditModelFieldMetadata<?> argFieldMetaData, final Object argNewValue) {
            ContactInfo contactInfo = ((ContactInfo) argNewValue);
            String contactMethodCode = contactInfo != null ? contactInfo.getContactType() : null;
            setValue(CONTACT_METHOD_CODE_FIELD, contactMethodCode);
        }
    };

}
