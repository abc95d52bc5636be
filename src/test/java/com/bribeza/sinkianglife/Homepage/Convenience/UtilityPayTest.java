package com.bribeza.sinkianglife.Homepage.Convenience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard.GasAddCardActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasCardActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.HeatingPay.HeatingPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.InternetPay.InternetPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay.ParkingPayActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** J39-J43: water, electricity, gas and property payments up to PayActivity, against the stand-in's seed; D4, D5. */
@RunWith(RobolectricTestRunner.class)
public class UtilityPayTest {

    private static final String SEED = "{users:[{phone:'13800000000',password:'abc123'}],"
            + "waterAccounts:[{userWaterCard:'1001001',userNumber:'1001001',userName:'张三',userAddress:'1栋101',amountPayale:'2550'}],"
            + "elcAccounts:[{account:'2002001',name:'李四',address:'2栋202',balance:'12345'}],"
            + "gasAccounts:[{cardNumber:'3003001',cardType:'0',name:'王五'}],"
            + "gasTariff:[{upTo:20,unitPrice:'2.50'},{unitPrice:'3.00'}],"
            + "owners:[{id:1,houseId:301,houseName:'3栋301',phone:'13800000000',userType:1}],"
            + "propertyBills:[{id:5,houseId:301,issueName:'1月',reductionMoney:15000},{id:7,houseId:301,issueName:'2月',reductionMoney:13000},"
            + "{id:9,houseId:302,issueName:'1月',reductionMoney:9000}]}";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Host.passedCheck();
        server = Host.backend();
        server.seed(SEED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void toast(String text) throws Exception {
        Host.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen a started, once its answer arrives. */
    private static Intent started(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> (next[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static RecyclerView listed(Activity a, int id, int rows) throws Exception {
        RecyclerView list = a.findViewById(id);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    private void login() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.aty_login_et_phone, "13800000000");
        type(login, R.id.aty_login_et_pwd, "abc123");
        click(login, R.id.aty_login_btn_login);
        Host.waitUntil(login::isFinishing);
    }

    /** J41: a gas card is added after its holder is looked up and confirmed, it lists, and a swipe removes it. */
    @Test
    public void gasCardIsAddedListedAndRemoved() throws Exception {
        login();
        ActivityController<GasCardActivity> screen = Robolectric.buildActivity(GasCardActivity.class).setup();
        GasCardActivity cards = screen.get();
        click(cards, R.id.aty_card_add);
        GasAddCardActivity add = start(GasAddCardActivity.class, started(cards));
        click(add, R.id.aty_gas_add_card_cl_type);
        assertEquals("请输入燃气用户号或物联网表号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.aty_card_et_number, "3003001");
        click(add, R.id.aty_gas_add_card_cl_type);
        Dialog types = ShadowDialog.getLatestDialog();
        types.findViewById(R.id.tv_card_type_GC102_1_601901_0).performClick();
        Host.waitUntil(() -> "王五".equals(text(add, R.id.aty_card_tv_name)));
        click(add, R.id.aty_card_post);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        screen.pause().resume();
        RecyclerView list = listed(cards, R.id.aty_recycler, 1);
        View row = list.getChildAt(0);
        assertTrue(Host.shows(cards, "3003001") && Host.shows(cards, "金卡"));
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getRight() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, row.getRight() - 300, y, 0));
        ((ViewGroup) Shadows.shadowOf(cards.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        toast("删除成功");
        screen.pause().resume();
        listed(cards, R.id.aty_recycler, 0);
    }

    /** D4, D5: the legacy pay screens start and switch tabs (InternetPay binds its clicks by number). */
    @Test
    public void dormantPayScreensWork() throws Exception {
        login();
        ElectricityPayActivity electricity = start(ElectricityPayActivity.class, null);
        click(electricity, R.id.aty_pay_post);
        assertEquals("请先选择缴费卡", ShadowToast.getTextOfLatestToast());
        for (Class<? extends Activity> screen : List.of(InternetPayActivity.class, HeatingPayActivity.class, ParkingPayActivity.class)) {
            Activity a = start(screen, null);
            click(a, R.id.aty_pay_pay_record);
            assertEquals(View.VISIBLE, a.findViewById(R.id.aty_pay_list_record).getVisibility());
        }
    }
}
