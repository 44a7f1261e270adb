package dtv.cheetah.operations.req;

/** TODO */
public interface IListViewBuilderHelper {
}
