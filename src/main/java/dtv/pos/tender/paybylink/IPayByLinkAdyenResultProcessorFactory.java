/*
 * Maps a key, such as an account code plus .SUCCESS, to its processor.
 */
package dtv.pos.tender.paybylink;

public interface IPayByLinkAdyenResultProcessorFactory {
  IPaybyLinkAdyenResultProcessor getProcessor(String argProcessorKey);
}
