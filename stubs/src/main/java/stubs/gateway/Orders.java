// Stand-in for the payment gateways (WeChat Pay, Alipay, UnionPay, CCB, ICBC, Allinpay, Fubei,
// Shouqianba, Saobei), which are billing services not rebuilt here.
package stubs.gateway;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's orders, in memory, keyed by the merchant's order number. An order is NOTPAY
 * until a test marks it paid with {@link #markPaid}; nothing else pays an order. A refund is
 * refused unless the order is paid and the refunds stay within its amount. Amounts are kept in the
 * unit of the channel that recorded them (fen or yuan).
 */
public final class Orders {

    /** One order: its amount (null if not known), whether paid, and its refunds by refund number. */
    public static final class Order {
        public final String orderNo;
        public volatile BigDecimal amount;
        public volatile boolean paid;
        public final Map<String, BigDecimal> refunds = new LinkedHashMap<>();

        Order(String orderNo, BigDecimal amount) {
            this.orderNo = orderNo;
            this.amount = amount;
        }

        public synchronized BigDecimal refunded() {
            BigDecimal sum = BigDecimal.ZERO;
            for (BigDecimal r : refunds.values()) {
                sum = sum.add(r);
            }
            return sum;
        }
    }

    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();

    private Orders() {
    }

    /** Records an order as the program placed it (unpaid); an order already known is kept as it is. */
    public static synchronized Order record(String orderNo, BigDecimal amount) {
        Order order = ORDERS.get(orderNo);
        if (order == null) {
            order = new Order(orderNo, amount);
            ORDERS.put(orderNo, order);
        } else if (order.amount == null) {
            order.amount = amount;
        }
        return order;
    }

    /** The order, or null if the stand-in never saw it. */
    public static synchronized Order get(String orderNo) {
        return ORDERS.get(orderNo);
    }

    /** For tests: marks the order paid (recording it first if the stand-in has not seen it). */
    public static synchronized Order markPaid(String orderNo) {
        return markPaid(orderNo, null);
    }

    /** For tests: marks the order paid with this amount (null keeps the recorded amount). */
    public static synchronized Order markPaid(String orderNo, BigDecimal amount) {
        Order order = record(orderNo, amount);
        if (amount != null) {
            order.amount = amount;
        }
        order.paid = true;
        return order;
    }

    public static synchronized boolean isPaid(String orderNo) {
        Order order = ORDERS.get(orderNo);
        return order != null && order.paid;
    }

    /**
     * Books a refund if the rules allow it: the order is known and paid, and the refunds with this
     * one stay within the order's amount (when the amount is known). A refund number already
     * booked for this order is accepted again without booking twice. Returns whether it is booked.
     */
    public static synchronized boolean refund(String orderNo, String refundNo, BigDecimal amount) {
        Order order = ORDERS.get(orderNo);
        if (order == null || !order.paid || amount == null || amount.signum() <= 0) {
            return false;
        }
        synchronized (order) {
            BigDecimal booked = order.refunds.get(refundNo);
            if (booked != null) {
                return booked.compareTo(amount) == 0;
            }
            if (order.amount != null && order.refunded().add(amount).compareTo(order.amount) > 0) {
                return false;
            }
            order.refunds.put(refundNo, amount);
            return true;
        }
    }

    /** For tests: forgets every order. */
    public static synchronized void clear() {
        ORDERS.clear();
    }
}
