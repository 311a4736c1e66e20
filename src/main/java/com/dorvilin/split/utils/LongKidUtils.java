package com.dorvilin.split.utils;

import java.time.YearMonth;

/**
 * Snowflake-style generator: timestamp offset, datacenter id, worker id and a 12-bit sequence
 * packed into one long, after which the first five digits are replaced by the current yyyyMM.
 */
public class LongKidUtils {

    /** 开始时间截 */
    private static final long twepoch = 1420041600000L;
    /** 机器id所占的位数 */
    private static final long workerIdBits = 5L;
    /** 数据标识id所占的位数 */
    private static final long datacenterIdBits = 5L;
    /**支持的最大机器id，结果是31 (这个移位算法可以很快的计算出几位二进制数所能表示的最大十进制数 */
    private static final long maxWorkerId = -1L ^ (-1L << workerIdBits);
    /**支持的最大数据标识id，结果是31 */
    private static final long maxDatacenterId = -1L ^ (-1L << datacenterIdBits);
    /** 序列在id中占的位数 */
    private static final long sequenceBits = 12L;
    /** 机器ID向左移12位 */
    private static final long workerIdShift = sequenceBits;
    /** 数据标识id向左移17位(12+5) */
    private static final long datacenterIdShift = sequenceBits + workerIdBits;
    /** 时间截向左移22位(5+5+12) */
    private static final long timestampLeftShift = sequenceBits + workerIdBits + datacenterIdBits;
    /**生成序列的掩码，这里为4095 */
    private static final long sequenceMask = -1L ^ (-1L << sequenceBits);

    private LongKidUtils() {

    }

    /**工作机器ID(0~31)*/
    private static long workerId = 29;
    /**数据中心ID(0~31)*/
    private static long datacenterId = 24;
    /**毫秒内序列(0~4095)*/
    private static long sequence = 0L;
    /**上次生成ID的时间截*/
    private static long lastTimestamp = -1L;

    /**
     * 获得下一个ID (该方法是线程安全的)
     * @return SnowFlakeId
     */
    public static synchronized long nextId() {
        // All state is static and guarded by the class lock, so ids are unique only within one
        // JVM.
        long timestamp = timeGen();
        //如果当前时间小于上一次ID生成的时间戳，说明系统时钟回退过这个时候应当抛出异常
        if (timestamp < lastTimestamp) {
            // Fails rather than waiting, since reusing an earlier millisecond could repeat a
            // sequence already issued.
            throw new RuntimeException(
                    String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds", lastTimestamp - timestamp));
        }
        //如果是同一时间生成的，则进行毫秒内序列
        if (lastTimestamp == timestamp) {
            // Wraps at 4096: 4095 + 1 masked with 4095 gives 0, which signals the millisecond is
            // exhausted.
            sequence = (sequence + 1) & sequenceMask;
            //毫秒内序列溢出
            if (sequence == 0) {
                //阻塞到下一个毫秒,获得新的时间戳
                timestamp = tilNextMillis(lastTimestamp);
            }
        }
        //时间戳改变，毫秒内序列重置
        else {
            // Each new millisecond restarts the sequence at 0.
            sequence = 0L;
        }
        //上次生成ID的时间截
        lastTimestamp = timestamp;
        //移位并通过或运算拼到一起组成64位的ID
        Long Id = ((timestamp - twepoch) << timestampLeftShift) //
                | (datacenterId << datacenterIdShift) //
                | (workerId << workerIdShift) //
                | sequence ;

        // 以年月(yyyyMM)替换ID末13位之前的数字
        YearMonth yearMonth = YearMonth.now();
        // YearMonth prints as "2024-05"-style text; removing the dash leaves six digits, e.g.
        // "202405".
        String year = yearMonth.toString().replace("-","");

        // Keeps the last 13 decimal digits of the packed id behind the six-digit year-month (19
        // digits, within a long also now that the packed id itself has 19 digits).
        return Long.parseLong(year+Id.toString().substring(Id.toString().length()-13));
    }

    /**
     * 阻塞到下一个毫秒，直到获得新的时间戳
     * @param lastTimestamp 上次生成ID的时间截
     * @return 当前时间戳
     */
    protected static long tilNextMillis(long lastTimestamp) {
        long timestamp = timeGen();
        // Busy-spins on the clock until it passes the given millisecond; returns at once if it
        // already has.
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }

    /**
     * 返回以毫秒为单位的当前时间
     * @return 当前时间(毫秒)
     */
    protected static long timeGen() {
        return System.currentTimeMillis();
    }

}
