/*
 * Receives WeChat SDK callbacks for this package and forwards a successful login code to the game.
 * onCreate hands the launching intent to the shared AppActivity.wxApi, which calls back onReq or
 * onResp here. onResp reads the static AppActivity.ReqState to decide whether an OK response
 * carries a login code, then resets that state and closes the activity.
 */
package com.pelralia.yjk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppUrlConfig;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception, such as wxApi not yet being set, is only printed; finish is then not
        // reached from here, since only onResp calls it.
        try{
            AppActivity.wxApi.handleIntent(getIntent(), this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(AppUrlConfig.TAG, "onPayFinish, errCode = ");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(AppUrlConfig.TAG, "微信回调" + resp.errCode);

        switch (resp.errCode) {
            // 发送成功
            case BaseResp.ErrCode.ERR_OK:
                // 0: 登录请求
                if (AppActivity.ReqState == 0) {
                    // Only when ReqState is 0 is the response cast to SendAuth.Resp, so state 0
                    // must mean a login request was sent; any other response type would throw
                    // ClassCastException. The code goes to AppActivity.listener_weiXin.
                    SendAuth.Resp des = (SendAuth.Resp) resp;
                    String code = des.code;
                    AppActivity.listener_weiXin(code);
                }
                break;
            // 发送取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e(AppUrlConfig.TAG, "发送取消");
                Log.e(AppUrlConfig.TAG, "请求被拒绝");
                break;
            // 发送被拒绝
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e(AppUrlConfig.TAG, "请求被拒绝");
                break;
            // 发送返回
            default:
                Log.e(AppUrlConfig.TAG, "发送返回");
                break;
        }
        // Reset after every error code, so a later response is not taken as a login.
        AppActivity.ReqState = -1;
        finish();
    }
}
