/*
 * Extension hooks for the channel: entering the user center opens the privacy dialog through
 * GameApi with PrivacyDialog.USER_CENTER, while BBS entry and role-data submission do nothing.
 */
package com.selvevik.game.api.uc.proxy;

import android.app.Activity;

import com.data.api.PrivacyDialog;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.connector.IExtend;

public class LHExtendProxy implements IExtend {

    @Override
    public void enterUserCenter(Activity activity) {
       GameApi.getInstance().showPrivate(activity,null, PrivacyDialog.USER_CENTER);
    }

    @Override
    public void enterBBS(Activity activity) {

    }

    @Override
    public void submitRoleData(Activity activity, LHRole role) {

    }
}
