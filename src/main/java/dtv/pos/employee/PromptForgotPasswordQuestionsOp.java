/*
 * Walks an employee through their stored challenge questions one at a time during a
 * forgotten-password flow. handleInitialState loads the employee named by the entered user ID and
 * builds two parallel lists, one of question texts and one of expected answers. It then primes the
 * model with the first question. NEXT_QUESTION validates the form and advances, and PROCESS
 * validates, flags the login successful and puts the employee in scope for the password change.
 * Failed validations come back through handleBeforeDataAction, which counts retries in the
 * security manager and gives up at the configured limit.
 */
package dtv.pos.employee;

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
import dtv.pos.iframework.security.ISecurityConstants;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.security.ProcessingStep;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeAnswers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Form-driven OP for getting the answers to the employee's challenge questions.
 *
 * @see ForgotPasswordModel
 */
public class PromptForgotPasswordQuestionsOp extends AbstractFormOp<ForgotPasswordModel> {

    /**
     * Keys dispatched in handleDataAction; LAST_QUESTION replaces the default action group while
     * the final question is shown.
     */
    private static final IXstDataActionKey NEXT_QUESTION = XstDataActionKey.valueOf("NEXT_QUESTION");
    private static final IXstDataActionKey PROCESS = XstDataActionKey.valueOf("PROCESS");
    private static final DataActionGroupKey LAST_QUESTION =
        DataActionGroupKey.createForName("LAST_QUESTION");

    /**
     * Looks up the text of a challenge question.
     *
     * @param argOrgId the organization ID
     * @param argCode the questions key to look up the question text
     * @return the code value description, or {@code null} if no such code exists
     */
    protected static String getQuestionText(long argOrgId, String argCode) {

        // Question texts are codes in the EMPLOYEE_CHALLENGE category, keyed by each answer's
        // challenge code.
        ICodeValue question = CodeLocator.getCodeValue(argOrgId, "EMPLOYEE_CHALLENGE", argCode);
        return question == null
            ? null : question.getDescription();
    }

    /**
     * Moving out of VALIDATION_ERROR into AFTER_VALIDATION_ERROR keeps one failure from being
     * counted twice.
     */
    protected final IOpState AFTER_VALIDATION_ERROR = new OpState("AFTER_VALIDATION_ERROR");
    protected final IOpState NO_QUESTIONS_TO_SHOW_ERROR =
        new OpState("NO_QUESTIONS_TO_SHOW_ERROR");
    /**
     * Filled by handleInitialState; _empQuestions.get(i) is the text for _empAnswers.get(i), and
     * both are read with the model's one-based question number.
     */
    private IEmployee _employee = null;
    private List<IEmployeeAnswers> _empAnswers;
    private List<String> _empQuestions;

    @Inject
    private ISecurityMgr _securityMgr;

    @Inject
    private IEmployeeHelper _employeeHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * @see dtv.pos.framework.op.AbstractFormOp#createModel()
     */
    @Override
    protected ForgotPasswordModel createModel() {
        return new ForgotPasswordModel(_sysConfig.getNumberOfEmployeeChallengeQuestions());
    }

