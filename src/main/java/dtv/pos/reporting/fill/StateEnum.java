/*
 * Reuses the framework location state enumeration unchanged under this package.
 */
package dtv.pos.reporting.fill;

public class StateEnum extends dtv.pos.framework.location.StateEnum {
}
