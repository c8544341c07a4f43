/*
 * Opens the phone dialer with a number filled in; the call is not placed automatically.
 */
package com.dorteza.pe.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;

public class PhoneCall
{

    public static final String PARAM_CALL_DONE = "CALL_DONE";

    public static void call(String call, Context mContext)
    {
        try
        {
            // Below API 17 the dialer is started with a shell am command, with spaces removed from
            // the number. Otherwise an ACTION_DIAL intent carries the number unchanged.
            if (Build.VERSION.SDK_INT < 17)
                Runtime.getRuntime().exec("am start -a android.intent.action.DIAL -d tel:" + call.replace(" ", ""));
            else
            {
                Intent gotoCall = new Intent(Intent.ACTION_DIAL);
                gotoCall.setData(Uri.parse("tel:" + call));
                mContext.startActivity(gotoCall);
            }
        }
        catch (IOException aE)
        {
            // Only the shell command can throw IOException; the failure is printed and no dialer
            // opens.
            aE.printStackTrace();
        }
    }

}
