package dtv.pos.employee.message;

import dtv.data2.access.IDataModel;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.framework.info.IInfoEditModel;
import dtv.pos.framework.info.InfoPriority;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.hrs.IEmployeeMessage;

import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * View model for editing an employee message in maintenance.
 */
public class MessageMaintenanceModel extends DaoEditModel implements IInfoEditModel {

    private static final String PRIORITY_FIELD = "priority";
    private static final String END_DATE_FIELD = "endDate";
    private static final String MESSAGE_URL_FIELD = "messageURL";
    /**
     * The match must cover the whole string: the scheme is http, https, ftp or file, then "://",
     * and the last character may not be ".", ",", ";", ":", "!" or "?", so a value ending in a
     * period fails.
     */
    private static final String TEST_URL_REGEX = 
        "\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";

    private InfoPriority _priority;
    private String _messageURL;
    
    private final IValueWrapperFactory _priorityWrapperFactory = ValueWrapperFactory
            .makeWrapperFactory(CodeEnumValueWrapper.class);
    
    private final Eventor _eventor =
            new DefaultEventor(MessageConstants.MESSAGE_EVENTOR_DESCRIPTOR);
    
	/**
     * Constructor.
     * @param argDaos DAO used by edit model.
     * @param argConfig Dao edit mapping config.
     * @param argIsNew true if edit model is creating a new entry.
     */
    public MessageMaintenanceModel(IDataModel[] argDaos, IDaoEditMappingConfig argConfig,
            Boolean argIsNew) {
        super(argDaos, argConfig, argIsNew);
        
        // Priority is required here, and its choices are every InfoPriority instance, shown
        // through their codes by the code-enum wrapper.
        addField(EditModelField.makeFieldDef(this, PRIORITY_FIELD, InfoPriority.class, 
                2, null, ICardinality.REQUIRED,
                Arrays.asList(InfoPriority.getInstances()), null, _priorityWrapperFactory, null));
        // Seeds the field from the stored priority code before initializeFieldState runs.
        InfoPriority priority = InfoPriority.valueOf(getModeledInfo().getPriority());
        setPriority(priority);
        
        addField(EditModelField.makeFieldDef(this, MESSAGE_URL_FIELD, String.class, 
        		2, ICardinality.OPTIONAL, null));
        String messageUrl = getModeledInfo().getMessageURL();
        setMessageURL(messageUrl);
        // The description is rebuilt from the message when the editor opens, so the form shows the
        // formatter's view text.
        IEmployeeMessage message = (IEmployeeMessage)getModeledInfo();
        message.setDescription(getDescription(message));
        
        initializeFieldState();
    }

    @Override
    public boolean commitChanges() {

        IEmployeeMessage message = (IEmployeeMessage) getModeledInfo();

        // Validation has passed the required priority by this point; a null priority here would
        // throw.
        message.setPriority(getPriority().getCode());
        message.setMessageURL(getMessageURL());
        // The description is derived from the message, so it is rebuilt after the URL has been
        // copied in.
        message.setDescription(getDescription(message));
        
        // The event below is posted whether or not the commit reports success.
        boolean committed = super.commitChanges();

        // Update the employee message list after information is updated
        _eventor.post(MessageConstants.MESSAGE_ADD_UPDATE_EVENT, message);
        
        return committed;
    }
    
    /**
     * @return Message URL for the message.
     */
    public String getMessageURL() {
        return _messageURL;
    }
    
    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.info.IInfoEditModel#getModeledInfo()
     */
    @Override
    public IEmployeeMessage getModeledInfo() {
        // Returns the first employee message among the DAOs, or null if none is one; the
        // constructor dereferences this result, so one must always be present.
        for (IDataModel model : getDaos()) {
            if (model instanceof IEmployeeMessage) {
                return (IEmployeeMessage) model;
            }
        }
        return null;
    }
    
    /**
     * @return Employee message priority
     */
    public InfoPriority getPriority() {
        return _priority;
    }
    
    /**
     * @param argMessageURL the message's URL
     */
    public void setMessageURL(String argMessageURL) {
        _messageURL = argMessageURL;
    }
    
    /**
     * @param argPriority the message's priority
     */
    public void setPriority(InfoPriority argPriority) {
        _priority = argPriority;
    }
    
    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.form.DaoEditModel#validate()
     */
    @Override
    public IValidationResultList validate() {
        IValidationResultList results = super.validate();

        // Only check end date if other checks have passed
        if (results.isValid()) {
            Date startDate = (Date) getValue("startDate");
            Date endDate = (Date) getValue(END_DATE_FIELD);

            // Equal dates pass, and a missing date on either side skips the check.
            if (startDate != null && endDate != null && endDate.before(startDate)) {
                IValidationResult result =
                        SimpleValidationResult.getFailed("_invalidEndDateBeforeStartDate");
                results.add(result);
            }
            
            String url = (String) getValue(MESSAGE_URL_FIELD);

            // Add on protocol prefix "http://" if none is provided
            if (url != null) {
                if (!url.startsWith("http") && !url.startsWith("ftp://") && !url.startsWith("file://")) {
                    setValue(MESSAGE_URL_FIELD, "http://" + url);
                }
                
                // Reads the field again so the check sees the prefixed value.
                if (!isUrl((String) getValue(MESSAGE_URL_FIELD))) {
                    IValidationResult result = SimpleValidationResult.getFailed("_invalidUrl");
                    results.add(result);
                }
            }
        }

        return results;
    }
    
    /**
     * Parses the employee message to get it's description text.
     * @param argMsg The employee message
     * @return Text of the employee message
     */
    protected String getDescription(IEmployeeMessage argMsg) {
        return EmployeeMsgDescFormatter.getFormatter()
                .getEmpMsgDescription(argMsg).toString(OutputContextType.VIEW);
    }

    /**
     * Determines if the argument is a fully qualified URL.
     * @param argTestUrl URL argument
     * @return true if the URL is fully qualified, false otherwise. Will not verify
     * if actual website exists.
     */
    protected boolean isUrl(String argTestUrl) {

        // A null argument throws in matcher() and is reported as not a URL.
        try {
            Pattern pattern = Pattern.compile(TEST_URL_REGEX);
            Matcher matcher = pattern.matcher(argTestUrl);

            return matcher.matches();

        } catch (RuntimeException e) {
            return false;
        }

    }
}