    /**
     * @see dtv.pos.framework.op.AbstractFormOp#getActionGroupKey()
     */
    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return !isLastQuestion()
            ? super.getActionGroupKey() : LAST_QUESTION;
    }

    /**
     * @see dtv.pos.framework.op.AbstractFormOp#getFormKey()
     */
    @Override
    protected String getFormKey() {
        return "FORGOT_PASSWORD";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        // Each failed validation raises the shared retry count by one. With a limit of 3, the
        // first two failures redisplay the form, and the third resets the processing step to
        // INITIAL_STEP and completes.
        if (VALIDATION_ERROR.equals(getOpState())) {
            _securityMgr.setChallengingQuestionRetryCount(_securityMgr.getChallengingQuestionRetryCount() + 1);
            setOpState(AFTER_VALIDATION_ERROR);
            if (_securityMgr.getChallengingQuestionRetryCount() >= _sysConfig
                .getEmployeeChallengeQuestionRetries()) {
                setScopedValue(ISecurityConstants.CURRENT_SECURITY_PROCESSING_STEP,
                    ProcessingStep.INITIAL_STEP);
                return HELPER.completeResponse();
            }
            return handleDisplayAgain();
        } else if (NO_QUESTIONS_TO_SHOW_ERROR.equals(getOpState())) {
            // The no-questions prompt has been shown, so the op ends with a silent error.
            return HELPER.silentErrorResponse();
        }
        return super.handleBeforeDataAction(argAction);
    }

    /**
     * @see dtv.pos.framework.op.AbstractFormOp#handleDataAction(dtv.pos.iframework.action.IXstDataAction)
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        if (NEXT_QUESTION.equals(key)) {
            return handleShowNextQuestion();
        } else if (XstDataActionKey.CANCEL.equals(key)) {
            return handleExit();
        } else if (PROCESS.equals(key)) {
            return handleProcessQuestions();
        }
        return super.handleDataAction(argAction);
    }

    /**
     * @see dtv.pos.framework.op.AbstractFormOp#handleInitialState()
     */
    @Override
    protected IOpResponse handleInitialState() {
        _employee =
            _employeeHelper.getEmployee((String) getScopedValue(ISecurityConstants.ENTERED_USER_ID));
        _securityMgr.setChallengingQuestionRetryCount(0);
        // This is a copy because unmatched answers are removed from it while the employee's own
        // list is being iterated.
        _empAnswers = new ArrayList<IEmployeeAnswers>(_employee.getEmployeeAnswers());

        _empQuestions = new ArrayList<String>();
        // Advances only for kept entries, so it always points at the current answer in the
        // shrinking copy. For answers A, B, C where B has no code, A is kept (cursor 1), B is
        // removed at index 1, and C is kept at index 1. The result is questions [qA, qC] and
        // answers [A, C].
        int cursorForAnswerToBeRemoved = 0;
        for (IEmployeeAnswers answer : _employee.getEmployeeAnswers()) {
            String questionText =
                getQuestionText(ConfigurationMgr.getOrganizationId(), answer.getChallengeCode());
            if (questionText != null) {
                // A leading plus sign marks text that the model translates before display.
                if (questionText.startsWith("+")) {
                    questionText = getModel().translateQuestion(questionText);
                }
                _empQuestions.add(questionText);
                cursorForAnswerToBeRemoved++;
            } else {
                _empAnswers.remove(cursorForAnswerToBeRemoved);
            }
        }
        // With no displayable question the op can't go on; this state makes the next data action
        // return a silent error.
        if (_empQuestions.isEmpty()) {
            setOpState(NO_QUESTIONS_TO_SHOW_ERROR);
            return HELPER.getPromptResponse("NO_CHALLENGE_QUESTIONS_FORGOT_PASSWORD");
        }
        ForgotPasswordModel model = getModel();
        model.setCurrentEmployeeId(_employee.getEmployeeId());
        int questionNo = model.getCurrentQuestionNo();

        // Question number n reads list index n - 1; the stored answer goes into the model next to
        // its question.
        model.setChallengeQuestion(_empQuestions.get(questionNo - 1));
        model.setEmployeeAnswer(_empAnswers.get(questionNo - 1).getChallengeAnswer());

        return super.handleInitialState();
    }

    /**
     * Runs on PROCESS. A null validity response means the form passed.
     */
    protected IOpResponse handleProcessQuestions() {
        IOpResponse response = getFormValidityResponse(getModel());
        if (response == null) {
            _securityMgr.setLoginSuccessful(true);
            setScopedValue(ValueKeys.SELECTED_EMPLOYEE_FOR_PASSWORD_CHANGE, _employee);
            return HELPER.completeResponse();
        }
        return response;
    }

    protected IOpResponse handleShowNextQuestion() {
        IOpResponse response = getFormValidityResponse(getModel());
        if (response == null) {
            // Retries are counted per question, so a passing answer clears the count before moving
            // on.
            _securityMgr.setChallengingQuestionRetryCount(0);
            ForgotPasswordModel model = getModel();
            int questionNo = model.getCurrentQuestionNo() + 1;
            model.setCurrentQuestionNo(questionNo);
            model.setChallengeQuestion(_empQuestions.get(questionNo - 1));
            model.setEmployeeAnswer(_empAnswers.get(questionNo - 1).getChallengeAnswer());
            // Clears the typed answer so the previous entry doesn't carry onto the new question.
            model.setChallengeAnswer(null);
            return handleDisplayAgain();
        }
        return response;
    }

    /**
     * True when the current number equals the count of displayable questions; getActionGroupKey
     * then switches to LAST_QUESTION.
     */
    protected boolean isLastQuestion() {
        ForgotPasswordModel model = getModel();
        return model.getCurrentQuestionNo() == _empQuestions.size();
    }
}
