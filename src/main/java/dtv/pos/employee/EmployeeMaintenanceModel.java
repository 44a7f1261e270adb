package dtv.pos.employee;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.exception.PersistenceException;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.EventHandler;
import dtv.event.IEventSource;
import dtv.hardware.types.HardwareType;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.CommentListHelper;
import dtv.pos.common.CommentListModel;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.framework.biometric.fingerprint.FingerEnum;
import dtv.pos.framework.biometric.fingerprint.FingerprintListModel;
import dtv.pos.framework.form.BasicAddressDaoEditModel;
import dtv.pos.framework.form.DefaultEditModelSetFieldFilterFactory;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.IEditModelSetFieldFilterFactory;
import dtv.pos.framework.form.ListFieldElementDescr;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.form.config.FieldDependencyConfig;
import dtv.pos.framework.form.validators.DefaultEditModelFieldValidatorFactory;
import dtv.pos.framework.form.validators.IEditModelFieldValidatorFactory;
import dtv.pos.framework.location.CountryValueWrapper;
import dtv.pos.framework.location.StateWrapperFactory;
import dtv.pos.framework.security.UserSecurityAccessChecker;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.iframework.IPersistablesBag;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.ICountryEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.form.config.IDataEditFieldConfig;
import dtv.pos.iframework.form.config.IDataObjectDefinitionConfig;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.ui.UIResourceManager;
import dtv.ui.model.ICombinedListModel;
import dtv.util.DateUtils;
import dtv.util.IName;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeFingerprint;
import dtv.xst.dao.hrs.IEmployeeNote;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.hrs.IEmployeeStore;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.query.results.EmployeeSearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements the {@link IEmployee} maintenance model.
 */
