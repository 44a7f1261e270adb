package dtv.pos.employee;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;

import javax.inject.Inject;

import oracle.retail.xstore.passwd.IPasswordHasherSet;

/**
 * Model for Forgot Password flow. Contains information related to the retrieval of employee
 * password challenge questions.
 */
public class ForgotPasswordModel
        extends BasicEditModel {

    /**
     * Bound to the required challengeAnswer field. In validate it becomes the char array passed as
     * the second argument to verify, with getEmployeeAnswer as the first.
     */
    private String _challengeAnswer;

    /**
     * Current employee identifier for which password needs to be reset.
     */
    private String _currentEmployeeId;

    /**
     * Current challenge question number to be asked i.e.: first, second, third etc.
     */
    private int _currentQuestionNo = 1;

    /**
     * Current challenge question after translation.
     */
    private String _challengeQuestion;

    /**
     * Challenge answer input by the user.
     */
    private String _employeeAnswer;

    /**
     * Filled by injection rather than by the constructor, and dereferenced in validate.
     */
    @Inject
    private IPasswordHasherSet _passwordHasher;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Creates the model.
     *
     * @param argNumberOfChallengeQuestions number of challenge questions shown in the description
     */
    public ForgotPasswordModel(int argNumberOfChallengeQuestions) {
        super(FF.getTranslatable("_challengeQuestionTitle"),
                FF.getTranslatable("_challengeQuestionDescription",
                        new IFormattable[]{FF.getLiteral(argNumberOfChallengeQuestions)}));
        // These field names match the getters of the same name, so both prompt strings are
        // computed on each read rather than stored.
        addField("currentEmployeeString", String.class, 8);
        addField("currentQuestionString", String.class, 8);
        addField("challengeQuestion", String.class);
        // Only the answer is REQUIRED, so the base validation can fail on a missing answer before
        // the hash check runs.
        addField(EditModelField.makeFieldDef(this, "challengeAnswer", String.class, 2,
                ICardinality.REQUIRED));
        // Runs after every addField call so that all four fields take part in the initial state.
        initializeFieldState();
    }

    public String getChallengeAnswer() {
        return _challengeAnswer;
    }

    public String getChallengeQuestion() {
        return _challengeQuestion;
    }

    public String getCurrentEmployeeId() {
        return _currentEmployeeId;
    }

    /**
     * Returns the current employee string used for the prompt.
     *
     * @return current employee string
     */
    public String getCurrentEmployeeString() {
        return FF.getParameterizedFormattable("_currentEmployee",
                new IFormattable[]{FF.getLiteral(_currentEmployeeId)})
                .toString(OutputContextType.VIEW);
    }

    public int getCurrentQuestionNo() {
        return _currentQuestionNo;
    }

    /**
     * Returns the current question string used for the prompt.
     *
     * @return current question string
     */
    public String getCurrentQuestionString() {
        // The total comes from system configuration, not the count given to the constructor, so
        // the description and the prompt can show different totals. With 3 configured, the prompt
        // reads question 2 of 3.
        return FF.getParameterizedFormattable("_currentQuestion",
                new IFormattable[]{FF.getLiteral(_currentQuestionNo),
                FF.getLiteral(_sysConfig.getNumberOfEmployeeChallengeQuestions())})
                .toString(OutputContextType.VIEW);
    }

    public String getEmployeeAnswer() {
        return _employeeAnswer;
    }

    public void setChallengeAnswer(String argChallengeAnswer) {
        _challengeAnswer = argChallengeAnswer;
    }

    public void setChallengeQuestion(String argChallengeQuestion) {
        _challengeQuestion = argChallengeQuestion;
    }

    public void setCurrentEmployeeId(String argCurrentEmployeeId) {
        _currentEmployeeId = argCurrentEmployeeId;
    }

    public void setCurrentQuestionNo(int argCurrentQuestionNo) {
        _currentQuestionNo = argCurrentQuestionNo;
    }

    public void setEmployeeAnswer(String argEmployeeAnswer) {
        _employeeAnswer = argEmployeeAnswer;
    }

    /**
     * Translates the question code into the proper text.
     *
     * @param argUntranslatetQuestion untranslated question code
     * @return translated question string
     */
    public String translateQuestion(String argUntranslatetQuestion) {
        // The question code is used as a translation key, and the returned text is what the view
        // displays.
        String translatedString = FF.getSimpleFormattable(argUntranslatetQuestion).toString(OutputContextType.VIEW);
        return translatedString;
    }

    @Override
    public IValidationResultList validate() {
        // A base validation failure returns early, so the hasher is not consulted for a form that
        // has already failed.
        IValidationResultList result = super.validate();
        if (result != null && !result.isValid()) {
            return result;
        }
        // A null or empty answer reaches verify as a null array rather than an empty one.
        char[] password = null;
        if (getChallengeAnswer() != null && !getChallengeAnswer().isEmpty()) {
            password = getChallengeAnswer().toCharArray();
        }
        // The stored value is passed first and the entered chars second. A mismatch adds
        // _challengeQuestionsFailed to the same result list.
        if (!_passwordHasher.verify(getEmployeeAnswer(), password)) {
            result.add(SimpleValidationResult.getFailed("_challengeQuestionsFailed"));
        }
        return result;
    }
}
