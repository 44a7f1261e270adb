package dtv.pos.systemcycle.questions;

import dtv.i18n.IFormattable;
import dtv.xst.dao.loc.ICycleQuestion;
import dtv.xst.dao.loc.ICycleQuestionAnswer;
import dtv.xst.dao.loc.ICycleQuestionChoice;

import java.util.Date;

/**
 * Utility interface for question managers to facilitate operations that deal with managing multiple
 * system cycle questions and answers.
 */
public interface ISystemCycleQuestionMgr {
    /**
     * Add an answer
     * 
     * @param answer The answer to add to the collected answers.
     */
    void addAnswer(ICycleQuestionAnswer answer);

    /**
     * Add an answer
     * 
     * @param choice The choice from which the answer is derived.
     * @param argRetailLocationId
     */
    void addAnswer(ICycleQuestionChoice choice, Long argRetailLocationId);

    /**
     * Get all the answers collected by the question manager.
     * 
     * @return An array of answers.
     */
    ICycleQuestionAnswer[] getAnswers();

    /**
     * Retrieve all of the choices from the current question.
     * 
     * @return Answer choices.
     */
    ICycleQuestionChoice[] getChoices();

    /**
     * Retrieve the current question.
     * 
     * @return The current question. If list is empty, result will be <code>null</code>
     */
    ICycleQuestion getQuestion();

    /**
     * Retrieve the text of the current question to prompt for.
     * 
     * @return The question text.
     */
    IFormattable getQuestionText();

    /**
     * Indicate whether there are more questions.
     * 
     * @return <b>true</b> if there are more questions. Otherwise, <b>false</b>
     */
    boolean hasNext();

    /**
     * Indicates whether the question manager was loaded with questions.
     * 
     * @return <b>true</b> if the query result was empty, otherwise <b>false</b>
     */
    boolean isEmpty();

    /**
     * Populate the cycle question query results for the given type of question for this
     * period/retail location.
     * 
     * @param questionType The type of question to retrieve.
     * @param argRetailLocationId
     * @param argCurrentBusinessDate
     */
    void loadQuestions(String questionType, Long argRetailLocationId, Date argCurrentBusinessDate);

    /**
     * Advance the cursor to the next question.
     */
    void next();

    /**
     * Persist the answers given to the question mgr.
     */
    void persistAnswers();

    /**
     * Return the current number of questions
     *
     * @return The Size()
     */
    int Size();

}
