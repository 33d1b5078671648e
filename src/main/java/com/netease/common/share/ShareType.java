package com.netease.common.share;

/**
 * The outside services a user binds and shares to, each with the number the screens pass.
 */
public enum ShareType {
    Sina(1), Tencent(2);

    private final int value;

    ShareType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of the given number, or null when none has it. */
    public static ShareType fromValue(int value) {
        for (ShareType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
