/*
 * An AlertDialog built entirely in its constructor, with fixed text and one confirm button wired
 * to a caller's callback.
 */
package com.data.api;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the player which permissions the game uses. Its one button closes it and calls click().
 */
public class PermissionDialog extends AlertDialog {
    public interface IClickCommit {
        void click();
    }

    public PermissionDialog(Context context, IClickCommit commit) {
        super(context);
        setTitle("权限说明");
        setMessage("游戏使用以下权限：\n网络：连接游戏服务器，加载公告与隐私政策页面\n网络状态：记录当前的网络类型");
        // Back and taps outside cannot close it, so the button is the only way out.
        setCancelable(false);
        // An AlertDialog closes itself after a button click, so only commit.click() needs calling
        // here.
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> commit.click());
    }
}
