package dtv.cheetah;

/** TODO */
public class CheetahClientDeviceAccessHelper {
}
