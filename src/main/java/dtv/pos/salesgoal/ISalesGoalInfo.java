package dtv.pos.salesgoal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * An interface that represents sales goal information.
 */
public interface ISalesGoalInfo {

    /**
     * Returns the sales goal description.
     * 
     * @return The sales goal description.
     */
    String getDescription();

    /**
     * Returns the effective date for the sales goal.
     * 
     * @return The effective date.
     */
    Date getEffectiveDate();

    /**
     * Returns the end date for the sales goal.
     * 
     * @return The end date.
     */
    Date getEndDate();

    /**
     * Returns whether or not the sales goal has been met.
     * 
     * @return The goal met status.
     */
    Boolean getGoalMetStatus();

    /**
     * Returns the sales goal identifier.
     * 
     * @return The sales goal id.
     */
    String getSalesGoalId();

    /**
     * Returns the sales goal state.
     * 
     * @return The sales goal state.
     */
    SalesGoalStateEnum getSalesGoalState();

    /**
     * Returns the sales goal to date.
     * 
     * @return The sales goal to date.
     */
    BigDecimal getSalesGoalToDate();

    /**
     * Returns the sales goal value.
     * 
     * @return The sales goal value.
     */
    BigDecimal getSalesGoalValue();

    /**
     * Returns whether or not the goal is active.
     * 
     * @return true if the goal is active, false otherwise.
     */
    Boolean isActiveGoal();

    /**
     * Returns whether or not the goal has been completed.
     * 
     * @return true if the goal has been completed, false otherwise.
     */
    Boolean isCompletedGoal();

    /**
     * Returns whether or not the goal is a future goal.
     * 
     * @return true if the goal is a future goal, false otherwise.
     */
    Boolean isFutureGoal();
}
