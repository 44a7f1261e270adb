/*
 * Holds the state of one form in a sequence that configures employee challenge questions: which
 * question number out of how many, the chosen question code and its answer. The constructor starts
 * at question 1 and registers three fields: the progress prompt, a required drop-down of codes
 * from the EMPLOYEE_CHALLENGE code group, and a required answer. The model never advances the
 * question number itself; callers move it with setCurrentQuestionNo. The drop-down choices can
 * later be replaced through setPossibleQuestions.
 */
package dtv.pos.employee;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeWrapperFactory;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.util.List;

/**
 * Model for individual challenge question configuration forms.
 */
public class PasswordChallengeQuestionModel
        extends BasicEditModel {

    private int _currentQuestionNo;
    private String _challengeCode;
    private String _challengeAnswer;
    private int _numberOfQuestions;
    /**
     * Wraps the EMPLOYEE_CHALLENGE code values offered by the challengeCode drop-down; it uses the
     * same code group as the list loaded in the constructor.
     */
    private final IValueWrapperFactory _questionsWrapperFactory = CodeWrapperFactory
            .makeForCodeGroup("EMPLOYEE_CHALLENGE");

    /**
     * ctor
     *
     * @param argNumberOfQuestions number of questions that need to be configured
     */
    public PasswordChallengeQuestionModel(int argNumberOfQuestions) {
        super(FF.getTranslatable("_challengeQuestionTitle"),
                FF.getTranslatable("_challengeQuestionDescription",
                        new IFormattable[]{FF.getLiteral(argNumberOfQuestions)}));
        // The total stays fixed for the life of the model and is only read when building the
        // progress prompt.
        _numberOfQuestions = argNumberOfQuestions;
        _currentQuestionNo = 1;
        addField("currentQuestionString", String.class, 8);
        // The code values are looked up once, at construction, for the organization reported by
        // ConfigurationMgr.
        List<? extends ICodeValue> questions = CodeLocator
                .getCodeValues(ConfigurationMgr.getOrganizationId(), "EMPLOYEE_CHALLENGE");

        // The challengeCode field takes the loaded code values as its enumerated choices, and a
        // value is required.
        addField(EditModelField.makeFieldDefUnsafe(this, "challengeCode", String.class, 2, null,
                ICardinality.REQUIRED,
                questions, null, _questionsWrapperFactory, null));
        addField(EditModelField.makeFieldDef(this, "challengeAnswer", String.class, 2, ICardinality.REQUIRED));
        initializeFieldState();
    }

    public String getChallengeAnswer() {
        return _challengeAnswer;
    }

    public String getChallengeCode() {
        return _challengeCode;
    }

    public int getCurrentQuestionNo() {
        return _currentQuestionNo;
    }

    /**
     * Returns the current question string used for the prompt
     *
     * @return current question string
     */
    public String getCurrentQuestionString() {
        // Rebuilt on each call from the current number and the total; for example, question 2 with
        // 3 questions passes the literals 2 and 3 to the _currentQuestion translation.
        return FF.getTranslatable("_currentQuestion", new IFormattable[]{FF.getLiteral(_currentQuestionNo),
                FF.getLiteral(_numberOfQuestions)}).toString(OutputContextType.VIEW);
    }

    public void setChallengeAnswer(String argChallengeAnswer) {
        _challengeAnswer = argChallengeAnswer;
    }

    public void setChallengeCode(String argChallengeCode) {
        _challengeCode = argChallengeCode;
    }

    public void setCurrentQuestionNo(int argCurrentQuestionNo) {
        _currentQuestionNo = argCurrentQuestionNo;
    }

    /**
     * Sets possible questions for the current question drop-down box.
     *
     * @param argList list of possible questions (codes)
     */
    public void setPossibleQuestions(List<? extends ICodeValue> argList) {
        // Replaces the choices given to the challengeCode field in the constructor, so a later,
        // shorter list (for example, one without codes already picked) overrides the full code
        // group.
        getFieldDef("challengeCode").setEnumeratedPossibleValues(argList);
    }
}
