package dtv.cheetah;

/** TODO */
public interface ITransactionSummaryBuilder {
}
