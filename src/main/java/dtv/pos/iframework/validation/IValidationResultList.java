package dtv.pos.iframework.validation;

/**
 * The results of several validation rules.
 */
public interface IValidationResultList extends Iterable<IValidationResult> {

    /** @param argResult a result */
    void add(IValidationResult argResult);

    /** @param argResults other results, added after these */
    void addAll(IValidationResultList argResults);

    /** @return true if every result is valid */
    boolean isValid();

    /** @return true if every failed result may be overridden with a privilege */
    boolean isSecured();

    /** @return the failed results, in order */
    IValidationResult[] getInvalidResults();

    /**
     * @param argIndex the index among the failed results
     * @return the failed result at the index
     */
    IValidationResult getInvalidResults(int argIndex);
}
