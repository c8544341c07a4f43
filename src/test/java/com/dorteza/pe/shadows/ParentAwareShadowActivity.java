package com.dorteza.pe.shadows;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** ShadowActivity.getParent() returns only what setParent() stored; fall back to the real mParent set by attach(). */
@Implements(Activity.class)
public class ParentAwareShadowActivity extends ShadowActivity {
    @RealObject private Activity real;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity p = super.getParent();
        return p != null ? p : ReflectionHelpers.<Activity>getField(real, "mParent");
    }
}
