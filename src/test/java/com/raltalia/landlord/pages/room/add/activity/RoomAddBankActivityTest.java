/*
 * Tests open RoomAddBankActivity either blank, to add an account, or with a UserReceiveAccount
 * extra, to edit one. pick chooses a bank, province or branch by clicking its row and feeding the
 * started picker a result back. After a save tap, the tests check the modifyAccount body, or that
 * a branch left stale by a later province or bank change blocks the save with a toast and no
 * request. The toast is read right after the click, so this validation runs synchronously.
 */
package com.raltalia.landlord.pages.room.add.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.beans.UserReceiveAccount;
import com.raltalia.landlord.pages.room.add.bean.LBank;
import com.raltalia.landlord.pages.room.add.bean.LBranchBank;
import com.raltalia.landlord.pages.room.add.bean.LCity;
import com.raltalia.landlord.pages.room.add.bean.LProvince;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;

import backend.BackendStub;

/** The landlord edits a bank account that he is paid to. */
@RunWith(RobolectricTestRunner.class)
public class RoomAddBankActivityTest {

    /**
     * Started before and stopped after each test; its recorded requests show whether a save was
     * sent.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomAddBankActivityTest").toURI()));
        MayiAccount user = new MayiAccount();
        user.setUserId(3003);
        user.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(user);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anotherBankAndBranchPickedForAnAccountAreSaved() throws Exception {
        // The edited account starts with bank 1, city 10 and branch 100, so the new picks must
        // replace each of them.
        UserReceiveAccount account = new UserReceiveAccount();
        account.setId(41);
        account.setBankAccountId("6222020200112233445");
        account.setBankAccountName("张三");
        account.setBankId(1);
        account.setBankName("工商银行");
        account.setBankCityId(10);
        account.setBankBranchId(100);
        account.setBankBranchName("西单支行");
        // The account travels as a Serializable extra under "account", which puts the screen into
        // edit mode.
        Intent intent = new Intent(MayiApplication.getInstance(), RoomAddBankActivity.class).putExtra("account", account);
        RoomAddBankActivity activity = Robolectric.buildActivity(RoomAddBankActivity.class, intent).setup().get();

        pick(activity, R.id.layout_bank_name, "bank", bank(2, "建设银行"));
        LBranchBank branch = new LBranchBank();
        branch.setId(200);
        branch.setSubbranch("王府井支行");
        // The branch is picked after the bank, since a bank change clears the branch.
        pick(activity, R.id.layout_new_account_branch_name, "branchBank", branch);
        activity.findViewById(R.id.tvButnRight).performClick();
        // Saving an edited account goes to modifyAccount, not addAccount.
        ScreenTexts.awaitRequest(backend, "/api/account/modifyAccount");

        JSONObject sent = new JSONObject(backend.requests("/api/account/modifyAccount").get(0).body);
        assertEquals(2, sent.getInt("bankId"));
        assertEquals(200, sent.getInt("bankBranchId"));
        // The branch's subbranch name is sent as bankBranchText.
        assertEquals("王府井支行", sent.getString("bankBranchText"));
    }

    @Test
    public void aBranchIsPickedAgainAfterAnotherProvinceOrBank() throws Exception {
        // No extra, so the screen adds a new account and a save would go to addAccount.
        RoomAddBankActivity activity = Robolectric.buildActivity(RoomAddBankActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_account_name)).setText("6222020200112233445");
        ((EditText) activity.findViewById(R.id.et_reconfirm_account_name)).setText("6222020200112233445");
        ((EditText) activity.findViewById(R.id.et_new_account_username)).setText("张三");
        pick(activity, R.id.layout_bank_name, "bank", bank(1, "工商银行"));
        pick(activity, R.id.layout_new_account_province, "province", province(11, "北京"));
        pick(activity, R.id.layout_new_account_branch_name, "branchBank", branch());

        // Changing the province away from Beijing clears the branch picked for it.
        pick(activity, R.id.layout_new_account_province, "province", province(31, "上海"));
        activity.findViewById(R.id.tvButnRight).performClick();
        // The toast is read with no settle in between, so it was shown during the click itself.
        assertEquals("请选择开户支行名称", ShadowToast.getTextOfLatestToast());

        // Re-picks the branch and then changes the bank, which must clear the branch a second
        // time.
        pick(activity, R.id.layout_new_account_branch_name, "branchBank", branch());
        pick(activity, R.id.layout_bank_name, "bank", bank(2, "建设银行"));
        // Clearing the toasts makes the next check see only the second save's toast, not the one
        // from the first tap.
        ShadowToast.reset();
        activity.findViewById(R.id.tvButnRight).performClick();
        assertEquals("请选择开户支行名称", ShadowToast.getTextOfLatestToast());
        ScreenTexts.settle();
        // Neither save tap sent anything.
        assertTrue(backend.requests("/api/account/addAccount").isEmpty());
    }

    @Test
    public void anAccountMovedToAnotherProvinceNeedsItsBranchPickedAgain() throws Exception {
        // The account has only a branch name, without bank, city or branch ids.
        UserReceiveAccount account = new UserReceiveAccount();
        account.setId(41);
        account.setBankAccountId("6222020200112233445");
        account.setBankAccountName("张三");
        account.setBankBranchName("西单支行");
        Intent intent = new Intent(MayiApplication.getInstance(), RoomAddBankActivity.class).putExtra("account", account);
        RoomAddBankActivity activity = Robolectric.buildActivity(RoomAddBankActivity.class, intent).setup().get();

        // A province change on an edited account also clears its branch.
        pick(activity, R.id.layout_new_account_province, "province", province(31, "上海"));
        activity.findViewById(R.id.tvButnRight).performClick();
        assertEquals("请选择开户支行名称", ShadowToast.getTextOfLatestToast());
        ScreenTexts.settle();
        // The blocked save sends no modifyAccount request.
        assertTrue(backend.requests("/api/account/modifyAccount").isEmpty());
    }

    /**
     * getNextStartedActivity both returns and removes the intent the row's click started, so each
     * pick answers its own picker with RESULT_OK and the value under the given extra key.
     */
    private static void pick(RoomAddBankActivity activity, int row, String extra, Serializable value) {
        activity.findViewById(row).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(extra, value));
    }

    private static LBank bank(int id, String name) {
        LBank bank = new LBank();
        bank.setId(id);
        bank.setName(name);
        return bank;
    }

    /**
     * The province holds a single city with the same id and name, so choosing the province also
     * yields a city.
     */
    private static LProvince province(long id, String name) {
        LCity city = new LCity();
        city.setId(id);
        city.setName(name);
        LProvince province = new LProvince();
        province.setId(id);
        province.setName(name);
        province.setListCityItems(new LCity[] {city});
        return province;
    }

    /**
     * The same branch, id 100, each time, so a second pick restores exactly the first one.
     */
    private static LBranchBank branch() {
        LBranchBank branch = new LBranchBank();
        branch.setId(100);
        branch.setSubbranch("西单支行");
        return branch;
    }
}
