package dtv.cheetah;

/** TODO */
public class CheetahClientDeviceAccess {
}
