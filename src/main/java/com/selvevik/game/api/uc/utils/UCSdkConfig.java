/*
 * Caches one UCConfig built from PluginFactory's SDK parameters on the first call. Later calls
 * return that instance and ignore their context argument.
 */
package com.selvevik.game.api.uc.utils;

import android.content.Context;

import com.selvevik.game.api.config.PluginFactory;
import com.selvevik.game.api.config.SDKParams;

public class UCSdkConfig{
    private static UCConfig config;

	// 取得工厂实例，并配置SDK参数
    public static UCConfig getConfig(Context context){
        if(config == null){
        	// 取得单例工厂
            SDKParams params = PluginFactory.getInstance().getSDKParams(context);
			config = new UCConfig();
			// 设置参数
			config.setParams(params);
        }

        return config;
}
    

}
