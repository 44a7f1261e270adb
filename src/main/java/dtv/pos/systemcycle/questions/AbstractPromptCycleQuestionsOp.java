/*
 * Walks the user through a set of system cycle questions one at a time, each shown as a list
 * prompt of its choices. A SystemCycleQuestionMgr serves as both cursor and answer store.
 * isOperationApplicable loads the questions for the subclass's type, the retail location and the
 * business date. Each response records the chosen answer unless the question is a corporate
 * message. handleNextQuestion then either advances and re-runs the op, or persists the collected
 * answers and completes.
 */
package dtv.pos.systemcycle.questions;

import dtv.i18n.IFormattable;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.loc.ICycleQuestionChoice;

/**
 * Prompt system cycle questions using a list prompt of the answer choices.
 * 
 */
public abstract class AbstractPromptCycleQuestionsOp
extends AbstractListPromptOp {

    /**
     * Holds the loaded questions, the cursor and the collected answers; handleNextQuestion sets it
     * to null after the last question.
     */
    private SystemCycleQuestionMgr _questionMgr;

    public AbstractPromptCycleQuestionsOp() {
        _questionMgr = new SystemCycleQuestionMgr();
    }

    @Override
    public String getDefaultPromptKey() {
        // The prompt key depends on the current question, so questions must be loaded before this
        // is called.
        if (_questionMgr.getQuestion().getCorporateMessage()) {
            return "SYSTEM_CYCLE_CORPORATE_MESSAGE";
        }
        return "SYSTEM_CYCLE_QUESTION";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A response with no data records no answer but still moves on to the next question.
        ICycleQuestionChoice choice = (ICycleQuestionChoice) argEvent.getData();
        // don't store corporate/PWC messages
        if ((choice != null) && !_questionMgr.getQuestion().getCorporateMessage()) {
            _questionMgr.addAnswer(choice, (long) _stationState.getRetailLocationId());
        }

        return handleNextQuestion(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        // Each applicability check reloads the questions and resets the cursor to the first one,
        // while answers already collected are kept.
        _questionMgr.loadQuestions(getQuestionType(), (long) _stationState.getRetailLocationId(),
                                   _stationState.getCurrentBusinessDate());
        return !_questionMgr.isEmpty();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // An empty choice list goes straight to the next question instead of showing an empty-list
        // prompt, which is why getEmptyListPromptKey returns null.
        return handleNextQuestion(null);
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        return new IFormattable[] {_questionMgr.getQuestionText()};
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _questionMgr.getChoices();
    }

    /**
     * Retrieve the type code of the cycle question to prompt for.
     * 
     * @return The type code.
     */
    protected abstract String getQuestionType();

    /**
     * @param argEvent The event that received handleOpExec and determined there are more questions.
     * @return The operation response.
     */
    protected IOpResponse handleNextQuestion(IXstEvent argEvent) {
        // Example with three questions: after question 0 is answered, hasNext is true, so the
        // cursor moves to 1. The op state is then cleared and the base handleOpExec is called
        // again to prompt for question 1. After question 2, no question remains and the answers
        // are saved.
        if (_questionMgr.hasNext()) {
            _questionMgr.next();
            setOpState(null);
            return super.handleOpExec(argEvent);
        }
        else {
            // Nothing is persisted when no answer was recorded, for example when every question
            // was a corporate message.
            if (_questionMgr.getAnswers().length > 0) {
                _questionMgr.persistAnswers();
            }
            _questionMgr = null;
            return HELPER.completeResponse();
        }
    }

    @Override
    protected boolean showListIfOne() {
        // Questions with a single choice are still shown as a list.
        return true;
    }
}
