// Stand-in for the payment gateways, which are billing services not rebuilt here.
package stubs.gateway;

/**
 * Registers every channel's handler with the gateway stand-in; {@link Gateway#start()} calls it.
 */
final class Channels {

    private Channels() {
    }

    static void registerAll() {
        // one line a channel: its handler's register call
    }
}
