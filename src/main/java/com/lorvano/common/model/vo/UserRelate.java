package com.lorvano.common.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a follow, fan or visitor list, holding the other user.
 */
public class UserRelate implements Serializable {

    /**
     * The kinds of list, passed as the USER_RELATE_TYPE extra.
     */
    public static final long TYPE_FOLLOW = 0;
    public static final long TYPE_FANS = 1;
    public static final long TYPE_VISITOR = 2;

    /**
     * The visitor list includes the user as "visitor".
     */
    @SerializedName(value = "user", alternate = "visitor")
    private UserWrap user;

    public UserWrap getUser() {
        return user;
    }
}
