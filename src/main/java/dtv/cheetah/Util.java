package dtv.cheetah;

/** TODO */
public class Util {
}
