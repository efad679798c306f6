// Stand-in for the FastSdk platform SDK's activity types and their codes.
package com.hoolai.access.open.fastaccess.channel.request;

public enum AccessActivityType {
    CHECK_IN(1), LOTTERY(2);

    private final int type;

    AccessActivityType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
