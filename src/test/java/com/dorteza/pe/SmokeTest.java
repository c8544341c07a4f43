package com.dorteza.pe;

import static org.junit.Assert.assertNotNull;

import com.dorteza.pe.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void loginStarts() {
		assertNotNull(Robolectric.buildActivity(LoginActivity.class).setup().get());
	}
}
