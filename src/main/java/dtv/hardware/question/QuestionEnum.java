package dtv.hardware.question;

/**
 * Questions a customer device can ask.
 */
public enum QuestionEnum {
    /** Is the card a debit or a credit card? The answers are DEBIT and CREDIT. */
    DEBIT_OR_CREDIT("DEBIT", "CREDIT");

    private final String[] _answers;

    QuestionEnum(String... argAnswers) {
        _answers = argAnswers;
    }

    /** @return the possible answers */
    public String[] getAnswers() {
        return _answers.clone();
    }
}
