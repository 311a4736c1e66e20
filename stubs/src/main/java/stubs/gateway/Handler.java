// Stand-in for the payment gateways (WeChat Pay, Alipay, UnionPay, CCB, ICBC, Allinpay, Fubei,
// Shouqianba, Saobei), which are billing services not rebuilt here.
package stubs.gateway;

/**
 * One channel's answers: given a request the program sent to that channel's host, it returns what
 * the gateway would answer, in the channel's own format. Registered with {@link Gateway#register}.
 */
public interface Handler {

    Response handle(Request request) throws Exception;
}
