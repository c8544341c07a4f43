/*
 * Drives the wallet screens logged in as the publisher, who starts with 100 coins in wa_money, and
 * checks both the shown text and the balances the server stores after each action. Exchanges go
 * through the exchange button, a single-choice list and then the input dialog. The daily task and
 * referral screens are checked by their shown counts and by the bonus landing in the account. Each
 * test starts a screen again after changing server data so that it loads the new state.
 */
package com.dorteza.pe.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.MeEveryDayActivity;
import com.dorteza.pe.activity.MeMoneyActivity;
import com.dorteza.pe.activity.MeReferralActivity;
import com.dorteza.pe.activity.RulesActivity;
import com.dorteza.pe.view.MySingleChooseListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wallet screens: balances and exchanges, daily tasks, referral bonuses, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends RewardTestBase {

	/**
	 * Waits until the 100 coins set up by the base class are shown, so the screen has loaded
	 * before any click.
	 */
	private MeMoneyActivity wallet() throws Exception {
		app.logIn("13800000001", "secret");
		MeMoneyActivity money = app.start(MeMoneyActivity.class);
		waitForText(money, "挖币 | 100");
		return money;
	}

	/** Opens the coin exchange for choice 0 (search coins) or 1 (points) and types the amount. */
	private void exchange(MeMoneyActivity money, int choice, String amount) {
		click(money.findViewById(R.id.me_money_w_exchange));
		MySingleChooseListDialog list = (MySingleChooseListDialog) ShadowDialog.getLatestDialog();
		// The position is passed as it is, with no header offset, unlike clickRow in the base
		// class.
		list.listView.performItemClick(null, choice, 0);
		answerDialog(amount);
	}

	@Test
	public void coinsExchangeIntoPointsAndRaiseTheGrade() throws Exception {
		rewards.addGrade("新手", 0);
		rewards.addGrade("达人", 100);
		MeMoneyActivity money = wallet();
		// With grades at 0 and 100 and no points yet, the person shows the 0 grade with 0 of the
		// 100 needed for the next.
		assertTrue(shown(money).contains("张三 | 新手 | 0 | / | 100"));
		exchange(money, 1, "20");
		// 20 coins become 20 points: points 20, search coins 0, coins 100 − 20 = 80.
		waitForText(money, "张三 | 新手 | 20 | / | 100 | 积分 | 20 | 搜币 | 0 | 兑换 | 挖币 | 80");
		assertEquals("80", coins("13800000001"));

		exchange(money, 0, "30");
		// Then 30 coins go into search coins, leaving 80 − 30 = 50.
		waitForText(money, "搜币 | 30 | 兑换 | 挖币 | 50");
	}

	@Test
	public void exchangeAboveTheBalanceAsksThenExchangesTheBalance() throws Exception {
		MeMoneyActivity money = wallet();
		exchange(money, 0, "500");
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		// Asking for 500 with only 100 held, the dialog offers the whole balance; confirming moves
		// all 100 into s_money and leaves 0 coins.
		assertEquals("只有100挖币可以兑换,你确定要兑换码?", message.getText().toString());
		confirmDialog();
		waitForText(money, "搜币 | 100 | 兑换 | 挖币 | 0");
		assertEquals(100, app.server.findByMobile("13800000001").getIntValue("s_money"));
	}

	@Test
	public void aFractionalAmountIsRefusedWithoutExchanging() throws Exception {
		MeMoneyActivity money = wallet();
		exchange(money, 0, "1.5");
		// After 1.5 is typed, wa_money stays at 100 and s_money at 0.
		assertEquals("100", coins("13800000001"));
		assertEquals(0, app.server.findByMobile("13800000001").getIntValue("s_money"));
	}

	@Test
	public void dailyTaskBonusIsClaimedOnceWhenDone() throws Exception {
		// The task needs 2 records and pays 5 points; after one record it shows 1 / 2 and the
		// claim button stays hidden.
		rewards.addDailyTask("sigin", "签到", 2, 5, 0, 0);
		rewards.recordTask(publisher, "sigin");
		app.logIn("13800000001", "secret");
		MeEveryDayActivity day = app.start(MeEveryDayActivity.class);
		waitForText(day, "完成  | 1 | / | 2 |   奖励  | 5 | 积分 | 去完成");
		assertFalse(day.findViewById(R.id.sigin_boues_btn).isShown());

		rewards.recordTask(publisher, "sigin");
		// Started anew so that it loads the count after the second record.
		day = app.start(MeEveryDayActivity.class);
		waitForText(day, "完成  | 2 | / | 2 |   奖励  | 5 | 积分 | 领取");
		click(day.findViewById(R.id.sigin_boues_btn));
		waitForText(day, "积分 | 已领取");
		assertEquals(5, app.server.findByMobile("13800000001").getIntValue("i_money"));
		// A second claim must send nothing, so the size of the request log is kept and compared.
		int asked = app.server.requests().size();
		click(day.findViewById(R.id.sigin_boues_btn));
		assertEquals(asked, app.server.requests().size());

		click(day.findViewById(R.id.everyday_mywallet));
		follow(day, MeMoneyActivity.class);
	}

	@Test
	public void referralBonusIsClaimedForEachLevelReached() throws Exception {
		// Level one needs 1 referral and pays 10 coins; level two needs 2. The one friend referred
		// by the publisher makes 10 coins claimable, with 1 still to go for level two.
		rewards.addReferralLevel("一级推荐", 1, 0, 0, 10);
		rewards.addReferralLevel("二级推荐", 2, 20, 0, 0);
		JSONObject friend = app.server.addAccount("13800000003", "secret", "王五");
		friend.put("referral", "13800000001");
		app.logIn("13800000001", "secret");
		MeReferralActivity referral = app.start(MeReferralActivity.class);
		waitForText(referral, "0 | 积分   | 0 | 搜币   | 10 | 挖币 | 领取奖励 | 已推荐  | 1 |   还差  | 1 |   目标  | 2 | 下一级： | 二级推荐");
		click(referral.findViewById(R.id.money_referral_btn));
		waitForText(referral, "0 | 积分   | 0 | 搜币   | 0 | 挖币 | 领取奖励");
		// 100 + 10 = 110 after claiming, and the button can no longer be clicked.
		assertEquals("110", coins("13800000001"));
		assertFalse(referral.findViewById(R.id.money_referral_btn).isClickable());

		click(referral.findViewById(R.id.referral_name_rule));
		RulesActivity rules = follow(referral, RulesActivity.class);
		assertEquals("推荐规则", ((TextView) rules.findViewById(R.id.about_us_textview)).getText().toString());
	}
}
