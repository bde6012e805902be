/*
 * Supplies the signed-in tenant for tests: each call to tenant() builds a new MayiAccount with
 * user 1001, its ticket and its nickname.
 */
package com.raltalia.android.shortrent.modules;

import com.raltalia.android.shortrent.manager.MayiAccount;

/**
 * The signed-in tenant of the tests.
 */
public final class TestAccounts {

    private TestAccounts() {
    }

    public static MayiAccount tenant() {
        MayiAccount account = new MayiAccount();
        account.setUserId(1001);
        account.setTicket("t-1001");
        account.setNickName("房客");
        return account;
    }
}
