package dtv.pos.framework.appmanagement.training;

/**
 * The training status of an employee (stored by name): whether the employee still works with the
 * help of the training functions.
 */
public enum AssistanceTypes {
    /** The employee is in training. */
    TRAINEE,
    /** The employee needs no training. */
    EXEMPT;

    /** @return the stored name of the status */
    public String getName() {
        return name();
    }
}
