/*
 * Walks the utility payment screens under Robolectric against a seeded server: water and
 * electricity by account number, gas cards and gas by volume, property bills per house, and older
 * pay screens, each ending at PayActivity or a paid result. The private helpers build a screen
 * through its full lifecycle, type and click by view id, and follow a started screen by taking its
 * Intent from the shadow once it appears. Robolectric does not link separately built activities,
 * so results from picker screens are handed back by hand with receiveResult. setUp seeds a fresh
 * server per test and tearDown stops it; tests that need cards or bills first log in through
 * LoginActivity.
 */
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

import com.alipay.sdk.app.PayTask;
import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard.ElectricityAddCard.ElectricityAddCardActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityCard.ElectricityCardActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay.ElectricityPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay2.ElectricityPayFirstActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.ElectricityPay2.ElectricityPayNextActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard.GasAddCardActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasAddCard.GasNameBeanRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasCard.GasCardActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.GasPay.GasPlaceOrderRequest;
import com.bribeza.sinkianglife.Homepage.Convenience.HeatingPay.HeatingPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.InternetPay.InternetPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.ParkingPay.ParkingPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.PropertyPay.PropertyPayActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.SelectCommunity.SelectCommunityActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayFirstActivity;
import com.bribeza.sinkianglife.Homepage.Convenience.WaterPay.WaterPayNextActivity;
import com.bribeza.sinkianglife.Host;
import com.bribeza.sinkianglife.Index.IndexActivity;
import com.bribeza.sinkianglife.Login.LoginActivity;
import com.bribeza.sinkianglife.R;
import com.bribeza.sinkianglife.pay.PayActivity;
import com.bribeza.sinkianglife.retrofitHttp.ApiUtil;

