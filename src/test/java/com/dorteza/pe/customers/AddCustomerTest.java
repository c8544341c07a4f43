package com.dorteza.pe.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.CustomerManageActivity;
import com.dorteza.pe.activity.NearByCustomerHostActivity;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.filterview.SelectAddCustomerPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddCustomerTest extends CustomersTestBase {

	private NearByCustomerHostActivity host;
	private SelectAddCustomerPopupWindow chooser;
	/**
	 * The two start intents are kept so results can later be handed to the chooser and the host.
	 */
	private Intent adding, choosing;
	private CustomerManageActivity form;

	private void openForm() throws Exception {
		host = app.start(NearByCustomerHostActivity.class);
		host.findViewById(R.id.add_customer).performClick();
		choosing = started(host);
		chooser = app.start(SelectAddCustomerPopupWindow.class, choosing);
		chooser.findViewById(R.id.btn_pick_metake).performClick();
		adding = started(chooser);
		form = app.start(CustomerManageActivity.class, adding);
	}

	/**
	 * Sets the text of one form field by its view id.
	 */
	private void type(int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	@Test
	public void typedCustomerIsStoredWithItsContact() throws Exception {
		openForm();
		type(R.id.manage_customer_baseinfo_name, "蓉城贸易");
		type(R.id.manage_customer_baseinfo_addr, "人民南路4段");
		type(R.id.manage_customer_baseinfo_contact, "赵六");
		type(R.id.manage_customer_baseinfo_mobile_num, "13700000000");
		// The status row opens a single-choice dialog; the next line picks entry 2, which the test
		// expects to be stored as the status name 明确意向.
		form.findViewById(R.id.add_status_layout).performClick();
		((MySingleChooseListDialog) ShadowDialog.getLatestDialog()).listView.performItemClick(null, 2, 0);
		form.findViewById(R.id.title_bar_right_btn).performClick();
		settle();

		// After saving, the form shows one more dialog, and its cancel button is the step that
		// lets the form finish with its result.
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(shown(form), offer.isShowing());
		offer.findViewById(R.id.dialog_button_cancel).performClick();
		Intent result = shadowOf(form).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// The returned customer JSON gives the new id to look up on the server.
		Customer returned = JSON.parseObject(result.getStringExtra("customer"), Customer.class);
		// The chooser is expected to pass the form's result on and finish.
		shadowOf(chooser).receiveResult(adding, Activity.RESULT_OK, result);
		assertTrue(chooser.isFinishing());
		shadowOf((Activity) host).receiveResult(choosing, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

		JSONObject stored = customers.find(returned.getId());
		assertEquals("蓉城贸易", stored.getString("name"));
		assertEquals("人民南路4段", stored.getString("address"));
		assertEquals("明确意向", stored.getString("statusName"));
		// The operator is the account signed in by setUp.
		assertEquals("张三", stored.getString("operator"));
		// The contact typed on the form becomes the first entry of the customer's contacts array.
		JSONObject contact = stored.getJSONArray("contacts").getJSONObject(0);
		assertEquals("赵六", contact.getString("name"));
		assertEquals("13700000000", contact.getString("mobile"));
	}

	@Test
	public void nameIsRequiredAndUniqueAmongMyCustomers() throws Exception {
		customer("蓉城贸易");
		openForm();
		// Saving with an empty name shows a tip and sends no customer/add request.
		form.findViewById(R.id.title_bar_right_btn).performClick();
		assertEquals(form.getString(R.string.add_customer_no_empty_name_tip), message());
		assertFalse(app.server.requests().toString().contains("customer/add"));

		type(R.id.manage_customer_baseinfo_name, "蓉城贸易");
		form.findViewById(R.id.title_bar_right_btn).performClick();
		settle();
		// A name already used by one of my customers gets the failure tip, and the customer count
		// stays at 1.
		assertEquals(form.getString(R.string.add_customer_failure_tip), message());
		assertEquals(1, customers.of(me).size());
	}
}
