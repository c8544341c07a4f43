/*
 * Runs the reward features under Robolectric against the fake server from RewardTestBase. Base
 * helpers publish rewards as the publisher account and open the square as a given account. The
 * tests then click through the detail, search, favorite, accept, payout, publishing and chat
 * screens. Each check waits for text or list contents, because the screens fill from server
 * replies. acceptAs bypasses the UI and calls the reward client directly, so it logs in as the
 * answerer before calling.
 */
package com.dorteza.pe.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.ChatActivity;
import com.dorteza.pe.activity.ChooseCityActivity;
import com.dorteza.pe.activity.GroupActivity;
import com.dorteza.pe.activity.MeActivity;
import com.dorteza.pe.activity.SocialActivity;
import com.dorteza.pe.activity.devin.DevinCollectActivity;
import com.dorteza.pe.activity.devin.DevinDynamicActivity;
import com.dorteza.pe.activity.devin.DevinRewardActivity;
import com.dorteza.pe.activity.devin.DevinWaCoinRemainActivity;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.reward.activity.IndustrySelectActivity;
import com.dorteza.pe.reward.activity.NewRewardActivity;
import com.dorteza.pe.reward.activity.RewardDetailInfoActivity;
import com.dorteza.pe.reward.activity.RewardMainActivity;
import com.dorteza.pe.reward.activity.RewardSearchOptionActivity;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.view.PickerView;
import com.dorteza.pe.view.filterview.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

