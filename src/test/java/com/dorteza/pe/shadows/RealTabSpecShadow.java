package com.dorteza.pe.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/** Replaces ShadowTabHost.ShadowTabSpec, which swallows setIndicator()/setContent(). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {}
