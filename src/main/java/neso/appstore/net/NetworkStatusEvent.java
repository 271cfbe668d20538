/*
 * Event posted on the app bus to carry whether any network is currently connected.
 */
package neso.appstore.net;

/**
 * 网络状态改变事件
 *
 */
public class NetworkStatusEvent {

    /**
     * Set once in the constructor, with no setter.
     */
    private boolean connected;

    public NetworkStatusEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

}
