/*
 * Saves four AppUrlConfig splash settings into a SharedPreferences store and loads them back into
 * the same static fields. saveUserInfo writes all four at once. readSaveData overwrites each field
 * only when a stored value exists.
 */
package org.cocos2dx.javascript.util;

import android.content.SharedPreferences;
import android.util.Log;

import org.cocos2dx.javascript.AppUrlConfig;

public class UserData {
    static public String DATA_SAVE_INFO = "RYSplashData";

    //保存用户信息
    static  public void saveUserInfo(SharedPreferences userInfo)
    {
        SharedPreferences.Editor editor = userInfo.edit();//获取编辑器
        editor.putString("m_AppId", AppUrlConfig.AppId);
        editor.putString("m_AppName", AppUrlConfig.AppName);
        editor.putString("m_SplashID", AppUrlConfig.ASplashID);
        editor.putString("m_Splash_Code", AppUrlConfig.ASplash_CSJ_Code_ID);
        // commit writes synchronously, so the values are stored before the success log runs.
        editor.commit();
        FMLog.log("保存用户信息成功");
    }

    //读取保存的信息
    static public void readSaveData(SharedPreferences userInfo)
    {
        String  AppId= userInfo.getString("m_AppId","");
        String  AppName= userInfo.getString("m_AppName","");
        String  ASplashID= userInfo.getString("m_SplashID","");
        String ASplash_CSJ_Code_ID= userInfo.getString("m_Splash_Code","");
        Log.d("AD_TAG", "读取本地记录 开屏配置 AppId:["+ AppId +"],AppName:["+ AppName +"],ASplashID:["+ ASplashID +"],ASplash_CSJ_Code_ID:["+ ASplash_CSJ_Code_ID +"]");
        // A missing key reads back as "" and is skipped, so that field keeps its current
        // AppUrlConfig value, such as a compiled-in default.
        if(!"".equals(AppId))
        {
            AppUrlConfig.AppId = AppId;
        }
        if(!"".equals(AppName))
        {
            AppUrlConfig.AppName = AppName;
        }
        if (!"".equals(ASplashID)) {
            AppUrlConfig.ASplashID = ASplashID;
        }

        if (!"".equals(ASplash_CSJ_Code_ID)) {
            AppUrlConfig.ASplash_CSJ_Code_ID = ASplash_CSJ_Code_ID;
        }
    }
}
