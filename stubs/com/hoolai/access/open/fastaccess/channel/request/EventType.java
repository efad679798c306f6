// Stand-in for the FastSdk platform SDK's report event types and their codes.
package com.hoolai.access.open.fastaccess.channel.request;

public enum EventType {
    CREATE_ROLE(1), ENTER_GAME(2), LEVEL_UP(3), EXIT_GAME(4);

    private final int type;

    EventType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
