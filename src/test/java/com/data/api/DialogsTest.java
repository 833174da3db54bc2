/*
 * Exercises the privacy, permission and notice dialogs through real clicks, key events and WebView
 * callbacks under Robolectric. Each test starts with the privacy dialog shown through
 * GameApi.showPrivate in user-center mode, with a listener that records agree or refuse into
 * calls. View ids are looked up by resource name. The main looper is idled after each action, so
 * dialog changes and listener calls have happened before the asserts.
 */
package com.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.data.api.utils.WindowObject;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.connector.IPrivacyListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private PrivacyDialog privacy;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameApi.getInstance().showPrivate(activity, new IPrivacyListener() {
            @Override
            public void agree() {
                calls.add("agree");
            }

            @Override
            public void refuse() {
                calls.add("refuse");
            }
        }, PrivacyDialog.USER_CENTER);
        // showPrivate commits a fragment transaction; running it now makes the dialog findable
        // under the tag privacy.
        activity.getFragmentManager().executePendingTransactions();
        privacy = (PrivacyDialog) activity.getFragmentManager().findFragmentByTag("privacy");
    }

    private void click(View root, String id) {
        // viewIdOf turns a resource name into the id the layouts use, so buttons in both the
        // privacy dialog and its refuse prompt are found by name.
        root.findViewById(PrivacyDialog.viewIdOf(privacy, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeShowsThePermissionsWhoseButtonAgrees() {
        // The privacy page has loaded PRIVACY_URL into mWebview by the time setUp finishes.
        assertEquals(PrivacyDialog.PRIVACY_URL, shadowOf(privacy.mWebview).getLastLoadedUrl());
        click(privacy.getView(), "bt_agree");
        // Agreeing first dismisses the privacy dialog and opens a PermissionDialog; the listener
        // is not told until that dialog's positive button is pressed.
        assertFalse(privacy.getDialog() != null && privacy.getDialog().isShowing());
        AlertDialog permissions = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(permissions instanceof PermissionDialog);
        assertTrue(calls.isEmpty());
        permissions.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("agree"), calls);
        assertFalse(permissions.isShowing());
    }

    @Test
    public void refuseAsksFirstThenRefuses() {
        // Refusing first opens a confirmation prompt. Cancelling it returns to the still-open
        // privacy dialog with no answer sent; only confirming calls refuse.
        click(privacy.getView(), "bt_refuse");
        Dialog prompt = ShadowDialog.getLatestDialog();
        click(prompt.getWindow().getDecorView(), "bt_cancel");
        assertFalse(prompt.isShowing());
        assertTrue(privacy.getDialog().isShowing());
        assertTrue(calls.isEmpty());

        click(privacy.getView(), "bt_refuse");
        prompt = ShadowDialog.getLatestDialog();
        click(prompt.getWindow().getDecorView(), "bt_confirm");
        assertFalse(prompt.isShowing());
        assertEquals(List.of("refuse"), calls);
    }

    @Test
    public void closeDismissesWithoutAnAnswer() {
        click(privacy.getView(), "bt_close");
        // Close dismisses without calling agree or refuse; getDialog may already be null after
        // dismissal, hence both checks.
        assertTrue(privacy.getDialog() == null || !privacy.getDialog().isShowing());
        assertTrue(calls.isEmpty());
    }

    private void pressBack() {
        // Both key-down and key-up are sent because a dialog acts on Back only when the up event
        // follows a tracked down event.
        privacy.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        privacy.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backGoesBackInThePageAndNeverCloses() {
        ShadowWebView page = shadowOf(privacy.mWebview);
        pressBack();
        // With no page history, Back neither goes back nor closes the dialog.
        assertEquals(0, page.getGoBackInvocations());
        page.setCanGoBack(true);
        pressBack();
        // Once the page can go back, Back calls goBack once and the dialog remains showing.
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(privacy.getDialog().isShowing());
    }

    @Test
    public void noticeLoadsItsPageOpensLinksAndClosesThroughItsBridge() {
        List<String> closed = new ArrayList<>();
        // NoticeDialog is a shared instance, given its URL and close listener before show; the
        // assert below finds that URL loaded once the transaction has run.
        NoticeDialog notice = NoticeDialog.getInstance();
        notice.setNoticeDisplayListener("http://127.0.0.1/notice", () -> closed.add("closed"));
        notice.show(activity.getFragmentManager(), "notice");
        activity.getFragmentManager().executePendingTransactions();
        // The WebView is found by its resource name webview through getIdentifier.
        WebView webview = (WebView) notice.getView().findViewById(activity.getResources().getIdentifier("webview", "id", activity.getPackageName()));
        ShadowWebView page = shadowOf(webview);
        assertEquals("http://127.0.0.1/notice", page.getLastLoadedUrl());

        // An anchor hit-test result makes the navigation look like a tapped link. The client
        // answers true and opens NewWebViewActivity with the URL in the url extra.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://127.0.0.1/link"));
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webview, "http://127.0.0.1/link"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/link", opened.getStringExtra("url"));

        ((WindowObject) page.getJavascriptInterface("winObj")).close();
        // Idling after the winObj bridge's close() lets work posted to the main thread finish
        // before checking that the dialog is gone and the listener ran once.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.getDialog() != null && notice.getDialog().isShowing());
        assertEquals(List.of("closed"), closed);
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // A dynamic proxy serves as the request: isForMainFrame returns the given flag, and every
        // other method returns the notice Uri, which is what getUrl needs.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : Uri.parse("http://127.0.0.1/notice"));
    }

    @Test
    public void noticeReloadsAFailedPageOnceAndClosesWhenItsRendererIsKilled() {
        NoticeDialog notice = NoticeDialog.getInstance();
        notice.setNoticeDisplayListener("http://127.0.0.1/notice", () -> {});
        notice.show(activity.getFragmentManager(), "notice");
        activity.getFragmentManager().executePendingTransactions();
        WebView webview = (WebView) notice.getView().findViewById(activity.getResources().getIdentifier("webview", "id", activity.getPackageName()));
        ShadowWebView page = shadowOf(webview);
        WebResourceError offline = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "offline";
            }
        };
        // A sub-frame error does not reload. The first main-frame error reloads once and a second
        // one does not, so the reload count is 1.
        page.getWebViewClient().onReceivedError(webview, request(false), offline);
        page.getWebViewClient().onReceivedError(webview, request(true), offline);
        page.getWebViewClient().onReceivedError(webview, request(true), offline);
        assertEquals(1, page.getReloadInvocations());

        // Returning true from onRenderProcessGone tells WebView the app handled the lost renderer,
        // so the process is not killed. The client also destroys the WebView and dismisses the
        // dialog.
        assertTrue(page.getWebViewClient().onRenderProcessGone(webview, new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return false;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        }));
        assertTrue(page.wasDestroyCalled());
        assertFalse(notice.getDialog().isShowing());
    }
}
