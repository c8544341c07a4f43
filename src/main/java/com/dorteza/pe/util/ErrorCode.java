/*
 * Turns server error codes into localized message strings, with a separate table for general
 * errors, failures, login and registration. Every method checks connectivity before looking at the
 * code, so while offline any code yields the no-network message. Codes are matched
 * case-insensitively as exact strings. Unknown codes fall back to the generic server-error string.
 */
package com.dorteza.pe.util;

import android.content.Context;

import com.dorteza.pe.R;

/**
 * 错误码转译
 */
public class ErrorCode {


    /**
     * <b>函数名</b>：getByCodeToError <br/>
     * <b>功能说明</b>： 根据错误码获取错误信息字符串 <br/>
     *
     * @param code
     *            错误码
     * @return String.类型 <br/>
     */
    public static String getByCodeToError(Context ctx,String code) {

        // A null code passes the network check and then matches nothing, so it ends in err_server;
        // getErrorCode instead answers a null code with fail_000.
        if (!NetworkUtils.isNetworkAvailable(ctx))
            return ctx.getString(R.string.err_network_no);
        if ("001".equalsIgnoreCase(code)) {
            return ctx.getString(R.string.err_001);
        } else if ("006".equalsIgnoreCase(code)) {
            return ctx.getString(R.string.err_006);
        } else if ("007".equalsIgnoreCase(code)) {
            return ctx.getString(R.string.err_007);
        } else if ("008".equalsIgnoreCase(code)) {
            return ctx.getString(R.string.err_008);
        } else if ("009".equalsIgnoreCase(code)) {
            return ctx.getString(R.string.err_009);
        } else {
            return ctx.getString(R.string.err_server);
        }
    }

    /**
     * <b>函数名</b>：getErrorCode <br/>
     *
     * @param ctx
     *            上下文对象
     * @param code
     *            错误码
     * @return String.类型 <br/>
     */
    public static String getErrorCode(Context ctx, String code) {
        // The null check comes before the network check, so a null code gives fail_000 even while
        // offline.
        if (code == null)
            return ctx.getString(R.string.fail_000);
        if (!NetworkUtils.isNetworkAvailable(ctx))
            return ctx.getString(R.string.err_network_no);
        if ("001".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_001);
        else if ("002".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_002);
        else if ("003".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_003);
        else if ("004".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_004);
        else if ("005".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_005);
        else if ("006".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_006);
        else if ("007".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_007);
        else if ("008".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_008);
        else if ("009".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_009);
        else if ("010".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_010);
        else if ("011".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_011);
        else if ("012".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_012);
        else if ("013".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_013);
        else
            return ctx.getString(R.string.err_server);
    }

    public static String LoginError(Context ctx, String code) {
        // The code is logged through Logger, so it is printed only while Logger.debug is true.
        Logger.Log("login ErrorCode = "+code);
        if (code == null)
            return ctx.getString(R.string.fail_000);
        if (!NetworkUtils.isNetworkAvailable(ctx))
            return ctx.getString(R.string.err_network_no);
        // Codes 500, 400, 409 and 600 all produce the same generic server text as an unknown code;
        // only 404, 406 and 303 get their own messages.
        if ("500".equalsIgnoreCase(code))
            return ctx.getString(R.string.err_server);
        else if ("400".equalsIgnoreCase(code))
            return ctx.getString(R.string.err_server);
        else if ("409".equalsIgnoreCase(code))
            return ctx.getString(R.string.err_server);
        else if ("600".equalsIgnoreCase(code))
            return ctx.getString(R.string.err_server);
        else if ("404".equalsIgnoreCase(code))
            return ctx.getString(R.string.err_006);
        else if ("406".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_016);
        else if ("303".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_303);
        else
            return ctx.getString(R.string.err_server);
    }

    public static String RegisterError(Context ctx, String code) {
        Logger.Log("register ErrorCode = "+code);
        if (code == null)
            return ctx.getString(R.string.fail_000);
        if (!NetworkUtils.isNetworkAvailable(ctx))
            return ctx.getString(R.string.err_network_no);
        // Unlike LoginError, 400, 409, 404 and 008 have specific messages here. For example, "409"
        // while online returns fail_005, and the same code while offline returns err_network_no.
        if ("500".equalsIgnoreCase(code))
            return ctx.getString(R.string.err_server);
        else if ("400".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_400);
        else if ("409".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_005);
        else if ("600".equalsIgnoreCase(code))
            return ctx.getString(R.string.err_server);
        else if ("404".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_007);
        else if ("008".equalsIgnoreCase(code))
            return ctx.getString(R.string.fail_015);
        else
            return ctx.getString(R.string.err_server);
    }
}
