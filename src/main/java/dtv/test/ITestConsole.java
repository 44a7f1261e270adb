package dtv.test;

/**
 * The window of a test harness.
 */
public interface ITestConsole {
}
