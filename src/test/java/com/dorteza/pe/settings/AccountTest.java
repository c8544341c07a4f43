/*
 * Walks the account flows from the login screen, reading the codes the server issued from its own
 * API through standin, so the app's checks can be passed or made to fail on purpose. Registration
 * takes two steps: mobile number and image code, then name, password, SMS code and industry. Reset
 * asks for an SMS code with the image code and then sets a password, while changing the password
 * from the more screen ends the process. Results are checked by the message DialogBoxUtil shows,
 * by the next activity started, by the requests the server logged and by logging in with the new
 * password.
 */
package com.dorteza.pe.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ChangePasswordActivity;
import com.dorteza.pe.activity.ConditionActivity;
import com.dorteza.pe.activity.LoginActivity;
import com.dorteza.pe.activity.MainTabActivity;
import com.dorteza.pe.activity.MoreActivity;
import com.dorteza.pe.activity.RegisterActivity;
import com.dorteza.pe.activity.RegisterOneActivity;
import com.dorteza.pe.activity.ResetPassword;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.view.filterview.ChooseData;
import com.dorteza.pe.view.filterview.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Registering, resetting a forgotten password and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AreaTest {

	/**
	 * A number with no account, unlike MOBILE, which AreaTest registers.
	 */
	private static final String NEW_MOBILE = "13912345678";

	private RegisterOneActivity openRegistration() throws Exception {
		LoginActivity login = app.start(LoginActivity.class);
		// The click only records the intent; the test then starts the screen that the login screen
		// asked for.
		login.findViewById(R.id.register_input).performClick();
		return app.start(RegisterOneActivity.class, app.nextStarted(login));
	}

	/** Asks for the SMS code on the first step, as the user does with the image code read. */
	private RegisterActivity secondStep(String mobile) throws Exception {
		RegisterOneActivity one = openRegistration();
		type(one, R.id.et_email_phone, mobile);
		// The image code is read back from the server, so the first step passes its check.
		type(one, R.id.et_check, standin("imagecode"));
		one.findViewById(R.id.tv_next).performClick();
		return app.start(RegisterActivity.class, app.nextStarted(one));
	}

	@Test
	public void registrationFromLoginOpensTheMainTabs() throws Exception {
		RegisterOneActivity one = openRegistration();
		assertNotNull("the image code is shown", ((ImageView) one.findViewById(R.id.iv_check_code)).getDrawable());

		RegisterActivity register = secondStep(NEW_MOBILE);
		type(register, R.id.et_realname, "王五");
		type(register, R.id.passwordEditText, "wangwu1");
		// SMS codes are read with type=0 for registration and type=1 for reset.
		type(register, R.id.value, standin("sms?type=0&mobile=" + NEW_MOBILE));
		register.findViewById(R.id.tv_industry).performClick();
		Intent pick = app.nextStarted(register);
		assertEquals(SelectActivity.class.getName(), pick.getComponent().getClassName());
		// Returns the industry as if it had been picked in SelectActivity: code 3 is stored as
		// industry_code and 互联网 is shown.
		shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", new ChooseData(3, "互联网")));
		assertEquals("互联网", text(register, R.id.tv_industry));
		register.findViewById(R.id.registerButton).performClick();

		assertEquals(MainTabActivity.class.getName(), app.nextStarted(register).getComponent().getClassName());
		JSONObject person = app.server.findByMobile(NEW_MOBILE);
		assertEquals("王五", person.getString("name"));
		assertEquals("3", person.getString("industry_code"));
		// The new account is logged in at once, since the user model holds its id.
		assertEquals(person.getString("id"), ModelManager.getUserModel().getUserState("userid"));
		assertEquals(person.getIntValue("id"), app.logIn(NEW_MOBILE, "wangwu1"));
	}

	@Test
	public void firstStepRefusesBadNumbersTakenNumbersAndWrongImageCodes() throws Exception {
		RegisterOneActivity one = openRegistration();
		// Ten digits fail the format check, and the message shows with no wait.
		type(one, R.id.et_email_phone, "1381234567");
		type(one, R.id.et_check, "1234");
		one.findViewById(R.id.tv_next).performClick();
		assertEquals(one.getString(R.string.phone_format_error), shown());

		type(one, R.id.et_email_phone, MOBILE);
		one.findViewById(R.id.tv_next).performClick();
		// A number that already has an account gets fail_005.
		waitForMessage(one.getString(R.string.fail_005));

		type(one, R.id.et_email_phone, NEW_MOBILE);
		String code = standin("imagecode");
		// Picks a code sure to differ from the one issued: 1111 if that was 0000, else 0000.
		type(one, R.id.et_check, code.equals("0000") ? "1111" : "0000");
		one.findViewById(R.id.tv_next).performClick();
		waitForMessage("图片验证码错误");
		assertNull(shadowOf(one).getNextStartedActivity());
		// A wrong image code must stop the SMS step, so no code exists for the new number.
		assertFalse(app.server.requests().toString().contains("/standin/sms"));
		assertNull(standin("sms?type=0&mobile=" + NEW_MOBILE));
	}

	@Test
	public void secondStepShowsTheTermsAndRefusesShortPasswordsAndWrongSmsCodes() throws Exception {
		RegisterActivity register = secondStep(NEW_MOBILE);
		register.findViewById(R.id.register_protocol_Button).performClick();
		ConditionActivity terms = app.start(ConditionActivity.class, app.nextStarted(register));
		assertEquals(terms.getString(R.string.condition_title), text(terms, R.id.about_us_textview));

		type(register, R.id.et_realname, "王五");
		// The same trick gives a six-digit SMS code that is surely wrong.
		type(register, R.id.value, "000000".equals(standin("sms?type=0&mobile=" + NEW_MOBILE)) ? "111111" : "000000");
		type(register, R.id.tv_industry, "互联网");
		// Five characters break the password rule on the screen, so no person POST is logged; with
		// six the wrong SMS code is refused by the server instead.
		type(register, R.id.passwordEditText, "12345");
		register.findViewById(R.id.registerButton).performClick();
		assertEquals(register.getString(R.string.password_error_msg), shown());
		assertFalse(app.server.requests().toString().contains("POST /HYB/rest/person"));

		type(register, R.id.passwordEditText, "123456");
		register.findViewById(R.id.registerButton).performClick();
		waitForMessage("短信验证码错误");
		// Neither an account nor a next screen may follow the refused code.
		assertNull(app.server.findByMobile(NEW_MOBILE));
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	/**
	 * Fills the number and the real image code, then asks for the reset code; returns the same
	 * screen so calls can chain.
	 */
	private ResetPassword askResetCode(ResetPassword reset, String mobile) throws Exception {
		type(reset, R.id.userNameEditText, mobile);
		type(reset, R.id.et_check, standin("imagecode"));
		reset.findViewById(R.id.input_button).performClick();
		return reset;
	}

	/**
	 * Both password fields get the same value, so only the code decides the outcome.
	 */
	private void resetTo(ResetPassword reset, String code, String password) {
		type(reset, R.id.value, code);
		type(reset, R.id.passwordEditText, password);
		type(reset, R.id.passwordEditText_again, password);
		reset.findViewById(R.id.restButton).performClick();
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		LoginActivity login = app.start(LoginActivity.class);
		login.findViewById(R.id.forget_password).performClick();
		ResetPassword reset = askResetCode(app.start(ResetPassword.class, app.nextStarted(login)), MOBILE);
		waitForMessage(reset.getString(R.string.phone_sond_no_tip));

		resetTo(reset, standin("sms?type=1&mobile=" + MOBILE), "newpass1");
		// Success finishes the reset screen and shows change_psd.
		waitForFinish(reset);
		assertEquals(reset.getString(R.string.change_psd), shown());
		assertEquals(personId, app.logIn(MOBILE, "newpass1"));
	}

	@Test
	public void resetRefusesUnknownNumbersWrongCodesAndDifferentPasswords() throws Exception {
		ResetPassword reset = askResetCode(app.start(ResetPassword.class), NEW_MOBILE);
		waitForMessage("用户不存在!");

		askResetCode(reset, MOBILE);
		waitForMessage(reset.getString(R.string.phone_sond_no_tip));
		String code = standin("sms?type=1&mobile=" + MOBILE);
		type(reset, R.id.value, code);
		type(reset, R.id.passwordEditText, "newpass1");
		// Mismatched passwords show password_diffrent at once, with no wait.
		type(reset, R.id.passwordEditText_again, "newpass2");
		reset.findViewById(R.id.restButton).performClick();
		assertEquals(reset.getString(R.string.password_diffrent), shown());

		// Matching passwords with a wrong code give fail_400, the screen stays open and the old
		// password still logs in.
		resetTo(reset, code.equals("000000") ? "111111" : "000000", "newpass1");
		waitForMessage(reset.getString(R.string.fail_400));
		assertFalse(reset.isFinishing());
		assertEquals(personId, app.logIn(MOBILE, "secret"));
	}

	@Test
	public void aFirstPasswordChangedByResetNoLongerStopsLogin() throws Exception {
		// isupdatepwd set to 0 makes login ask for a password change instead of going on.
		person().put("isupdatepwd", 0);
		LoginActivity login = app.start(LoginActivity.class);
		type(login, R.id.userNameEditText, MOBILE);
		type(login, R.id.passwordEditText, "secret");
		login.findViewById(R.id.loginButton).performClick();
		// Waits for the dialog, which appears only once login has had its answer.
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null;
			}
		});
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("修改密码", ((TextView) ask.findViewById(R.id.title)).getText().toString());
		assertEquals("您的密码仍是初始密码，请修改后再登录", ((TextView) ask.findViewById(R.id.message)).getText().toString());
		ask.findViewById(R.id.dialog_button_ok).performClick();
		ResetPassword reset = app.start(ResetPassword.class, app.nextStarted(login));
		assertEquals(reset.getString(R.string.rest_pass_tiltle), text(reset, R.id.user_login_textview));

		askResetCode(reset, MOBILE);
		// Waits until the server has logged person/check/1 before the code is entered.
		waitForRequest("person/check/1");
		resetTo(reset, standin("sms?type=1&mobile=" + MOBILE), "mine123");
		waitForFinish(reset);
		assertEquals(personId, app.logIn(MOBILE, "mine123"));
	}

	@Test
	public void passwordChangedFromMoreSendsTheUserBackToLogin() throws Exception {
		person().put("nick_name", "小张");
		app.logIn(MOBILE, "secret");
		// Final so the anonymous Callable below can read it.
		final MoreActivity more = app.start(MoreActivity.class);
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The nick name set on the person shows once the more screen has loaded the
				// profile.
				return "小张".equals(text(more, R.id.list_item_name_txt));
			}
		});
		more.findViewById(R.id.activity_more_tv_psd).performClick();
		final ChangePasswordActivity change = app.start(ChangePasswordActivity.class, app.nextStarted(more));
		assertEquals(change.getString(R.string.change_psd_title), text(change, R.id.title_text));

		type(change, R.id.user_old_psd_text, "wrong1");
		type(change, R.id.use_new_psd_text, "better1");
		type(change, R.id.user_new_psd_again_text, "better1");
		change.findViewById(R.id.change_psd_btn).performClick();
		// A wrong old password shows jiu_pass_error and leaves the password as it was.
		waitForMessage(change.getString(R.string.jiu_pass_error));

		type(change, R.id.user_old_psd_text, "secret");
		change.findViewById(R.id.change_psd_btn).performClick();
		waitForMessage(change.getString(R.string.change_psd));
		// A condition that never holds keeps waiting until the app ends its process, which
		// expectProcessEnd accepts; if the process never ends, waitUntil fails instead.
		expectProcessEnd(new Callable<Object>() {
			public Object call() throws Exception {
				app.waitUntil(new Callable<Boolean>() {
					public Boolean call() {
						return false;
					}
				});
				return null;
			}
		});
		// Login was started before the end, and the new password was sent for this person.
		assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		assertTrue(app.server.requests().toString().contains("POST /HYB/rest/person/editPerson/pwds/" + personId));
		assertEquals(personId, app.logIn(MOBILE, "better1"));
	}
}