public class EmployeeMaintenanceModel extends BasicAddressDaoEditModel
        implements ICountryEditModel, IEmployeeMaintenanceModel {

    private static final Logger logger_ = LogManager.getLogger(EmployeeMaintenanceModel.class);

    /** Data source field. */
    public static final String DATA_SOURCE_FIELD = "dataSource";
    /** Security groups field. */
    public static final String SEC_GROUPS_FIELD = "securityGroups";
    /** Customer groups field. */
    public static final String CUSTOMER_GROUPS_FIELD = "customerGroups";
    /** Employee stores field. */
    public static final String EMP_STORES_FIELD = "employeeStores";
    /** Employee Comment Model Field. */
    public static final String EMP_COMMENT_MODEL_FIELD = "employeeCommentModel";
    /**
     * Employee Comments field.
     */
    public static final String EMP_COMMENT_FIELD = "comments";
    /**
     * Fingerprint list model field.
     */
    public static final String EMP_FINGERPRINT_MODEL_FIELD = "fingerprintListModel";
    /**
     * Maximum enrolled finger count field.
     */
    public static final String EMP_FINGERPRINT_MAX_ENROLLED_FIELD = "maximumEnrolledFingerCount";
    /**
     * Current enrolled finger count field.
     */
    public static final String EMP_FINGERPRINT_CURRENT_ENROLLED_FIELD = "currentEnrolledFingerCount";

    private static final String EMP_NAME_FIELD = "employeeName";
    private static final IQueryKey<EmployeeSearchResult> EMPLOYEE_DUPLICATE_LOGIN_CHECK =
            new QueryKey<EmployeeSearchResult>("EMPLOYEE_DUPLICATE_LOGIN_CHECK",
                    EmployeeSearchResult.class);
    /** Header divider icon key. */
    public static final String HEADER_DIVIDER_ICON_KEY = "headerDividerIcon";
    private static final String HEADER_DIVIDER_ICON =
            UIResourceManager.getInstance().getString("_imageTransactionHeaderDividerIcon");
    /** Employee header divider icon key. */
    public static final String EMPLOYEE_DIVIDER_ICON_KEY = "employeeHeaderDividerIcon";
    private static final String EMPLOYEE_DIVIDER_ICON =
            UIResourceManager.getInstance().getString("_imageLineDividerIcon");

    /** Notes event source. */
    public static final IEventSource EMPLOYEE_COMMENT_EVENT_DESCRIPTOR =
            new EventDescriptor("EmployeeCommentAddedEventDescriptor");
    /** Alert that a note has been added. */
    public static final EventEnum EMPLOYEE_COMMENT_ADDED = new EventEnum("add employeeComment");

    private List<ICustomerAffiliation> origCustomerGroups_ = new ArrayList<ICustomerAffiliation>();
    private final EmployeeStoreListModel employeeStoresListModel_;
    private CommentListModel employeeCommentModel_;
    private List<IEmployeeNote> commentsToLog_ = new ArrayList<IEmployeeNote>();
    private SecurityGroupList securityGroups_;
    private IEmployee employee_;
    private String _dataSource;
    private FingerprintListModel employeeFingerprintModel_;
    private List<IEmployeeFingerprint> fingerprints_;
    /**
     * Fingerprints staged but not yet persisted. They survive retrieveFingerprints, are cleared by
     * revert and deleteAll, and are pruned on commit.
     */
    private List<IEmployeeFingerprint> newFingerprints_ = new ArrayList<IEmployeeFingerprint>();
    private boolean _primaryCountryChanged = false;
    private final IValueWrapperFactory _countryWrapperFactory =
            ValueWrapperFactory.makeWrapperFactory(CountryValueWrapper.class);
    private final String use_ = "FINGERPRINT";

    @Inject
    private IEmployeeHelper _employeeHelper;
    @Inject
    @Named("emplMaintModelSetFieldFilterFactory")
    private DefaultEditModelSetFieldFilterFactory _setFieldFilterFactory;
    @Inject
    @Named("emplMaintModelFieldValidatorFactory")
    private DefaultEditModelFieldValidatorFactory _fieldValidatorFactory;
    @Inject
    private ILogBuilder _logBuilder;
    @Inject
    @Named("createPasswordStorageFileWorker")
    private IWorker _createPasswordStorageFileWorker;
    @Inject
    private CommentListHelper _commentListHelper;
    /** Adds new comments to the employee. */
    private final EventHandler _addEmployeeNoteHandler = new EventHandler() {
        protected void handle(Event argEvent) {
            Object payload = argEvent.getPayload();
            // Payloads that are not employee notes are ignored.
            if (payload instanceof IEmployeeNote) {
                IEmployeeNote note = (IEmployeeNote) payload;
                addEmployeeNote(note);
            }
        }
    };
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Constructor.
     * @param argDaos the datasource objects to which the fields in this model are mapped
     * @param argConfig the mapping configuration for the fields within these objects
     * @param argIsNew whether this model is for a new object or not
     * @param argSelfFieldConfig the field config
     */
    public EmployeeMaintenanceModel(IDataModel[] argDaos, IDaoEditMappingConfig argConfig,
            Boolean argIsNew, IDataObjectDefinitionConfig argSelfFieldConfig) {
        super(argDaos, argConfig, argIsNew, argSelfFieldConfig);

        addField(DATA_SOURCE_FIELD, String.class);
        addField(EMP_STORES_FIELD, ICombinedListModel.class);
        addField(EMP_COMMENT_MODEL_FIELD, CommentListModel.class);
        addField(EMP_FINGERPRINT_MODEL_FIELD, FingerprintListModel.class);
        addField(EMP_FINGERPRINT_MAX_ENROLLED_FIELD, Integer.class);
        addField(EMP_FINGERPRINT_CURRENT_ENROLLED_FIELD, Integer.class);
        addField(EMP_NAME_FIELD, IName.class, 10);
        addField(HEADER_DIVIDER_ICON_KEY, String.class, 10);
        addField(EMPLOYEE_DIVIDER_ICON_KEY, String.class, 10);

        IDataObjectDefinitionConfig e = argConfig.getObjectMap().get("EMPLOYEE_NOTE");
        ListFieldElementDescr descr = new ListFieldElementDescr(e);
        // Attribute bit 2 is added only when argIsNew is TRUE; a null argIsNew is treated as not
        // new, and bit 4 is always set.
        addField(EditModelField.makeFieldDef(this, //
                EMP_COMMENT_FIELD, //
                List.class, //
                4 | (argIsNew == null ? 0 : argIsNew.booleanValue() ? 2 : 0), //
                (IFieldDependencyConfig) null, //
                ICardinality.OPTIONAL_UNBOUNDED, //
                null, //
                (IListFieldElementDescr) descr, //
                (IValueWrapperFactory) null, //
                SecuredObjectID.EMPLOYEE_NOTE)//
                );

        // getEmployee() also caches the employee for later calls, such as validate, which reads
        // the cached field directly.
        List<IEmployeeStore> stores = getEmployee().getEmployeeStores();
        employeeStoresListModel_ =
                new EmployeeStoreListModel(stores.toArray(new IEmployeeStore[stores.size()]));

        // Fingerprints and comments are loaded before the country fields are set up, which read
        // the country from the employee's primary locale.
        retrieveFingerprints();
        retrieveComments();
        loadOrigCustomerGroups();
        filterAvailablePrimaryGroups();
        initializeCountryFields();
        setDataSource(getEmployee().getDataSource());

        // Only EMPLOYEE_COMMENT_ADDED events from this descriptor reach the note handler.
        _eventManager.registerEventHandler(_addEmployeeNoteHandler, //
                EMPLOYEE_COMMENT_EVENT_DESCRIPTOR, EMPLOYEE_COMMENT_ADDED.toConstraint());
    }

    @Override
    public void addEmployeeAssignment(IEmployeeStore argAssignment) {
        employeeStoresListModel_.getModel().addElement(argAssignment);
    }

    /**
     * Adds the note to the underlying model - this assumes that the note is saved in the database.
     * @param argComment the employee note to add.
     */
    public void addEmployeeNote(IEmployeeNote argComment) {
        // The argument is not used; the list is rebuilt from the employee's notes, so the note
        // must already be attached to the employee.
        List<IEmployeeNote> notes = getEmployee().getEmployeeNotes();
        employeeCommentModel_.setComments(notes);
        _commentListHelper.mapPartyToEmployeeId(notes);
    }

    @Override
    public void addUnSavedComments(IEmployeeNote argComment) {

        // Time and creator are filled only when they are missing, so values set by the caller are
        // kept.
        setNoteTime(argComment);
        setNoteCreatorParty(argComment);
        getEmployee().addEmployeeNote(argComment);
        commentsToLog_.add(argComment);

        employeeCommentModel_.setComments(_employeeHelper.getNotes(getEmployee()));
    }

    @Override
    public void addUnSavedFingerprints(IEmployeeFingerprint argFingerprint) {
        if (newFingerprints_ == null) {
            newFingerprints_ = new ArrayList<IEmployeeFingerprint>();
        }

        // Removing before adding keeps at most one equal entry staged and moves it to the end of
        // the list.
        if (newFingerprints_.contains(argFingerprint)) {
            newFingerprints_.remove(argFingerprint);
        }

        newFingerprints_.add(argFingerprint);

        // Only non-deleted fingerprints raise the enrolled count by one; deleted ones are staged
        // without changing it.
        if (!argFingerprint.isDeleted()) {
            getFingerprintListModel()
                    .setCurrentEnrolledCount(getFingerprintListModel().getCurrentEnrolledCount()
                            .intValue() + 1);
        }

        getFingerprintListModel().getModel().setElements(getEnrolledFingers());
    }

    public void changeCountry(String argCountry, boolean argResetAddress) {
        // A null country is ignored entirely, so the address fields keep their values.
        if (argCountry != null) {
            // The country is stored first because initializeCountryFields reads it back from the
            // employee to build the state wrapper factory.
            setValue("country", argCountry);
            initializeCountryFields();
            getAddressFieldServiceFactory().createAddressFieldService(getAddressMode())
                    .registerModel(this, this);
            if (argResetAddress) {
                setValue("address1", null);
                setValue("address2", null);
                setValue("postalCode", null);
                setValue("city", null);
                setValue("state", null);
            }
        }
    }

    @Override
    public boolean commitChanges() {
        IPersistablesBag bag = new PersistablesBag();
        // The superclass commit runs before the bag is persisted, so the stores, fingerprints and
        // password DAOs are saved after the mapped fields are applied.
        super.commitChanges();

        bag.addAllObjects(employeeStoresListModel_.getEmployeeStores());

        // Add the staged fingerprints that still need to be persisted.
        bag.addAllObjects(getEmployeeFingerprintsToPersist());

        IDataModel[] daos = getDaos();
        for (IDataModel dao : daos) {
            // Ensure the new EmployeePassword is saved to the database
            if (dao instanceof IEmployeePassword) {
                bag.addObject(dao);
            }
        }

        try {
            bag.persist();
        } catch (PersistenceException ex) {
            // A persistence failure is rethrown unchecked, so the password storage worker and the
            // reloads below run only after a successful persist.
            throw new OpExecutionException(ex);
        }

        _createPasswordStorageFileWorker.performWork();

        // Reloading after the save makes the original customer groups and the fingerprint list
        // reflect the committed state. Staged fingerprints still pending are merged in again.
        loadOrigCustomerGroups();
        retrieveFingerprints();
        return true;
    }

    @Override
    public void deleteAllFingerprints() {
        // Pending stages are dropped first, so only the fingerprints in the list model are staged
        // for deletion.
        newFingerprints_.clear();

        for (IEmployeeFingerprint deleteFingerPrint : employeeFingerprintModel_.getFingerprints()) {
            deleteFingerPrint.markForDeletion();
            // These are marked deleted before staging, so they do not raise the enrolled count;
            // the count is then forced to zero.
            addUnSavedFingerprints(deleteFingerPrint);
        }

        setCurrentEnrolledFingerCount(0);
    }

    public String getAddress1() {
        return getEmployee().getParty().getPrimaryLocaleInformation().getAddress1();
    }

    public String getAddress2() {
        return getEmployee().getParty().getPrimaryLocaleInformation().getAddress2();
    }

    @Override
    public String getAddressMode() {
        return "EMPLOYEE";
    }

    public String getCity() {
        return getEmployee().getParty().getPrimaryLocaleInformation().getCity();
    }

    @Override
    public List<?> getComments() {
        return employeeCommentModel_.getComments();
    }

    @Override
    public String getCountry() {
        return getEmployee().getParty().getPrimaryLocaleInformation().getCountry();
    }

    /**
     * Gets the country changed externally.
     * @return True if the country has been changed externally to the viewmodel, otherwise false.
     */
    public boolean getCountryChangedExternally() {
        return _primaryCountryChanged;
    }

    /**
     * Gets the current enrolled finger count.
     * @return the number of enrolled fingerprints.
     */
    public Integer getCurrentEnrolledFingerCount() {
        return employeeFingerprintModel_.getCurrentEnrolledCount();
    }

    @Override
    public String getDataSource() {
        return _dataSource;
    }

    @Override
    public IEmployee getEmployee() {
        IEmployee employee = setEmployee();
        // Fall back to the employee at a fixed position in the DAO array.
        if (employee == null) {
            employee = (IEmployee) getDaos()[2];
        }
        return employee;
    }

    @Override
    public CommentListModel getEmployeeCommentModel() {
        return employeeCommentModel_;
    }

    public String getEmployeeHeaderDividerIcon() {
        return EMPLOYEE_DIVIDER_ICON;
    }

    public IName getEmployeeName() {
        return getEmployee().getParty();
    }

    @Override
    public EmployeeStoreListModel getEmployeeStores() {
        return employeeStoresListModel_;
    }

    @Override
    public FingerprintListModel getFingerprintListModel() {
        return employeeFingerprintModel_;
    }

    @Override
    public List<IEmployeeFingerprint> getFingerprints() {
        return employeeFingerprintModel_.getFingerprints();
    }

    public String getHeaderDividerIcon() {
        return HEADER_DIVIDER_ICON;
    }

    /**
     * Gets the maximum enrolled finger count.
     * @return the maximum number of enrolled fingerprints.
     */
    public Integer getMaximumEnrolledFingerCount() {
        return employeeFingerprintModel_.getMaximumEnrolledCount();
    }

    /**
     * Gets the orig customer groups.
     * @return A list of customer groups to which the employee belongs.
     */
    public List<ICustomerAffiliation> getOrigCustomerGroups() {
        return origCustomerGroups_;
    }

    public String getPostalCode() {
        return getEmployee().getParty().getPrimaryLocaleInformation().getPostalCode();
    }

    @Override
    public SecurityGroupList getSecurityGroups() {
        return securityGroups_;
    }

    public String getState() {
        return getEmployee().getParty().getPrimaryLocaleInformation().getState();
    }

    @Override
    public boolean hasChanges() {
        // Staged fingerprints count as unsaved changes even when the superclass reports none.
        return !newFingerprints_.isEmpty() || super.hasChanges();
    }

    /**
     * Fields are re-added on every call so the state field's wrapper factory always matches the
     * current country.
     */
    public void initializeCountryFields() {
        addField("address1", String.class);
        addField("address2", String.class);
        addField("city", String.class);
        String country =
                getEmployee().getParty().getPrimaryLocaleInformation().getCountry();
        StateWrapperFactory stateFactory = new StateWrapperFactory(country);
        addField(EditModelField.makeFieldDefUnsafe(this, //
                "state", String.class, 0x2, //
                (FieldDependencyConfig) null, ICardinality.OPTIONAL, //
                null, //
                null, //
                stateFactory, //
                (SecuredObjectID) null//
                ));
        addField("postalCode", String.class);
        addField(EditModelField.makeFieldDefUnsafe(this, "country", String.class, 0x2, //
                (FieldDependencyConfig) null, ICardinality.OPTIONAL, //
                null, //
                null, //
                _countryWrapperFactory, //
                (SecuredObjectID) null));
    }

    @Override
    public boolean isNew() {
        return isNew_;
    }

    @Override
    public void logEmployeeNotes() {
        logEmployeeNotes(commentsToLog_);
        // The list is reset after logging so the same notes are not logged twice.
        commentsToLog_ = new ArrayList<IEmployeeNote>();
    }

    @Override
    public void retrieveComments() {
        // A new comment model replaces the old one, so references held to the previous instance no
        // longer see updates.
        employeeCommentModel_ = new CommentListModel<IEmployeeNote>();
        List<IEmployeeNote> notes = _employeeHelper.getNotes(getEmployee());
        employeeCommentModel_.setComments(notes);
        _commentListHelper.mapPartyToEmployeeId(notes);
    }

    @Override
    public void retrieveFingerprints() {
        fingerprints_ = _employeeHelper.getFingerprints(getEmployee(), true);

        // A staged fingerprint replaces a stored one with the same employee, sequence and
        // organization, so each finger shows the pending version and not the stored one.
        for (IEmployeeFingerprint newPrint : newFingerprints_) {
            IEmployeeFingerprint fingerprintToRemove = matchesExistingFingerprint(newPrint);

            if (fingerprintToRemove != null) {
                // are we working with staged fingerprint?
                fingerprints_.remove(fingerprintToRemove);
            }

            fingerprints_.add(newPrint);
        }

        // A new list model instance is built each time, so callers must not keep a reference to
        // the old one across a retrieve.
        employeeFingerprintModel_ =
                new FingerprintListModel(
                        fingerprints_.toArray(new IEmployeeFingerprint[fingerprints_.size()]),
                        HardwareType.forUse("BIOMETRIC", use_));

        employeeFingerprintModel_.setFingerprints(fingerprints_);
        employeeFingerprintModel_.getModel().setElements(getEnrolledFingers());
    }

    @Override
    public void revertChanges() {
        super.revertChanges();
        retrieveComments();

        // Staged fingerprints are cleared before reloading, so only stored fingerprints are shown
        // again.
        newFingerprints_.clear();
        retrieveFingerprints();
        employeeFingerprintModel_.getModel().setElements(getEnrolledFingers());
    }

    public void setAddress1(String argAddress1) {
        getEmployee().getParty().getPrimaryLocaleInformation().setAddress1(argAddress1);
    }

    public void setAddress2(String argAddress2) {
        getEmployee().getParty().getPrimaryLocaleInformation().setAddress2(argAddress2);
    }

    public void setCity(String argCity) {
        getEmployee().getParty().getPrimaryLocaleInformation().setCity(argCity);
    }

    /**
     * Sets the comments. Does nothing.
     * @param newValue the new value
     */
    public void setComments(List<?> newValue) {
        // deliberately left blank
    }

    public void setCountry(String argCountry) {
        getEmployee().getParty().getPrimaryLocaleInformation().setCountry(argCountry);
    }

    /**
     * Sets the country changed externally.
     * @param argPrimaryCountryChanged True if the country has been changed externally to the
     *        viewmodel, otherwise false.
     */
    public void setCountryChangedExternally(boolean argPrimaryCountryChanged) {
        _primaryCountryChanged = argPrimaryCountryChanged;
    }

    /**
     * Sets the current enrolled finger count.
     * @param argValue the number of enrolled fingerprints.
     */
    public void setCurrentEnrolledFingerCount(Integer argValue) {
        employeeFingerprintModel_.setCurrentEnrolledCount(argValue);
    }

    @Override
    public void setDataSource(String argSource) {
        _dataSource = argSource;
    }

    @Override
    public void setEmployeeCommentModel(CommentListModel model) {
        employeeCommentModel_ = model;
    }

    /**
     * Sets the employee stores. Does nothing.
     * @param newValue the new value
     */
    public void setEmployeeStores(ICombinedListModel<Object> newValue) {
        // deliberately left blank
    }

    @Override
    public void setFingerprintListModel(FingerprintListModel model) {
        employeeFingerprintModel_ = model;
    }

    /**
     * Sets the maximum enrolled finger count.
     * @param argValue the maximum number of enrolled fingerprints.
     */
    public void setMaximumEnrolledFingerCount(Integer argValue) {
        employeeFingerprintModel_.setMaximumEnrolledCount(argValue);
    }

    @Override
    public void setPassword(EncString newValue) {
        // The helper encrypts the password before it is stored in the mapped password field.
        setValue("password", _employeeHelper.encryptPassword(newValue));
    }

    public void setPostalCode(String argPostalCode) {
        getEmployee().getParty().getPrimaryLocaleInformation().setPostalCode(argPostalCode);
    }

    public void setSecurityGroups(SecurityGroupList newValue) {
        // The first call wraps the given list in a new instance. Later calls update that instance
        // in place, so holders of it see the new groups.
        if (securityGroups_ == null) {
            securityGroups_ = new SecurityGroupList(newValue);
        } else {

            securityGroups_.setGroups(newValue);
        }
    }

    public void setState(String argState) {
        getEmployee().getParty().getPrimaryLocaleInformation().setState(argState);
    }

    @Override
    public IValidationResultList validate(IValidationResultList argList) {

        // This reads the cached employee_ directly, so it relies on setEmployee having found an
        // IEmployee among the DAOs during construction.
        String loginId = employee_.getLoginId();
        // make sure this loginId has not been already used
        if (loginId != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("argLoginId", loginId);
            List<EmployeeSearchResult> results = null;
            try {
                results = DataFactory.getObjectByQuery(EMPLOYEE_DUPLICATE_LOGIN_CHECK, params);
            } catch (ObjectNotFoundException ex) {
                // ignored since we want to check to see if there are any
                // employees with this loginId
                logger_.debug("No employees exist for loginId: " + loginId);
            }

            if (results != null) {
                for (EmployeeSearchResult e : results) {
                    // The employee's own record is skipped. Each other employee sharing the login
                    // id adds its own failed result.
                    if (!e.getEmployeeId().equals(employee_.getEmployeeId())) {
                        argList.add(SimpleValidationResult.getFailed(
                                FF.getTranslatable("_employeeLoginIdAlreadyInUse")));
                    }
                }
            }
        }

        return super.validate(argList);
    }

    @Override
    protected void addSelfField(IDataEditFieldConfig argFieldConfig, //
            int argAttributes, //
            Map<String, IDataObjectDefinitionConfig> argObjectMap) {
        if (SEC_GROUPS_FIELD.equals(argFieldConfig.getFieldKey())) {
            addField(makeSecurityGroupField(argFieldConfig, argAttributes));
        } else {
            super.addSelfField(argFieldConfig, argAttributes, argObjectMap);
        }
    }

    /**
     * Filter available primary groups by verifying user access to the group via rank.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void filterAvailablePrimaryGroups() {
        IEditModelField<IEnumValueWrapper> field =
                getFieldDef("primaryGroup");

        // Our primary group options may be reduced based on system user rank
        if (field != null) {
            List<IGroup> allGroups = new ArrayList<IGroup>();

            // Get values for unfiltered group field
            List<IEnumValueWrapper> wrappers = field.getEnumeratedPossibleValues();
            // A missing or empty value list leaves the field unchanged.
            if (wrappers != null && !wrappers.isEmpty()) {

                // Get class to create instances for filtered subset
                Class<? extends IEnumValueWrapper> wrapperClass =
                        (Class<? extends IEnumValueWrapper>) wrappers.get(0).getClass();

                // Build out list of assignable groups with a generic use wrapper
                wrappers = new ArrayList<IEnumValueWrapper>();
                // This iterates the field's original values, not the new list assigned just above.
                for (IEnumValueWrapper wrapper : field.getEnumeratedPossibleValues()) {
                    allGroups.add((IGroup) wrapper.getActualValue());
                }

                // Create new instances with our subset of groups
                for (IGroup accessibleGroup : filterAvailableSecurityGroups(
                        allGroups.toArray(new IGroup[0]))) {
                    IEnumValueWrapper newWrapper = (IEnumValueWrapper) ObjectUtils.createInstance(wrapperClass);
                    newWrapper.setActualValue(accessibleGroup);
                    wrappers.add(newWrapper);
                }

                field.setEnumeratedPossibleValues(wrappers);
            }
        }
    }

    /**
     * Filter security groups to which the current user has access.
     * @param argGroups collections of groups being accessed
     * @return collection of groups the current user has access to
     */
    protected IGroup[] filterAvailableSecurityGroups(IGroup[] argGroups) {
        List<IGroup> accessibleGroups = new ArrayList<IGroup>();
        // The system configuration decides whether a group of equal rank to the current user
        // counts as accessible.
        boolean allowAccessToEqualRank = _sysConfig.isEqualSecurityRankAccessible();
        for (IGroup group : argGroups) {
            if (UserSecurityAccessChecker.isAccessAllowedToGroup(_stationState.getSystemUser(),
                    group, allowAccessToEqualRank)) {
                accessibleGroups.add(group);
            }
        }
        // Return collection of groups the current user has access to
        return accessibleGroups.toArray(new IGroup[accessibleGroups.size()]);
    }

    /**
     * Gets the staged fingerprints that need to be persisted. All staged fingerprints are
     * removed from the staged list, and new or deleted ones without biometric data are skipped.
     * @return Employee's fingerprints that need to be persisted
     */
    protected Collection<IEmployeeFingerprint> getEmployeeFingerprintsToPersist() {
        ArrayList<IEmployeeFingerprint> fingerprintsToPersist =
                new ArrayList<IEmployeeFingerprint>();
        ArrayList<IEmployeeFingerprint> fingerprintsToRemove =
                new ArrayList<IEmployeeFingerprint>();

        // All staged fingerprints leave the staged list here. Those that are new or marked
        // deleted are persisted only if they carry biometric data; the others are persisted.
        // Example: staged [A new with data, B deleted with empty storage, C existing] gives
        // persist [A, C] and leaves staged [].
        for (IEmployeeFingerprint fingerprint : newFingerprints_) {
            fingerprintsToRemove.add(fingerprint);
            if (fingerprint.isNew() || fingerprint.isDeleted()) {
                if (StringUtils.isEmpty(fingerprint.getBiometricStorage())) {
                    continue;
                }
            }
            fingerprintsToPersist.add(fingerprint);
        }
        newFingerprints_.removeAll(fingerprintsToRemove);
        return fingerprintsToPersist;
    }

    protected IEditModelSetFieldFilterFactory getSetFieldFilterFactory() {
        return _setFieldFilterFactory;
    }

    protected IEditModelFieldValidatorFactory getValidatorFactory() {
        return _fieldValidatorFactory;
    }

    /**
     * Loads all the original customer groups of this employee.
     */
    protected void loadOrigCustomerGroups() {
        // Clearing first keeps repeated loads from duplicating entries. A null party leaves the
        // list empty.
        origCustomerGroups_.clear();
        IParty party = getEmployee().getParty();
        if (party != null) {
            for (ICustomerAffiliation aff : party.getCustomerGroups()) {
                origCustomerGroups_.add(aff);
            }
        }
    }

    /**
     * Logs the supplied employee notes.
     * @param argNotesToLog the notes to log
     */
    protected void logEmployeeNotes(Collection<IEmployeeNote> argNotesToLog) {
        for (IEmployeeNote note : argNotesToLog) {
            _logBuilder.saveLogEntry(note);
        }
    }

    /**
     * Create EditModelField for security groups, which are filtered to only provide available
     * groups for Assignment.
     *
     * @param argFieldConfig {@code IDataEditFieldConfig}
     * @param argAttributes attribute bit field
     * @return new security group field
     */
    protected IEditModelField<?> makeSecurityGroupField(IDataEditFieldConfig argFieldConfig,
            int argAttributes) {
        IGroup[] groups = _employeeHelper.getSortedSecurityGroups();
        // The same filtered array backs both the security group list and the field's possible
        // values.
        groups = filterAvailableSecurityGroups(groups);
        setSecurityGroups(new SecurityGroupList(getEmployee(), groups));
        IValueWrapperFactory groupWrapperFactory =
                ValueWrapperFactory.makeWrapperFactory(SecurityGroupWrapper.class);
        return EditModelField.makeFieldDef(this, //
                SEC_GROUPS_FIELD, //
                argFieldConfig.getDataType(), //
                argAttributes, //
                argFieldConfig.getFieldDependencyConfig(), //
                argFieldConfig.getCardinality(), //
                Arrays.asList(groups), //
                (IListFieldElementDescr) null,//
                groupWrapperFactory, //
                argFieldConfig.getSecuredObject());
    }

    /**
     * Checks to see if the fingerprint we are staging matches a fingerprint that has already been
     * retrieved for the same employee, sequence and organization.
     *
     * @param argFingerprint fingerprint being staged
     * @return Existing fingerprint if we have a match and null if no match is found.
     */
    protected IEmployeeFingerprint matchesExistingFingerprint(
            IEmployeeFingerprint argFingerprint) {
        for (IEmployeeFingerprint existingFingerprint : fingerprints_) {
            // Sequence and organization are boxed so equals compares values. A null employee id on
            // the staged fingerprint throws NullPointerException.
            if (argFingerprint.getEmployeeId().equals(existingFingerprint.getEmployeeId())
                    && Integer.valueOf(argFingerprint.getSequence())
                            .equals(existingFingerprint.getSequence())
                    && Long.valueOf(argFingerprint.getOrganizationId())
                            .equals(existingFingerprint.getOrganizationId())) {
                return existingFingerprint;
            }
        }
        return null;
    }

    /**
     * Finds and caches the employee among the DAOs associated with this model.
     *
     * @return the employee
     */
    protected IEmployee setEmployee() {
        // The scan runs only once. When several DAOs are IEmployee, the last one wins because the
        // loop does not stop at the first match.
        if (employee_ == null) {
            for (IDataModel dataModel : getDaos()) {
                if (dataModel instanceof IEmployee) {
                    employee_ = (IEmployee) dataModel;
                }
            }
        }
        return employee_;
    }

    /**
     * Sets the creator party for the note.
     * @param note the note.
     */
    protected void setNoteCreatorParty(IEmployeeNote note) {
        // An existing creator party is kept; only a missing one is set to the current operator's
        // party.
        if (note.getCreatorParty() == null) {
            // Get creator party
            IParty party = _stationState.getSystemUser().getOperatorParty();
            note.setCreatorParty(party);
        }
    }

    /**
     * Sets the creation time on the note.
     * @param note the employee note.
     */
    protected void setNoteTime(IEmployeeNote note) {
        if (note.getNoteTimeStamp() == null) {
            note.setNoteTimeStamp(DateUtils.getNewDate());
        }
    }

    private List<FingerEnum> getEnrolledFingers() {
        List<IEmployeeFingerprint> fprints = new ArrayList<IEmployeeFingerprint>();
        fprints.addAll(employeeFingerprintModel_.getFingerprints());
        fprints.addAll(newFingerprints_);
        FingerEnum[] fingers = FingerEnum.getInstances();
        List<FingerEnum> enrolledFingers = new ArrayList<FingerEnum>();
        for (IEmployeeFingerprint fprint : fprints) {
            if (!fprint.isDeleted()) {
                // The sequence is used as an index into FingerEnum.getInstances(), so it must be
                // in the range 0 to that array's length minus one, or this throws
                // ArrayIndexOutOfBoundsException.
                enrolledFingers.add(fingers[fprint.getSequence()]);
            }
        }
        return enrolledFingers;
    }
}
