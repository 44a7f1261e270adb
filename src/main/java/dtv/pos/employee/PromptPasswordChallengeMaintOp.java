/*
 * Walks an employee through a configured number of challenge questions on one form, one question
 * at a time, and saves the chosen codes with encrypted answers. handleInitialState builds one
 * answer record per question for the current employee, and every later handler indexes that array
 * by question number minus one. NEXT_QUESTION validates and stores the current answer before
 * advancing, PREVIOUS_QUESTION steps back and clears the record it returns to, and PROCESS stores
 * the last answer and passes all records to the employee helper. Leaving from the first question
 * goes through a discard prompt, and the LOSE_CHANGES state makes the second exit request actually
 * end the chain.
 */
package dtv.pos.employee;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeAnswers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Defines operation for Maintaining Employee password challenge questions.
 */
public class PromptPasswordChallengeMaintOp
        extends AbstractFormOp<PasswordChallengeQuestionModel> {

    /**
     * Custom button keys, matched with equals in handleDataAction before the inherited handling
     * gets the action.
     */
    private static final IXstDataActionKey NEXT_QUESTION = XstDataActionKey.valueOf("NEXT_QUESTION");
    private static final IXstDataActionKey PREVIOUS_QUESTION = XstDataActionKey.valueOf("PREVIOUS_QUESTION");
    private static final IXstDataActionKey PROCESS = XstDataActionKey.valueOf("PROCESS");
    /**
     * Button group used instead of the default one only while the current question number equals
     * the configured question count.
     */
    private static final DataActionGroupKey LAST_QUESTION =
            DataActionGroupKey.createForName("LAST_QUESTION");

    /**
     * Set while the discard-changes prompt is showing, so that handleDataAction reads YES and NO
     * as the answer to it and handleExit knows the user has already been asked.
     */
    private final IOpState LOSE_CHANGES = new OpState("LOSE_CHANGES");
    private final IOpState AFTER_VALIDATION_ERROR = new OpState("AFTER_VALIDATION_ERROR");
    private final IOpState SHOWING_QUESTIONS = new OpState("SHOWING_QUESTIONS");

    /**
     * One record per question, question N at index N-1; created in handleInitialState, so every
     * other handler relies on it having run first.
     */
    private IEmployeeAnswers[] _empAnswers;
    @Inject
    private IEmployeeHelper _empHelper;
    @Inject
    private SysConfigAccessor _sysConfig;


    @Override
    protected PasswordChallengeQuestionModel createModel() {
        return new PasswordChallengeQuestionModel(_sysConfig.getNumberOfEmployeeChallengeQuestions());
    }

    /**
     * Returns the appropriate buttons for the last question.
     */
    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return isLastQuestion() ?
                LAST_QUESTION :
                super.getActionGroupKey();
    }

    /**
     * Returns the selected employee or system user.
     *
     * @return the employee whose challenge questions are maintained.
     */
    protected IEmployee getCurrentEmployee() {
        // Falls back to the station's system user when no employee is selected; the cast requires
        // that user to be an IEmployee, otherwise a ClassCastException is thrown.
        return getScopedValue(ValueKeys.SELECTED_EMPLOYEE) == null ? (IEmployee) _stationState.getSystemUser()
                : (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
    }

    /**
     * Gets the form key.
     */
    @Override
    protected String getFormKey() {
        return "CHALLENGE_QUESTION";
    }

    /**
     *{@inheritDoc}
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        // After a validation error prompt the next event redisplays the form instead of being
        // treated as a data action.
        if (VALIDATION_ERROR.equals(getOpState())) {
            setOpState(AFTER_VALIDATION_ERROR);

            return handleDisplayAgain();
        }

        return super.handleBeforeDataAction(argAction);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();

        // YES confirms the exit and NO returns to the questions; any other key falls through to
        // normal handling while the state stays LOSE_CHANGES.
        if (LOSE_CHANGES.equals(getOpState())) {
            if (XstDataActionKey.YES.equals(key)) {
                return handleExit();
            } else if (XstDataActionKey.NO.equals(key)) {
                setOpState(SHOWING_QUESTIONS);

                return handleDisplayAgain();
            }
        }

        if (NEXT_QUESTION.equals(key)) {
            return handleShowNextQuestion();
        } else if (PREVIOUS_QUESTION.equals(key)) {
            // Going back from question 1 counts as leaving, so it raises the discard prompt rather
            // than moving to question 0.
            return isFirstQuestion() ?
                    handleExit() :
                    handleShowPreviousQuestion();
        } else if (PROCESS.equals(key)) {
            return handleProcessQuestions();
        }

        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleExit() {
        // The first call sets LOSE_CHANGES and shows the prompt; when YES arrives handleDataAction
        // calls here again, the state matches, and the chain completes.
        if (LOSE_CHANGES.equals(getOpState())) {
            setOpState(null);

            return HELPER.completeCurrentChainResponse();
        }

        setOpState(LOSE_CHANGES);

        return HELPER.getPromptResponse("CHALLENGE_QUESTIONS_LOSE_CHANGES", new IFormattable[0]);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    protected IOpResponse handleInitialState() {
        IEmployee emp = getCurrentEmployee();
        // The array length and the loop bound both read the configured count, and each record gets
        // the employee id up front so the helper receives complete records.
        _empAnswers = new IEmployeeAnswers[_sysConfig.getNumberOfEmployeeChallengeQuestions()];

        for (int i = 0; i < _sysConfig.getNumberOfEmployeeChallengeQuestions(); i++) {
            _empAnswers[i] = DataFactory.createObject(IEmployeeAnswers.class);
            _empAnswers[i].setEmployeeId(emp.getEmployeeId());
        }

        return super.handleInitialState();
    }

    /**
     * Process the questions and store them in employee object.
     *
     * @return the op response
     */
    protected IOpResponse handleProcessQuestions() {
        // A null response means the form passed validation; anything else, such as an error
        // prompt, is returned unchanged.
        IOpResponse response = getFormValidityResponse(getModel());

        if (response == null) {
            PasswordChallengeQuestionModel model = getModel();
            // NEXT_QUESTION never stores the last question, so it is stored here before the full
            // array is saved; with 3 questions, answers 1 and 2 come from earlier NEXT presses and
            // answer 3 from this step.
            _empAnswers[model.getCurrentQuestionNo() - 1].setChallengeCode(model
                    .getChallengeCode());
            _empAnswers[model.getCurrentQuestionNo() - 1].setChallengeAnswer(_empHelper
                    .encryptChallengeAnswer(model.getChallengeAnswer()));
            _empHelper.setChallengeQuestionsAndAnswers(getCurrentEmployee(),
                    Arrays.asList(_empAnswers));

            return HELPER.completeResponse();
        }

        return response;
    }

    /**
     * Show the next question.
     *
     * @return the op response
     */
    protected IOpResponse handleShowNextQuestion() {
        IOpResponse response = getFormValidityResponse(getModel());

        if (response == null) {
            PasswordChallengeQuestionModel model = getModel();
            _empAnswers[model.getCurrentQuestionNo() - 1].setChallengeCode(model
                    .getChallengeCode());
            _empAnswers[model.getCurrentQuestionNo() - 1].setChallengeAnswer(_empHelper
                    .encryptChallengeAnswer(model.getChallengeAnswer()));
            // Called before the increment, so codes from questions 1 through the current one are
            // excluded; on question 2 of 3 it passes 2, hides the codes at indexes 0 and 1, then
            // moves to question 3.
            setPossibleQuestions(model, model.getCurrentQuestionNo());
            model.setCurrentQuestionNo(model.getCurrentQuestionNo() + 1);
            // Prefills the code of the question being entered, which is only non-null if that
            // record was filled before and not cleared; the answer is always blanked, so it must
            // be typed again.
            model.setChallengeCode(_empAnswers[model.getCurrentQuestionNo() - 1].getChallengeCode());
            model.setChallengeAnswer(null);

            return handleDisplayAgain();
        }

        return response;
    }

    /**
     * Show the previous question.
     *
     * @return the op response
     */
    protected IOpResponse handleShowPreviousQuestion() {
        PasswordChallengeQuestionModel model = getModel();
        // Decrements first, so only questions before the new current one are excluded; going from
        // 3 to 2 hides the code at index 0, shows the code from index 1, then clears that record
        // so its code becomes selectable again.
        model.setCurrentQuestionNo(model.getCurrentQuestionNo() - 1);
        setPossibleQuestions(model, model.getCurrentQuestionNo() - 1);
        model.setChallengeCode(_empAnswers[model.getCurrentQuestionNo() - 1].getChallengeCode());
        model.setChallengeAnswer(null);
        _empAnswers[model.getCurrentQuestionNo() - 1].setChallengeCode(null);
        _empAnswers[model.getCurrentQuestionNo() - 1].setChallengeAnswer(null);

        return handleDisplayAgain();
    }

    /**
     * Whether the current question is the first.
     *
     * @return the boolean
     */
    protected boolean isFirstQuestion() {
        PasswordChallengeQuestionModel model = getModel();

        return model.getCurrentQuestionNo() == 1;
    }

    /**
     * Whether the current question is the last.
     *
     * @return the boolean
     */
    protected boolean isLastQuestion() {
        PasswordChallengeQuestionModel model = getModel();

        // Question numbers are 1-based, so the last one equals the configured count.
        return model.getCurrentQuestionNo() == _sysConfig.getNumberOfEmployeeChallengeQuestions();
    }

    /**
     * Set the possible questions to ask an employee.
     *
     * @param argModel
     *            the arg model
     * @param argCurrentQuestion
     *            the arg current question
     */
    protected void setPossibleQuestions(PasswordChallengeQuestionModel argModel, int argCurrentQuestion) {
        // Loads every EMPLOYEE_CHALLENGE code for the organization and copies it so removals do
        // not change the list that was returned.
        List<? extends ICodeValue> _possibleQuestions =
                CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "EMPLOYEE_CHALLENGE");
        List<? extends ICodeValue> list = new ArrayList<>(_possibleQuestions);

        // Removes the codes already chosen in the first argCurrentQuestion records, skipping null
        // or empty codes; removal depends on the looked-up code value being equal to an entry in
        // the list.
        for (int i = 0; i < argCurrentQuestion; i++) {
            if ((_empAnswers[i].getChallengeCode() != null) &&
                    !_empAnswers[i].getChallengeCode().isEmpty()) {
                ICodeValue codeValue = CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(),
                        "EMPLOYEE_CHALLENGE", _empAnswers[i].getChallengeCode());
                list.remove(codeValue);
            }
        }

        argModel.setPossibleQuestions(list);
    }
}
