/*
 * Declares one boolean check that decides whether something should run.
 */
package dtv.pos.register.condition;

public interface ICheckRunCondition {
    boolean shouldRunImp();
}