import java.net.URL;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** Water, electricity, gas and property payments up to PayActivity, against the stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class UtilityPayTest {

    /**
     * Seed for every test, with amounts read in hundredths. Water 2550 shows as 25.50 and the
     * electricity balance 12345 as 123.45. House 301's bills 15000 and 13000 sum to 280.0, while
     * house 302's bill must stay out. The owner row ties house 301 to the login user, and the gas
     * tariff charges 2.50 up to 20 and 3.00 beyond.
     */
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
        // Only the check is needed here; Intents come from Robolectric or from started screens,
        // not from the Application.
        Host.passedCheck();
        server = Host.backend();
        // Each test gets the seed on a new server, so cards, orders and payments from one test do
        // not carry over.
        server.seed(SEED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so the screen's first load is already requested.
        // intent may be null for screens opened without extras.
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
        // Polls rather than reading once, for toasts that appear only after the server answers.
        // Validation toasts raised by the click itself are read directly instead.
        Host.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen a started, once its answer arrives. */
    private static Intent started(Activity a) throws Exception {
        // A one-element array lets the lambda keep the Intent. getNextStartedActivity removes it
        // from the queue, so it could not be read a second time.
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> (next[0] = Shadows.shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static RecyclerView listed(Activity a, int id, int rows) throws Exception {
        RecyclerView list = a.findViewById(id);
        // Waiting on both counts makes sure the rows are laid out, so callers can reach them with
        // getChildAt. A count of 0 checks an emptied list.
        Host.waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    private void login() throws Exception {
        // Logs in through the screen with the seeded user, so the following screens run as that
        // user.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.aty_login_et_phone, "13800000000");
        type(login, R.id.aty_login_et_pwd, "abc123");
        click(login, R.id.aty_login_btn_login);
        // A successful login both finishes the screen and starts IndexActivity; both are checked.
        Host.waitUntil(login::isFinishing);
        assertEquals(IndexActivity.class.getName(), started(login).getComponent().getClassName());
    }

    /** An empty or unknown account number is refused; the seed's account shows its arrears, pays through PayActivity and, paid, shows in the history. */
    @Test
    public void waterAccountPaysTheAmountThroughPayActivity() throws Exception {
        ActivityController<WaterPayFirstActivity> firstScreen = Robolectric.buildActivity(WaterPayFirstActivity.class).setup();
        WaterPayFirstActivity first = firstScreen.get();
        // An empty account is refused on the click itself, so the toast is read without waiting.
        click(first, R.id.activity_water_pay_first_tv_next);
        assertEquals("请输入户号", ShadowToast.getTextOfLatestToast());
        type(first, R.id.activity_water_pay_first_et_account, "999");
        click(first, R.id.activity_water_pay_first_tv_next);
        // An unknown account is refused only after the lookup, hence the wait.
        toast("用户号不存在");

        type(first, R.id.activity_water_pay_first_et_account, "1001001");
        click(first, R.id.activity_water_pay_first_tv_next);
        // The next screen is built from the Intent the first screen starts once the lookup
        // succeeds.
        WaterPayNextActivity next = start(WaterPayNextActivity.class, started(first));
        assertEquals("应缴金额", text(next, R.id.activity_water_pay_tv_price_name));
        // The seed's 2550 reads as 25.50, and the holder's name shows with its first character
        // masked.
        assertEquals("25.50", text(next, R.id.activity_water_pay_next_tv_price));
        assertEquals("*三", text(next, R.id.activity_water_pay_next_tv_name));
        // 20 is below the 25.50 owed and is refused.
        type(next, R.id.activity_water_pay_next_et_price, "20");
        click(next, R.id.activity_water_pay_next_tv_pay);
        assertEquals("缴费金额不得少于应缴金额", ShadowToast.getTextOfLatestToast());

        type(next, R.id.activity_water_pay_next_et_price, "30");
        click(next, R.id.activity_water_pay_next_tv_pay);
        Intent pay = started(next);
        // Water reaches PayActivity with payment "2", and the typed 30 is shown with two decimals.
        assertEquals("2", pay.getStringExtra("payment"));
        ActivityController<PayActivity> payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup();
        assertEquals("30.00", text(payScreen.get(), R.id.activity_pay_tv_money));
        click(payScreen.get(), R.id.activity_pay_tv_goPay);
        // Waits for the pay dialog to close before the order is looked up.
        Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Takes the newest order of the account from the pay record API and marks it paid through
        // the server's __stub/pay endpoint.
        String order = ApiUtil.getService(1).getPayRecord("1001001", "10", "1").blockingFirst().getRows().get(0).getOrderId();
        new URL(server.baseUrl() + "__stub/pay?orderId=" + order).openStream().close();
        // Pause and resume make PayActivity look at the order again; it is now paid, so the screen
        // finishes.
        payScreen.pause().resume();
        Host.waitUntil(payScreen.get()::isFinishing);
        // Resuming the first screen reloads its history, which must hold one row with the paid
        // account.
        firstScreen.pause().resume();
        assertEquals("1001001", ((TextView) listed(first, R.id.activity_water_pay_first_recyclerView, 1).getChildAt(0)
                .findViewById(R.id.item_water_record_tv_neea)).getText().toString());
    }

    /** The same for electricity: the card's balance shows, under one yuan is refused, the amount opens PayActivity; the account shows in the history. */
    @Test
    public void electricityAccountPaysTheAmountThroughPayActivity() throws Exception {
        // The electricity first screen uses the same view ids as the water screen.
        ActivityController<ElectricityPayFirstActivity> firstScreen = Robolectric.buildActivity(ElectricityPayFirstActivity.class).setup();
        ElectricityPayFirstActivity first = firstScreen.get();
        click(first, R.id.activity_water_pay_first_tv_next);
        assertEquals("请输入户号", ShadowToast.getTextOfLatestToast());
        type(first, R.id.activity_water_pay_first_et_account, "999");
        click(first, R.id.activity_water_pay_first_tv_next);
        // The refusal text here differs from the water screen's.
        toast("户号不存在");

        type(first, R.id.activity_water_pay_first_et_account, "2002001");
        click(first, R.id.activity_water_pay_first_tv_next);
        ElectricityPayNextActivity next = start(ElectricityPayNextActivity.class, started(first));
        // The seed's balance 12345 shows as 123.45.
        assertEquals("123.45", text(next, R.id.activity_electricity_pay_next_tv_price));
        assertEquals("2002001", text(next, R.id.activity_electricity_pay_next_tv_account));
        // 0.5 is refused as below one yuan. The check is against one yuan and not the shown
        // balance, since 50 passes below.
        type(next, R.id.activity_electricity_pay_next_et_price, "0.5");
        click(next, R.id.activity_electricity_pay_next_tv_pay);
        assertEquals("缴费金额不得少于一元", ShadowToast.getTextOfLatestToast());

        type(next, R.id.activity_electricity_pay_next_et_price, "50");
        click(next, R.id.activity_electricity_pay_next_tv_pay);
        Intent pay = started(next);
        // Electricity sends payment "4". 50 is accepted even though it is below the shown 123.45.
        assertEquals("4", pay.getStringExtra("payment"));
        assertEquals("50.00", text(start(PayActivity.class, pay), R.id.activity_pay_tv_money));
        // No payment is completed here, yet once the first screen resumes its history lists the
        // account and the record heading is visible.
        firstScreen.pause().resume();
        listed(first, R.id.activity_water_pay_first_recyclerView, 1);
        assertTrue(first.findViewById(R.id.activity_water_pay_first_tv_record).isShown());
    }

    /** A gas card is added after its holder is looked up and confirmed, it lists, and a swipe removes it. */
    @Test
    public void gasCardIsAddedListedAndRemoved() throws Exception {
        login();
        ActivityController<GasCardActivity> screen = Robolectric.buildActivity(GasCardActivity.class).setup();
        GasCardActivity cards = screen.get();
        click(cards, R.id.aty_card_add);
        GasAddCardActivity add = start(GasAddCardActivity.class, started(cards));
        click(add, R.id.aty_gas_add_card_cl_type);
        // Choosing a card type before typing a number is refused.
        assertEquals("请输入燃气用户号或物联网表号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.aty_card_et_number, "3003001");
        click(add, R.id.aty_gas_add_card_cl_type);
        Dialog types = ShadowDialog.getLatestDialog();
        // Choosing a type from the dialog starts the holder lookup; the name fills in from the
        // seed's gas account.
        types.findViewById(R.id.tv_card_type_GC102_1_601901_0).performClick();
        Host.waitUntil(() -> "王五".equals(text(add, R.id.aty_card_tv_name)));
        // Posting asks for confirmation in an AlertDialog, and its positive button adds the card.
        click(add, R.id.aty_card_post);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Pause and resume reload the card list.
        screen.pause().resume();
        RecyclerView list = listed(cards, R.id.aty_recycler, 1);
        View row = list.getChildAt(0);
        // The row shows the card number and the 金卡 type label.
        assertTrue(Host.shows(cards, "3003001") && Host.shows(cards, "金卡"));
        // A swipe at the row's vertical middle, from 10 px inside its right edge to 300 px inside,
        // opens the row's menu as a popup; its first child deletes the card.
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getRight() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, row.getRight() - 300, y, 0));
        ((ViewGroup) Shadows.shadowOf(cards.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        toast("删除成功");
        // After the delete, the reloaded list must be empty.
        screen.pause().resume();
        listed(cards, R.id.aty_recycler, 0);
    }

    /** With a card chosen and a volume typed, the price comes from the tariff's tiers and PayActivity opens with it. */
    @Test
    public void buyingGasChargesTheTariff() throws Exception {
        login();
        GasPayActivity gas = start(GasPayActivity.class, null);
        // Buying with no card chosen is refused before any volume check.
        click(gas, R.id.activity_gas_pay_tv_buy);
        assertEquals("请选择缴费卡号", ShadowToast.getTextOfLatestToast());

        // The card is added through the API, then picked on GasCardActivity as a user would.
        addGasCard();
        pickGasCard(gas);
        // The picked card shows as its number and holder name separated by spaces and a bar.
        assertEquals("3003001  |   王五", text(gas, R.id.activity_gas_pay_tv_number));
        click(gas, R.id.activity_gas_pay_tv_buy);
        assertEquals("请输入购买方数", ShadowToast.getTextOfLatestToast());

        // 25 cubic metres span two tiers: 20 × 2.50 = 50.00 plus 5 × 3.00 = 15.00, giving 65.00.
        type(gas, R.id.activity_gas_pay_cube, "25");
        click(gas, R.id.activity_gas_pay_tv_buy);
        Intent pay = started(gas);
        // Gas sends payment "1" together with the computed money.
        assertEquals("1", pay.getStringExtra("payment"));
        assertEquals("65.00", pay.getStringExtra("money"));
        start(PayActivity.class, pay);
        // PayActivity shows the tier breakdown in a dialog, whose message must contain both tiers'
        // lines.
        TextView tiers = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(tiers.getText().toString().contains("2.50元/方 x 20方 = 50.00元\n第2阶梯\n3.00元/方 x 5方 = 15.00元"));
    }

    /** With more gas orders than a page, a pull up after the card is picked adds the next page, not the first again. */
    @Test
    public void gasRecordsLoadTheNextPage() throws Exception {
        login();
        addGasCard();
        // Places eleven orders for the card, one more than the ten rows of the first page, so the
        // pull up must bring only the eleventh.
        GasPlaceOrderRequest order = new GasPlaceOrderRequest();
        order.setCardNumber("3003001");
        order.setRechargeAmount("1");
        order.setAmount("2.50");
        // Each order must succeed; otherwise the count checks below would wait for rows that never
        // come.
        for (int i = 0; i < 11; i++) assertTrue(ApiUtil.getService(1).placeGasOrder(order).blockingFirst().isSuccess());
        GasPayActivity gas = start(GasPayActivity.class, null);
        pickGasCard(gas);
        RecyclerView list = gas.findViewById(R.id.activity_gas_pay_recyclerView);
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        Conv.pullUp(gas.findViewById(R.id.activity_gas_refreshLayout));
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /**
     * Adds the seed's gas card with card type "0" through the API, skipping the add screen.
     */
    private static void addGasCard() {
        GasNameBeanRequest card = new GasNameBeanRequest();
        card.setCardNumber("3003001");
        card.setCardType("0");
        assertTrue(ApiUtil.getService(1).addGasCard(card).blockingFirst().isSuccess());
    }

    /** Picks the user's one gas card on GasCardActivity and hands it back to gas. */
    private static void pickGasCard(GasPayActivity gas) throws Exception {
        // Tapping the card number opens GasCardActivity for a result.
        click(gas, R.id.activity_gas_pay_number);
        Intent listScreen = started(gas);
        GasCardActivity cards = start(GasCardActivity.class, listScreen);
        listed(cards, R.id.aty_recycler, 1).getChildAt(0).performClick();
        // Clicking the row sets the card screen's result, and receiveResult hands it back to gas
        // under request code 2003.
        Shadows.shadowOf(gas).receiveResult(listScreen, 2003, Shadows.shadowOf(cards).getResultIntent());
    }

    /** The bills of the house picked from the user's houses list; without an owner or a bill paying is refused; all of them pay their sum. */
    @Test
    public void propertyBillsOfTheHousePayTheirSum() throws Exception {
        login();
        PropertyPayActivity property = start(PropertyPayActivity.class, null);
        // Paying before an owner is chosen is refused.
        click(property, R.id.aty_pay_post);
        assertEquals("请选择户主信息", ShadowToast.getTextOfLatestToast());

        pickHouse(property);
        // The picked house's name shows, and only house 301's two bills list.
        assertEquals("3栋301", text(property, R.id.aty_pay_text_community));
        listed(property, R.id.aty_pay_list_pay, 2);
        // 15000 + 13000 = 28000 hundredths, shown as 280.0; house 302's 9000 is left out.
        assertEquals("280.0", text(property, R.id.aty_pay_text_wait_money));
        click(property, R.id.aty_pay_post);
        // With bills listed but none chosen, paying is refused.
        assertEquals("请选择缴费项目", ShadowToast.getTextOfLatestToast());

        click(property, R.id.aty_pay_all);
        click(property, R.id.aty_pay_post);
        Intent pay = started(property);
        // Property sends payment "8", and the chosen sum shows as 280.00.
        assertEquals("8", pay.getStringExtra("payment"));
        assertEquals("280.00", text(start(PayActivity.class, pay), R.id.activity_pay_tv_money));
    }

    /** Bills chosen before the owner is picked again are not paid: the reloaded list starts unchosen. */
    @Test
    public void pickingTheOwnerAgainClearsTheChosenBills() throws Exception {
        login();
        PropertyPayActivity property = start(PropertyPayActivity.class, null);
        pickHouse(property);
        listed(property, R.id.aty_pay_list_pay, 2);
        click(property, R.id.aty_pay_all);
        // Choosing all sets the chosen sum to 280.0 before the owner is picked again.
        assertEquals("280.0", text(property, R.id.aty_pay_text_money));
        pickHouse(property);
        // Picking again reloads the bills unchosen. The chosen sum drops to 0.00 and paying is
        // refused.
        Host.waitUntil(() -> "0.00".equals(text(property, R.id.aty_pay_text_money)));
        click(property, R.id.aty_pay_post);
        assertEquals("请选择缴费项目", ShadowToast.getTextOfLatestToast());
    }

    /** The legacy pay screens start and switch tabs (InternetPay binds its clicks in @OnClick); a legacy electricity card added, picked and paid. */
    @Test
    public void dormantPayScreensWork() throws Exception {
        login();
        ElectricityPayActivity electricity = start(ElectricityPayActivity.class, null);
        click(electricity, R.id.aty_pay_post);
        assertEquals("请先选择缴费卡", ShadowToast.getTextOfLatestToast());
        click(electricity, R.id.aty_pay_select_card);
        // Kept as a controller so the card list can be paused and resumed after the card is added.
        ActivityController<ElectricityCardActivity> cards = Robolectric.buildActivity(ElectricityCardActivity.class, started(electricity)).setup();
        click(cards.get(), R.id.aty_card_add);
        ElectricityAddCardActivity add = start(ElectricityAddCardActivity.class, started(cards.get()));
        type(add, R.id.aty_card_et_number, "2002001");
        type(add, R.id.aty_card_et_name, "李四");
        // The legacy add screen needs a house as well, picked the same way as on the pay screens.
        pickHouse(add);
        click(add, R.id.aty_card_post);
        Host.waitUntil(add::isFinishing);
        cards.pause().resume();
        // Clicking the listed card picks it for the electricity screen, which still shows 0.00
        // owed while no house is chosen.
        listed(cards.get(), R.id.aty_recycler, 1).getChildAt(0).performClick();
        assertEquals("0.00", text(electricity, R.id.aty_pay_text_wait_money));
        // Once a house is picked its bills list, and the first bill is chosen before paying.
        pickHouse(electricity);
        ((ViewGroup) electricity.findViewById(R.id.aty_pay_list_pay)).getChildAt(0).performClick();
        // Makes the next PayTask report a paid result, so the post below ends in 支付成功.
        PayTask.setNextResultPaid(true);
        click(electricity, R.id.aty_pay_post);
        toast("支付成功");
        assertEquals("10.00", text(electricity, R.id.aty_pay_text_wait_money));
        // The other three screens must each show their record list after the record tab is
        // clicked.
        for (Class<? extends Activity> screen : List.of(InternetPayActivity.class, HeatingPayActivity.class, ParkingPayActivity.class)) {
            Activity a = start(screen, null);
            click(a, R.id.aty_pay_pay_record);
            assertTrue(a.findViewById(R.id.aty_pay_list_record).isShown());
        }
    }

    /** Picks the user's house on SelectCommunityActivity and hands it back to the screen a. */
    private static void pickHouse(Activity a) throws Exception {
        // Every screen that calls this helper has a view with this id that opens the pick screen
        // for a result.
        click(a, R.id.aty_pay_select_community);
        Intent pickScreen = started(a);
        SelectCommunityActivity pick = start(SelectCommunityActivity.class, pickScreen);
        // Clicks the user's one house, then the 确定 button, which is found by its text.
        listed(pick, R.id.activity_select_community_recyclerView, 1).getChildAt(0).performClick();
        findText(pick.getWindow().getDecorView(), "确定").performClick();
        // receiveResult delivers the pick back to a under request code 101.
        Shadows.shadowOf(a).receiveResult(pickScreen, 101, Shadows.shadowOf(pick).getResultIntent());
    }

    private static TextView findText(View view, String text) {
        // Runs pending main-thread work first, so the view tree is up to date before it is
        // searched.
        ShadowLooper.idleMainLooper();
        // Searches depth first and returns the first TextView whose text equals the given string.
        // contentEquals compares against any CharSequence, styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no view in this subtree shows exactly this text.
        return null;
    }
}
