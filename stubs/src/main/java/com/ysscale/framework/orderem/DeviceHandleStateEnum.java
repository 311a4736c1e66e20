// Stand-in for the maker's framework library (com.ysscale.framework): outcome of a pay call.
package com.ysscale.framework.orderem;

/**
 * 设备端处理状态. state is the code reported as errCode when a call ends in that state.
 */
public enum DeviceHandleStateEnum {
    SUCCESS("SUCCESS"),
    FAIL("FAIL"),
    WAIT("WAIT"),
    UNKNOW("UNKNOW");

    private final String state;

    DeviceHandleStateEnum(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
