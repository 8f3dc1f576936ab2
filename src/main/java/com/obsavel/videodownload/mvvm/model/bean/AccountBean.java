/*
 * Holds one account: a numeric user id, a cookie string that defaults to empty, and an optional
 * User. Equality and hashing use only userId, so two beans with the same id count as one in a set
 * such as AllAccountBean's, whatever their cookies.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import kotlin.jvm.internal.Intrinsics;

public final class AccountBean {
    public AccountBean() {
    }


    @Override
    public String toString() {
        return new StringBuilder("AccountBean(userId=").append(this.userId).append(", cookieString='").append(this.cookieString)
                .append("', user=").append(this.user).append(')').toString();
    }

    private long userId;
    private String cookieString = "";

    public final String getCookieString() {
        return this.cookieString;
    }

    public final void setCookieString(String cookieString) {
        // Null is rejected with an exception, which keeps getCookieString non-null.
        Intrinsics.checkNotNullParameter(cookieString, "<set-?>");
        this.cookieString = cookieString;
    }


    private User user;

    public final User getUser() {
        return this.user;
    }


    public final void setUser(User user) {
        this.user = user;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }


    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits. For 0x100000002, the high word 1 XOR the low word 2
        // gives 3. Changing userId while the bean sits in a hash set strands it under its old
        // hash.
        long id = this.userId;
        return (int) (id ^ (id >> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AccountBean)) {
            return false;
        }
        long otherUserId = ((AccountBean) obj).userId;
        long userId = this.userId;
        return otherUserId == userId;
    }
}
