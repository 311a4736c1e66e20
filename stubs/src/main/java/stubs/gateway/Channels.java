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
        WxV2Handler.register();
        WxApplymentHandler.register();
        Gateway.register("api.mch.weixin.qq.com", "/v3/", new WxpayV3Handler());
        IcbcHandler.register();
        SaobeiHandler.register();
        CcbHandler.register();
        Gateway.register("openapi.alipay.com", "/gateway.do", new AlipayHandler());
        UnionPayHandler.register();
        ChinaUmsHandler.register();
        AllinpayHandler.register();
        FubeiHandler.register();
        SqbHandler.register();
    }
}
