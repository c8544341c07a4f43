/*
 * Drives the reward detail screen as the second account and checks three rules by the toast shown
 * and by counting the matching requests the server logged. A person's second answer is refused, a
 * blank answer and an empty comment are never sent, and a reward whose end time has passed refuses
 * answers. Each test publishes one reward straight to the server, then opens the square as
 * 13800000002 and the detail of its first row through the base class helpers.
 */
package com.dorteza.pe.reward;

import static org.junit.Assert.assertEquals;

import com.dorteza.pe.R;
import com.dorteza.pe.reward.activity.RewardDetailInfoActivity;
import com.dorteza.pe.reward.activity.RewardMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules that rewards rest on: one answer each, no empty answer, and deadlines. */
@RunWith(RobolectricTestRunner.class)
public class RewardRulesTest extends RewardTestBase {

	/**
	 * Counts the logged requests whose text contains path anywhere, so a path also matches any
	 * longer path that contains it.
	 */
	private int count(String path) {
		int n = 0;
		for (String r : app.server.requests()) {
			n += r.contains(path) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void aRewardIsAnsweredOncePerPerson() throws Exception {
		publish(publisher, "找一台二手服务器", 30);
		RewardDetailInfoActivity detail = openFirst(square("13800000002", "二手服务器"));
		click(detail.findViewById(R.id.btAccept));
		answerDialog("我有一台");
		waitForText(detail, "已揭榜");
		// The second click must be refused on the screen itself, so the count of process requests
		// stays at 1.
		click(detail.findViewById(R.id.btAccept));
		assertEquals("您已揭榜！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("reward/process/"));
	}

	@Test
	public void anEmptyAnswerOrCommentIsNotSent() throws Exception {
		publish(publisher, "找一台二手服务器", 30);
		RewardDetailInfoActivity detail = openFirst(square("13800000002", "二手服务器"));
		click(detail.findViewById(R.id.btAccept));
		// Two spaces rather than nothing, so blank input must be refused as well as empty input.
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
		// Moving the end time a second into the past after publishing makes the reward expire, and
		// the square is then waited on for 已过期.
		rewards.reward(id).put("endtime", System.currentTimeMillis() - 1000);
		RewardMainActivity main = square("13800000002", "已过期");
		RewardDetailInfoActivity detail = openFirst(main);
		waitForText(detail, "已结束");
		click(detail.findViewById(R.id.btAccept));
		assertEquals("此悬赏已结束！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("reward/process/"));
	}
}
