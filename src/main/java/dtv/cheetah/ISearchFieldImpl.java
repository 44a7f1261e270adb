package dtv.cheetah;

/** TODO */
public interface ISearchFieldImpl {
}
