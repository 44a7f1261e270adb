package dtv.cheetah.offlinepos;

/** TODO */
public class OfflinePOSTransHelper {
}
