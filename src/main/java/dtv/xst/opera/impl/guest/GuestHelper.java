package dtv.xst.opera.impl.guest;

/** TODO */
public class GuestHelper {
}
