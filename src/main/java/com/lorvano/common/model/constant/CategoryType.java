package com.lorvano.common.model.constant;

/**
 * Kind of content a category belongs to; the code is the server's category type.
 */
public enum CategoryType {
    MUSIC(1), BEAT(2), ARTICLE(3), VIDEO(4);

    private final Integer code;

    CategoryType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * The type with the given code, or null when none has it (e.g. 0).
     */
    public static CategoryType valueOfCode(int code) {
        for (CategoryType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