/** The reward jobs, each from the screen a user starts it on. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest extends RewardTestBase {

	/** The answerer accepts the reward through the app's own client, as the detail screen does. */
	private void acceptAs(String mobile, long rewardId, String answer) throws Exception {
		// Logging in first makes the client call run under this account.
		app.logIn(mobile, "secret");
		HashMap<String, String> map = new HashMap<String, String>();
		// The reward id goes in under the braced key and the answer under comment. The reply
		// status must be 200.
		map.put("{rewardid}", "" + rewardId);
		map.put("comment", answer);
		assertEquals("200", com.dorteza.pe.reward.api.HttpManager.getIntance().rewardAccept(map).getStatus());
	}

	@Test
	public void discoverTabOpensTheSquareAndADetail() throws Exception {
		publish(publisher, "找一台二手服务器", 30);
		app.logIn("13800000002", "secret");
		GroupActivity group = app.start(GroupActivity.class);
		click(group.findViewById(R.id.relative_reward));
		RewardMainActivity main = follow(group, RewardMainActivity.class);
		// The square row joins the tagged title, the coins, the industry, the days left and the
		// accept count, which is zero here.
		waitForText(main, "#求购#找一台二手服务器 | 30 | 挖币 | 互联网 | 剩余7天 | 揭榜  | 0");
		RewardDetailInfoActivity detail = openFirst(main);
		waitForText(detail, "张三 | 刚刚 | #求购#找一台二手服务器 | 30挖币 | 剩余7天 | 找一台二手服务器，急用");
		assertTrue(shown(detail).contains("收藏 | 评论 | 私聊 | 揭榜"));
	}

	@Test
	public void searchAndSortNarrowAndOrderTheSquare() throws Exception {
		// Exactly one sort option is registered, which is why the popup later waits for a single
		// row.
		rewards.addSort(1, "悬赏最高");
		publish(publisher, "求购服务器", 50);
		// type is the field publish reads. It is switched to a new recruiting type for one reward
		// and then restored, so two rewards share the buy type and one does not.
		long buy = type;
		type = rewards.addType("招聘");
		publish(publisher, "招显示器工程师", 20);
		type = buy;
		publish(publisher, "求购显卡", 30);
		final RewardMainActivity main = square("13800000002", "求购服务器");
		// Before sorting, the newest reward comes first: card, monitor, server, the reverse of
		// publish order.
		assertOrder(main, "显卡", "显示器", "服务器");

		click(main.findViewById(R.id.lay_search_sort));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		final ListView sorts = (ListView) popup.getContentView().findViewById(R.id.lvGroup);
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return sorts.getAdapter().getCount() == 1;
			}
		});
		sorts.performItemClick(null, 0, 0);
		waitForText(main, "悬赏最高");
		// With the highest-reward sort the order follows the coins: server 50, card 30, monitor
		// 20.
		assertOrder(main, "服务器", "显卡", "显示器");

		click(main.findViewById(R.id.txtSearchPlate));
		RewardSearchOptionActivity search = follow(main, RewardSearchOptionActivity.class);
		((EditText) search.findViewById(R.id.edtRewardSearchKey)).setText("显");
		click(search.findViewById(R.id.txtRewardSearchType));
		final SelectActivity picker = follow(search, SelectActivity.class);
		// The type picker must have its default loaded before confirming, or no type would be
		// returned.
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((PickerView) picker.findViewById(R.id.pickerView)).getDefaultSelectedData() != null;
			}
		});
		click(picker.findViewById(R.id.txtMetaDataConfirm));
		returnResult(picker, search);
		click(search.findViewById(R.id.reward_search_bt));
		// The bar shows the key, then the type. Only the monitor reward matches both the key and
		// the recruiting type.
		waitForText(main, "显/招聘");
		assertOrder(main, "显示器");

		click(main.findViewById(R.id.imgClearSearchOption));
		// Clearing the search brings all three back but keeps the highest-reward order.
		assertOrder(main, "服务器", "显卡", "显示器");
	}

	/** Waits until the square lists exactly the rewards whose titles hold these words, in this order. */
	private void assertOrder(final RewardMainActivity main, final String... words) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) main.findViewById(R.id.list_reward);
				// The list has header views, so its adapter is a HeaderViewListAdapter, and the
				// rows are read from the adapter it wraps.
				BaseListAdapter<?> rows = (BaseListAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
				// A count mismatch means not yet, so extra or missing rows never pass the wait.
				if (rows.getCount() != words.length) {
					return false;
				}
				for (int i = 0; i < words.length; i++) {
					// Each title only has to contain the word at the same position.
					if (!((JRewardInfo) rows.getItem(i)).getReward_title().contains(words[i])) {
						return false;
					}
				}
				return true;
			}
		});
	}

	@Test
	public void commentReachesTheListAndThePublisher() throws Exception {
		publish(publisher, "找一台二手服务器", 30);
		RewardDetailInfoActivity detail = openFirst(square("13800000002", "二手服务器"));
		click(detail.findViewById(R.id.btComment));
		((EditText) detail.findViewById(R.id.edtRewardComment)).setText("还要吗");
		click(detail.findViewById(R.id.btSendComment));
		// The comment count becomes 1, and the new row is addressed to the publisher.
		waitForText(detail, "评论  | 1 | 收藏  | 0 | 李四 | 刚刚 | @张三  还要吗");

		app.logIn("13800000001", "secret");
		DevinRewardActivity events = app.start(DevinRewardActivity.class);
		// As the publisher, the events screen must list the commenter's action on this reward.
		waitForText(events, "李四");
		assertTrue(shown(events).contains("评论了 | 您的回复 | #求购#找一台二手服务器"));
	}

	@Test
	public void dynamicScreenOpensUnderItsTopBar() throws Exception {
		DevinDynamicActivity dynamic = app.start(DevinDynamicActivity.class);
		// A fresh dynamic screen shows nothing but its title.
		assertEquals("动态 |", shown(dynamic));
		click(dynamic.findViewById(R.id.devin_topbar_back));
		assertTrue(dynamic.isFinishing());
	}

	@Test
	public void collectedRewardIsInTheSavedListUntilUncollected() throws Exception {
		publish(publisher, "找一台二手服务器", 30);
		RewardDetailInfoActivity detail = openFirst(square("13800000002", "二手服务器"));
		click(detail.findViewById(R.id.btFavorite));
		waitForText(detail, "收藏  | 1");
		// After favoriting, the count is 1 and the same button turns into uncollect.
		assertEquals("取消收藏", ((TextView) detail.findViewById(R.id.btFavorite)).getText().toString());

		MeActivity me = app.start(MeActivity.class);
		click(me.findViewById(R.id.relative_collect));
		// The collect screen is built from the intent the click started and set up through its
		// full lifecycle.
		Intent next = app.nextStarted(me);
		ActivityController<DevinCollectActivity> saved = Robolectric.buildActivity(DevinCollectActivity.class, next).setup();
		waitForText(saved.get(), "张三 | 30 | 挖币 | #求购# | 找一台二手服务器");
		clickRow((ListView) saved.get().findViewById(R.id.devin_collect_list), 0);
		RewardDetailInfoActivity again = follow(saved.get(), RewardDetailInfoActivity.class);
		waitForText(again, "取消收藏");
		click(again.findViewById(R.id.btFavorite));
		waitForText(again, "收藏 | 评论");
		// Pausing and resuming the saved list reloads it, after which the uncollected reward must
		// drop out.
		saved.pause().resume();
		final DevinCollectActivity list = saved.get();
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !shown(list).contains("二手服务器");
			}
		});
	}

	@Test
	public void acceptingWithAnAnswerListsItUnderMyAcceptances() throws Exception {
		publish(publisher, "找一台二手服务器", 30);
		RewardMainActivity main = square("13800000002", "二手服务器");
		RewardDetailInfoActivity detail = openFirst(main);
		click(detail.findViewById(R.id.btAccept));
		answerDialog("我有一台");
		waitForText(detail, "我的答案：我有一台");
		waitForText(detail, "已揭榜");
		// The accept succeeds with a toast, and the detail shows the answer and the accepted
		// state.
		assertEquals("揭榜成功！", ShadowToast.getTextOfLatestToast());

		((ViewPager) main.findViewById(R.id.vp_reward_home)).setCurrentItem(2);
		// Switching the home pager to page 2 must fetch with types=3, and that page then counts
		// one acceptance.
		waitForRequest("types=3");
		waitForText(main, "揭榜  | 1");
	}

	@Test
	public void publisherPaysOneAcceptanceIntoTheirWallet() throws Exception {
		long id = publish(publisher, "找一台二手服务器", 30);
		acceptAs("13800000002", id, "我有一台");
		RewardDetailInfoActivity detail = openFirst(square("13800000001", "二手服务器"));
		// The detail opened by the publisher shows the publisher-only comment control.
		assertTrue(detail.findViewById(R.id.btCommentMyReward).isShown());
		((ViewPager) detail.findViewById(R.id.vp_reward_detail)).setCurrentItem(1);
		// Page 1 of the detail pager lists acceptances, each with a select button.
		waitForText(detail, "李四:我有一台 | 选TA中榜");
		ListView accepts = (ListView) detail.findViewById(R.id.list_reward_accept_info);
		click(row(accepts, 0).findViewById(R.id.btRewardSelect));
		confirmDialog();
		waitForText(detail, "李四:我有一台 | 已中榜");
		assertEquals("发放悬赏成功！", ShadowToast.getTextOfLatestToast());
		// After the 30-coin payout the publisher holds 70 and the answerer 30.
		assertEquals("70", coins("13800000001"));
		assertEquals("30", coins("13800000002"));

		app.logIn("13800000002", "secret");
		MeActivity me = app.start(MeActivity.class);
		click(me.findViewById(R.id.relative_money));
		DevinWaCoinRemainActivity wallet = follow(me, DevinWaCoinRemainActivity.class);
		waitForText(wallet, "悬赏中榜：找一台二手服务器 | 30");
		// The balance field stays empty until its reply lands, so it is waited on before
		// comparing.
		app.waitUntil(() -> !"".equals(((TextView) wallet.findViewById(R.id.devin_wacoin_price)).getText().toString()));
		assertEquals("30", ((TextView) wallet.findViewById(R.id.devin_wacoin_price)).getText().toString());
		DevinRewardActivity events = app.start(DevinRewardActivity.class);
		waitForText(events, "选中了 | 您的答案 | #求购#找一台二手服务器");
	}

	@Test
	public void publishWizardPaysTheCoinsAndShowsTheReward() throws Exception {
		jobPostIn(21, "上海");
		RewardMainActivity main = square("13800000001", "悬赏广场");
		click(main.findViewById(R.id.imgPublish));
		final NewRewardActivity wizard = follow(main, NewRewardActivity.class);
		waitForText(wizard, "求购");
		// Choosing the first reward type moves the wizard to its form, where the right title
		// button reads next step.
		click(row((ListView) wizard.findViewById(R.id.listRewardType), 0).findViewById(R.id.btRewardType));
		assertEquals("下一步", ((TextView) wizard.findViewById(R.id.txtTitleRight)).getText().toString());

		((EditText) wizard.findViewById(R.id.edtRewardKey)).setText("求一份行业报告");
		((EditText) wizard.findViewById(R.id.edtRewardAccout)).setText("40");
		((EditText) wizard.findViewById(R.id.edtRewardInfo)).setText("要最新的");
		click(wizard.findViewById(R.id.txtRewardEditIndustry));
		IndustrySelectActivity industries = follow(wizard, IndustrySelectActivity.class);
		waitForText(industries, "互联网");
		// Picks the first industry cell; the summary line later shows it.
		click(((GridView) industries.findViewById(R.id.grdIndustry)).getChildAt(0));
		click(industries.findViewById(R.id.txtTitleRight));
		returnResult(industries, wizard);
		click(wizard.findViewById(R.id.txtRewardEditCity));
		ChooseCityActivity cities = follow(wizard, ChooseCityActivity.class);
		waitForText(cities, "上海");
		GridView grid = (GridView) cities.findViewById(R.id.gv_choose_city);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		returnResult(cities, wizard);
		click(wizard.findViewById(R.id.txtTitleRight));
		// The summary echoes the title, the 40 coins, the description, the industry and the city
		// before the deadline step.
		waitForText(wizard, "求一份行业报告 | 40挖币 | 要最新的 | 互联网 | 上海 | 悬赏期限");

		click(wizard.findViewById(R.id.lay_limit_date));
		SelectActivity days = follow(wizard, SelectActivity.class);
		// Confirming the day picker without moving it keeps its default deadline.
		click(days.findViewById(R.id.txtMetaDataConfirm));
		returnResult(days, wizard);
		click(wizard.findViewById(R.id.txtTitleRight));
		confirmDialog();
		// Publishing needs the dialog's confirmation, and on success the wizard finishes.
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return wizard.isFinishing();
			}
		});
		assertEquals("发布悬赏成功！", ShadowToast.getTextOfLatestToast());
		// Once published, the publisher's balance reads 60 and the square shows the new reward.
		assertEquals("60", coins("13800000001"));
		waitForText(main, "#求购#求一份行业报告 | 40 | 挖币 | 上海 | 互联网 | 剩余19天");

		// The new reward also appears in the social feed.
		SocialActivity feed = app.start(SocialActivity.class);
		waitForText(feed, "#求购#求一份行业报告");
	}

	@Test
	public void chatWithThePublisher() throws Exception {
		publish(publisher, "找一台二手服务器", 30);
		RewardDetailInfoActivity detail = openFirst(square("13800000002", "二手服务器"));
		click(detail.findViewById(R.id.btChat));
		ChatActivity chat = follow(detail, ChatActivity.class);
		// Chat opens with the publisher's id as the userId extra, in string form.
		assertEquals("" + publisher, chat.getIntent().getStringExtra("userId"));
		assertFalse(chat.isFinishing());
	}
}
