package dtv.xst.opera.impl.guest;

/** TODO */
public interface IGuestQueryResult extends dtv.data2.access.IQueryResult {
}
