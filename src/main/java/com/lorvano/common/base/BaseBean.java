/*
 * Serializable base bean for subclasses, carrying a Long id that may be null and an associated
 * UserWrap user.
 */
package com.lorvano.common.base;

import com.lorvano.common.model.vo.UserWrap;

import java.io.Serializable;

public class BaseBean  implements Serializable{
    private Long id;
    private UserWrap user;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public UserWrap getUser() {
        return user;
    }

    public void setUser(UserWrap user) {
        this.user = user;
    }
    
}
