package com.dorteza.pe.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.reward.activity.NewRewardActivity;
import com.dorteza.pe.reward.activity.RewardDetailInfoActivity;
import com.dorteza.pe.reward.activity.RewardMainActivity;
import com.dorteza.pe.reward.model.RewardModelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

/** The rules that rewards rest on: one answer each, deadlines, payment, coins, and input checks. */
@RunWith(RobolectricTestRunner.class)
public class RewardRulesTest extends RewardTestBase {

	private int count(String path) {
		int n = 0;
		for (String r : app.server.requests()) {
			n += r.contains(path) ? 1 : 0;
		}
		return n;
	}

	private HashMap<String, String> forReward(long id, String key, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("{rewardid}", "" + id);
		map.put(key, value);
		return map;
	}

	@Test
	public void aRewardIsAnsweredOncePerPerson() throws Exception {
		publish(publisher, "找一台二手服务器", 30);
		RewardDetailInfoActivity detail = openFirst(square("13800000002", "二手服务器"));
		click(detail.findViewById(R.id.btAccept));
		answerDialog("我有一台");
		waitForText(detail, "已揭榜");
		click(detail.findViewById(R.id.btAccept));
		assertEquals("您已揭榜！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("reward/process/"));
	}

	@Test
	public void anEmptyAnswerOrCommentIsNotSent() throws Exception {
		publish(publisher, "找一台二手服务器", 30);
		RewardDetailInfoActivity detail = openFirst(square("13800000002", "二手服务器"));
		click(detail.findViewById(R.id.btAccept));
		answerDialog("  ");
		assertEquals("您还没有输入揭榜理由哦", ShadowToast.getTextOfLatestToast());
		click(detail.findViewById(R.id.btComment));
		click(detail.findViewById(R.id.btSendComment));
		assertEquals("还没有写评论哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("reward/process/") + count("reward/comment/add/"));
	}

	@Test
	public void anExpiredRewardCannotBeAnswered() throws Exception {
		long id = publish(publisher, "找一台二手服务器", 30);
		rewards.reward(id).put("endtime", System.currentTimeMillis() - 1000);
		RewardMainActivity main = square("13800000002", "已过期");
		RewardDetailInfoActivity detail = openFirst(main);
		waitForText(detail, "已结束");
		click(detail.findViewById(R.id.btAccept));
		assertEquals("此悬赏已结束！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("reward/process/"));
	}

	@Test
	public void aPaidRewardIsClosedToOthersAndWonByTheChosen() throws Exception {
		long id = publish(publisher, "找一台二手服务器", 30);
		app.logIn("13800000002", "secret");
		assertEquals("200", RewardModelManager.getIntance().postAcceptReward(forReward(id, "comment", "我有一台")).getStatus());
		app.logIn("13800000001", "secret");
		assertEquals("200", RewardModelManager.getIntance().postRewardPay(forReward(id, "oper_id", "" + answerer)).getStatus());
		assertEquals("30", coins("13800000002"));

		app.server.addAccount("13800000003", "secret", "王五");
		RewardDetailInfoActivity other = openFirst(square("13800000003", "已结束"));
		waitForText(other, "已结束");
		click(other.findViewById(R.id.btAccept));
		assertEquals("此悬赏已结束！", ShadowToast.getTextOfLatestToast());

		square("13800000002", "互联网 | 已中榜 | 已结束 | 揭榜  | 1");
	}

	@Test
	public void onlyThePublisherPaysAndOnlyOnce() throws Exception {
		long id = publish(publisher, "找一台二手服务器", 30);
		app.logIn("13800000002", "secret");
		RewardModelManager.getIntance().postAcceptReward(forReward(id, "comment", "我有一台"));
		assertEquals("403", RewardModelManager.getIntance().postRewardPay(forReward(id, "oper_id", "" + answerer)).getStatus());
		app.logIn("13800000001", "secret");
		assertEquals("200", RewardModelManager.getIntance().postRewardPay(forReward(id, "oper_id", "" + answerer)).getStatus());
		assertEquals("400", RewardModelManager.getIntance().postRewardPay(forReward(id, "oper_id", "" + answerer)).getStatus());
		assertEquals("30", coins("13800000002"));
	}

	/** Opens the wizard on its form with a type chosen and the title, coins and text typed. */
	private NewRewardActivity form(String title, String money) throws Exception {
		RewardMainActivity main = square("13800000001", "悬赏广场");
		click(main.findViewById(R.id.imgPublish));
		NewRewardActivity wizard = follow(main, NewRewardActivity.class);
		waitForText(wizard, "求购");
		click(row((android.widget.ListView) wizard.findViewById(R.id.listRewardType), 0).findViewById(R.id.btRewardType));
		((EditText) wizard.findViewById(R.id.edtRewardKey)).setText(title);
		((EditText) wizard.findViewById(R.id.edtRewardAccout)).setText(money);
		((EditText) wizard.findViewById(R.id.edtRewardInfo)).setText("要最新的");
		return wizard;
	}

	@Test
	public void theWizardRefusesAnIncompleteForm() throws Exception {
		NewRewardActivity wizard = form("", "40");
		click(wizard.findViewById(R.id.txtTitleRight));
		assertEquals("请输入悬赏标题", ShadowToast.getTextOfLatestToast());
		((EditText) wizard.findViewById(R.id.edtRewardKey)).setText("求一份行业报告");
		((EditText) wizard.findViewById(R.id.edtRewardAccout)).setText("0");
		click(wizard.findViewById(R.id.txtTitleRight));
		assertEquals("请输入正确的悬赏挖币数", ShadowToast.getTextOfLatestToast());
		((EditText) wizard.findViewById(R.id.edtRewardAccout)).setText("40");
		click(wizard.findViewById(R.id.txtTitleRight));
		assertEquals("请选择悬赏行业", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("reward/check/"));
	}

	@Test
	public void tooFewCoinsKeepTheWizardOnItsForm() throws Exception {
		jobPostIn(21, "上海");
		app.server.findByMobile("13800000001").put("wa_money", "10");
		NewRewardActivity wizard = form("求一份行业报告", "40");
		wizard.getJRewardInfo().setIndustrytypeStr("" + industry);
		wizard.getJRewardInfo().setReward_cityid(21L);
		click(wizard.findViewById(R.id.txtTitleRight));
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
						&& AppRunner.shownText(ShadowToast.getLatestToast().getView()).contains("挖币余额不足，当前余额10挖币");
			}
		});
		assertEquals("下一步", ((TextView) wizard.findViewById(R.id.txtTitleRight)).getText().toString());
		assertEquals(0, count("reward/subreward"));
		assertFalse(wizard.isFinishing());
	}
}
