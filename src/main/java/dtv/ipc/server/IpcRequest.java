package dtv.ipc.server;

/** TODO */
public class IpcRequest {
}
