package dtv.test;

/**
 * An event a test harness asks the program to process.
 */
public interface IEventRequest {
}
