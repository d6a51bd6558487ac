/*
 * Read-only holder of a user's id, name and avatar URL; only getters are declared, and the sole
 * constructor assigns nothing.
 */
package com.fenberix.sdk.actual.logic.model;

public class UserProfile {
    private int    id;  // 用户id
    private String name;  // 用户名
    private String avatarUrl;  // 用户头像的地址

    public UserProfile() {
        super();
    }
    public int getId() {
        return id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

}
