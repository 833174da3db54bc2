/*
 * Optional extras: user center, forum and role data submission.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHRole;

public interface IExtend {
    void enterUserCenter(Activity activity);

    void enterBBS(Activity activity);

    void submitRoleData(Activity activity, LHRole role);
}
