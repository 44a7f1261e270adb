/*
 * Loads system cycle questions of one type through the CYCLE_QUESTIONS query and holds them in a
 * list with an index cursor. It builds answer objects from the chosen choices until persistAnswers
 * saves them together. loadQuestions must run before the other accessors. It drops
 * corporate-message questions whose first choice has no text and sets the cursor to 0, or it
 * leaves an empty list and a cursor of -1 when the query finds nothing. getQuestion, getChoices
 * and getQuestionText return null while the list is empty.
 */
package dtv.pos.systemcycle.questions;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.exception.PersistenceException;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpExecutionException;
import dtv.util.DateUtils;
import dtv.xst.dao.loc.CycleQuestionAnswerId;
import dtv.xst.dao.loc.ICycleQuestion;
import dtv.xst.dao.loc.ICycleQuestionAnswer;
import dtv.xst.dao.loc.ICycleQuestionChoice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility class meant to be reused for ops that prompt for system cycle questions such as opening
 * and closing messages, PWC comments, etc.
 */
public class SystemCycleQuestionMgr
implements ISystemCycleQuestionMgr {
    /**
     * Named query that loadQuestions fills with the argDate, argCode and argRetailLocationId
     * parameters.
     */
    private static final IQueryKey<ICycleQuestion> CYCLE_QUESTIONS = new QueryKey<ICycleQuestion>("CYCLE_QUESTIONS",
            ICycleQuestion.class);
    private static final Comparator<ICycleQuestionChoice> COMPARATOR = new CycleQuestionChoiceComparator();
    private static final Logger logger_ = LogManager.getLogger(SystemCycleQuestionMgr.class);

    /**
     * Starts as an empty list so the emptiness checks work before any load.
     */
    private List<ICycleQuestion> questions_ = Collections.emptyList();
    /**
     * A value of -1 means no question is current; loadQuestions sets it to 0 after a successful
     * query.
     */
    private int questionIdx = -1;
    /**
     * Collected across all questions and not cleared by loadQuestions or persistAnswers, so
     * answers keep building up on the same manager.
     */
    private final List<ICycleQuestionAnswer> answers_ = new ArrayList<>();

    @Override
    public void addAnswer(ICycleQuestionAnswer answer) {
        answers_.add(answer);
    }

    @Override
    public void addAnswer(ICycleQuestionChoice choice, Long argRetailLocationId) {
        // The answer id combines the organization, question, answer and the current timestamp, so
        // each call creates a new answer record keyed by the time it was made.
        CycleQuestionAnswerId id = new CycleQuestionAnswerId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setQuestionId(choice.getQuestionId());
        id.setAnswerId(choice.getAnswerId());
        id.setAnswerTimestamp(DateUtils.getNewDate());

        ICycleQuestionAnswer answer = DataFactory.createObject(id, ICycleQuestionAnswer.class);
        answer.setRetailLocationId(argRetailLocationId);

        addAnswer(answer);
    }

    @Override
    public ICycleQuestionAnswer[] getAnswers() {
        return answers_.toArray(new ICycleQuestionAnswer[0]);
    }

    @Override
    public ICycleQuestionChoice[] getChoices() {
        if (isEmpty()) {
            return null;
        }
        List<ICycleQuestionChoice> tempList = getQuestion().getQuestionChoices();
        // For a corporate message, the first choice carries the message text, and separator lines
        // are appended to that choice's text key.
        if (getQuestion().getCorporateMessage() && !tempList.isEmpty()) {
            // add choice for the complete message text with
            // separator lines 
            String answerKey = tempList.get(0).getAnswerTextKey();
            tempList.get(0).setAnswerTextKey(answerKey + " \n \n                                         ------------------------------------");
        }
        // Sorts the choice list in place by ascending sort order. The separator goes to whichever
        // choice was first before sorting.
        Collections.sort(tempList, COMPARATOR); // sort choices
        // then convert to array
        return tempList.toArray(new ICycleQuestionChoice[0]);
    }

    @Override
    public ICycleQuestion getQuestion() {
        if (isEmpty()) {
            return null;
        }
        // The index stays in range because next only advances while hasNext holds.
        return questions_.get(questionIdx);
    }

    @Override
    public IFormattable getQuestionText() {
        if (isEmpty()) {
            return null;
        }
        return FormattableFactory.getInstance().getTranslatable(getQuestion().getQuestionTextKey());
    }

    @Override
    public boolean hasNext() {
        // True when an index after the cursor exists. With 3 questions and the cursor at 1, size-1
        // = 2 > 1, so the result is true; with the cursor at 2 it is false.
        if (!questions_.isEmpty() && (questions_.size() - 1) > questionIdx) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isEmpty() {
        return questions_.isEmpty();
    }

    @Override
    @SuppressWarnings("unlikely-arg-type")
    public void loadQuestions(String questionType,
                              Long argRetailLocationId,
                              Date argCurrentBusinessDate) {
        Map<String, Object> params = new HashMap<>();
        params.put("argDate", argCurrentBusinessDate);
        params.put("argCode", questionType);
        params.put("argRetailLocationId", argRetailLocationId);
        try {
            questions_ = DataFactory.getObjectByQuery(CYCLE_QUESTIONS, params);

            // Example: for questions A (a corporate message with blank text) and B, removing A at
            // i=0 shifts B to index 0, and i-- makes the loop test B next.
            List<ICycleQuestion> list = questions_;
            for (int i = 0; i < list.size(); i++) {
                ICycleQuestion q = list.get(i);

                if (q.getCorporateMessage()) {
                    List<ICycleQuestionChoice> tempList = q.getQuestionChoices();
                    if (!tempList.isEmpty()) { //actual message is in first choice answer
                        //if no message text then remove this question and do not display
                        if ((tempList.get(0).getAnswerTextKey() == null) || (tempList.get(0).getAnswerTextKey().trim().equals(""))) {
                            //no text.  remove question, do not display
                            questions_.remove(i);
                            // stay on this index, the next question has shifted into it
                            i--;
                        }
                    }
                }
            }

            // The cursor is set to 0 even when every question was removed; the list is then empty,
            // and the isEmpty checks guard access.
            questionIdx = 0;
        }
        catch (ObjectNotFoundException ex) {
            // A query that finds no rows returns the manager to its empty state, so isEmpty is
            // true.
            questions_ = Collections.emptyList();
            questionIdx = -1;
        }
    }

    @Override
    public void next() {
        // Does nothing at the last question, so the cursor never moves past the end.
        if (hasNext()) {
            questionIdx++;
        }
    }

    @Override
    public void persistAnswers() {
        try {
            // All collected answers are saved in one call, and they stay in the list afterwards. A
            // persistence failure is logged and rethrown as an OpExecutionException.
            DataFactory.makePersistent(answers_);
        }
        catch (PersistenceException ex) {
            logger_.error("Exception caught trying to persist answers to system cycle questions.", ex);
            throw new OpExecutionException(ex);
        }
    }

    @Override
    public int Size() {
        return questions_.size();
    }

}
