/*
 * Asks the debit-or-credit question on the question device with an empty parameter map. The answer
 * is not used.
 */
package dtv.pos.hardware.test;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.question.QuestionEnum;

import java.util.HashMap;

import javax.inject.Inject;

public class CreditDebitTestAction extends AbstractTestAction {
    private static final long serialVersionUID = 1L;
    @Inject
    private IHardwareMgr _hardwareMgr;

    CreditDebitTestAction() {
        super("test Credit/Debit question");
    }

    @Override
    public Void call() throws Exception {
        _hardwareMgr.getQuestionDevice().askQuestion(QuestionEnum.DEBIT_OR_CREDIT, new HashMap<>());
        return null;
    }

}
