/*
 * Wraps a set of AccountBean objects. Because AccountBean compares by userId only, the set keeps
 * at most one bean per id. The set is null until setAccountBeanSet is called.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import java.util.Set;

public final class AllAccountBean {
    public AllAccountBean() {
    }

    @Override
    public String toString() {
        return new StringBuilder("AllAccountBean(accountBeanSet=").append(this.accountBeanSet).append(')').toString();
    }

    private Set<AccountBean> accountBeanSet;

    public final Set<AccountBean> getAccountBeanSet() {
        return this.accountBeanSet;
    }


    public final void setAccountBeanSet(Set<AccountBean> accountBeanSet) {
        this.accountBeanSet = accountBeanSet;
    }
}
