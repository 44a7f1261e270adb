package dtv.ui.swing.text;

import dtv.pos.iframework.validation.IValidationResult;

/**
 * Gives a prompt the failed validations it shows.
 */
public interface IValidationResultsStyler {

    /** @return the messages of the failed validations, one a line */
    String getProblemDetails();

    /** @return the failed validations */
    IValidationResult[] getValidationResults();
}
