/*
 * Wraps another WebChromeClient. Most callbacks go to delegate when it is set; otherwise void
 * callbacks are dropped and boolean ones fall back to the WebChromeClient defaults.
 * onProgressChanged also uses rules to decide which pages get jsBridge as a JavaScript interface
 * named WebViewInterface, and which get tracker scripts injected once progress reaches 100. Each
 * rule's url is a regular expression that must match the whole page URL. Its type chooses the
 * path: type 0 runs a parser script and injects the tracker with per-activity config from
 * StatSettings. Any other type uses AppState's tracker script, and only when ResourceInjector is
 * enabled and FeatureToggle is off.
 */
package app.exposure;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TrackingChromeClient extends WebChromeClient {
    /**
     * Holds RuleConfig entries, each with a url regex and a type. When the list is null,
     * onProgressChanged only forwards to the delegate.
     */
    public ArrayList rules;
    /**
     * Exposed to page JavaScript as WebViewInterface and used to inject scripts. It is checked for
     * null only before the inject calls.
     */
    public JsBridge jsBridge;
    public WebChromeClient delegate;
    /**
     * Holds the progress value from the previous onProgressChanged call. It starts at 0, so the
     * first call this client ever receives runs the early attach pass.
     */
    public int lastProgress = 0;

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // With no delegate, the base default is returned, which tells WebView that no new window
        // is created.
        return delegate != null
                ? delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public final void onCloseWindow(WebView window) {
        if (delegate != null) delegate.onCloseWindow(window);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return delegate != null
                ? delegate.onJsAlert(view, url, message, result)
                : super.onJsAlert(view, url, message, result);
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return delegate != null
                ? delegate.onJsConfirm(view, url, message, result)
                : super.onJsConfirm(view, url, message, result);
    }

    @Override
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return delegate != null
                ? delegate.onJsPrompt(view, url, message, defaultValue, result)
                : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public final boolean onJsTimeout() {
        return delegate != null ? delegate.onJsTimeout() : super.onJsTimeout();
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (delegate != null) delegate.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public final boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return delegate != null
                ? delegate.onJsBeforeUnload(view, url, message, result)
                : super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, final long totalQuota, final WebStorage.QuotaUpdater quotaUpdater) {
        if (delegate != null) delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        if (delegate != null) delegate.onReceivedIcon(view, icon);
    }

    @Override
    public final void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (delegate != null) delegate.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public final void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (delegate != null) delegate.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        if (delegate != null) delegate.onShowCustomView(view, callback);
    }

    @Override
    public final void onHideCustomView() {
        if (delegate != null) delegate.onHideCustomView();
    }

    @Override
    public final void onRequestFocus(WebView view) {
        if (delegate != null) delegate.onRequestFocus(view);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (delegate != null) delegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        if (delegate != null) delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        // Without a delegate, the request is neither granted nor denied here.
        if (delegate != null) delegate.onPermissionRequest(request);
    }

    @Override
    public final void onPermissionRequestCanceled(PermissionRequest request) {
        if (delegate != null) delegate.onPermissionRequestCanceled(request);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        // With no delegate, the base default of false tells WebView that no chooser is shown and
        // the callback will not be used.
        return delegate != null
                ? delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return delegate != null
                ? delegate.onConsoleMessage(consoleMessage)
                : super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        if (delegate != null) delegate.onReceivedTitle(view, title);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        int currentProgress = newProgress;
        if (rules != null) {
            // The early pass runs on the first call ever, and on any call that follows one
            // reporting 0. It attaches interfaces before the page finishes loading.
            if (lastProgress == 0) {
                Iterator iterator = rules.iterator();
                while (true) {
                    if (!iterator.hasNext()) break;
                    RuleConfig uriRule = (RuleConfig) iterator.next();
                    // The URL is fetched again for each rule. String.matches needs the regex to
                    // cover the entire URL, so a pattern such as abc matches only the URL abc
                    // itself, not a URL that merely contains it.
                    String pageUrl = view.getUrl();
                    // The bridge is only given to a page whose address matches the rule.
                    if (uriRule != null && uriRule.url != null && pageUrl != null && pageUrl.matches(uriRule.url)) {
                        // Type 0 always attaches the bridge. Any other type attaches it only when
                        // ResourceInjector is enabled and FeatureToggle is off, which is the same
                        // gate the finishing pass uses.
                        switch (uriRule.type) {
                            case 0:
                                view.addJavascriptInterface(jsBridge, "WebViewInterface");
                                break;
                            default:
                                if (ResourceInjector.enabled) {
                                    FeatureToggle featureToggle = FeatureToggle.INSTANCE;
                                    if (!featureToggle.enabled) {
                                        view.addJavascriptInterface(jsBridge, "WebViewInterface");
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                }
            }
            // Updated before the 100 check, so the next call sees this value. After a finished
            // load lastProgress is 100, and the early pass is skipped until some call reports 0
            // again.
            lastProgress = currentProgress;
            // At 100, each matching rule attaches the bridge again and injects scripts. Every call
            // that reports 100 repeats this work.
            if (currentProgress == 100) {
                for (RuleConfig uriRule : (ArrayList<RuleConfig>) rules) {
                    String pageUrl = view.getUrl();
                    if (uriRule != null && uriRule.url != null && pageUrl != null && pageUrl.matches(uriRule.url)) {
                        // The default case is written above case 0, but switch selects by value,
                        // so type 0 jumps straight to case 0. Other types run the default block,
                        // which breaks on both of its branches and never falls into case 0.
                        switch (uriRule.type) {
                            default:
                                // Same gate as in the early pass: skip unless ResourceInjector is
                                // enabled and FeatureToggle is off.
                                if (!ResourceInjector.enabled || FeatureToggle.INSTANCE.enabled) {
                                    break;
                                } else {
                                    view.addJavascriptInterface(jsBridge, "WebViewInterface");
                                    AppState appState = AppState.INSTANCE;
                                    // The script is loaded by ScriptLoader on first use and cached
                                    // in AppState. While the cached value stays empty, each call
                                    // tries loading again.
                                    if (TextUtils.isEmpty(appState.trackerScript)) {
                                        appState.trackerScript = ScriptLoader.load(appState.appContext, "mtj_autoTracker.js");
                                    }
                                    String script = appState.trackerScript;
                                    if (jsBridge != null) {
                                        // Passes no native config and false as the last argument,
                                        // unlike the type 0 path, which passes filtered config and
                                        // true.
                                        jsBridge.inject(appState.activity, view, script, (JSONObject) null, false);
                                    }
                                    break;
                                }
                            case 0:
                                // Type 0 path: attach the bridge, run the parser script through a
                                // javascript: URL, then inject the tracker with config filtered
                                // for the current activity.
                                view.addJavascriptInterface(jsBridge, "WebViewInterface");
                                StatSettings statSettings = StatSettings.instance;
                                if (TextUtils.isEmpty(statSettings.parserScript)) {
                                    statSettings.parserScript = ScriptLoader.load(statSettings.appContext, "mtj_vizParser.js");
                                }
                                String parserScript = statSettings.parserScript;
                                // The javascript: prefix makes loadUrl evaluate parserScript in
                                // the current page instead of navigating away. Nothing runs when
                                // the script is empty or jsBridge is null.
                                if (jsBridge != null && !TextUtils.isEmpty(parserScript)) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("javascript:");
                                    sb.append(parserScript);
                                    view.loadUrl(sb.toString());
                                }
                                // Cached the same way as the parser script. An empty result is
                                // retried on the next call that reaches this point.
                                if (TextUtils.isEmpty(statSettings.trackerScript)) {
                                    statSettings.trackerScript = ScriptLoader.load(statSettings.appContext, "mtj_autoTracker.js");
                                }
                                String trackerScript = statSettings.trackerScript;
                                if (jsBridge != null) {
                                    JSONObject fullConfig = statSettings.fullConfig;
                                    Activity activity = statSettings.currentActivity;
                                    // The activity's class name is the filter key. With no current
                                    // activity, nativeConfig stays null and the tracker is
                                    // injected without config.
                                    String activityName = activity != null
                                            ? activity.getClass().getName()
                                            : null;
                                    JSONObject nativeConfig = null;
                                    if (fullConfig != null && !TextUtils.isEmpty(activityName)) {
                                        try {
                                            // Expects fullConfig shaped as meta holding an int
                                            // matchAll, and data holding an array of objects with
                                            // a page field. Any missing key or wrong type throws,
                                            // is caught below and leaves nativeConfig null.
                                            JSONObject metaConfig = (JSONObject) fullConfig.get("meta");
                                            boolean matchAllFlag = metaConfig.getInt("matchAll") != 0;
                                            JSONArray configArray = (JSONArray) fullConfig.get("data");
                                            JSONArray filteredArray = new JSONArray();
                                            int idx = 0;
                                            while (true) {
                                                if (idx >= configArray.length()) {
                                                    break;
                                                }
                                                JSONObject configEntry = (JSONObject) configArray.get(idx);
                                                // Keeps entries whose page equals the activity class
                                                // name exactly. An entry with no page field throws,
                                                // which abandons the whole filter.
                                                if (activityName.equals((String) configEntry.get("page"))) {
                                                    filteredArray.put(configEntry);
                                                }
                                                idx++;
                                            }
                                            // The condition reduces to matchAll or a non-empty
                                            // match list. Example: matchAll 0 with no entry for
                                            // this activity leaves nativeConfig null, while
                                            // matchAll 1 sends meta with an empty data array.
                                            if (matchAllFlag || (!matchAllFlag && filteredArray.length() != 0)) {
                                                nativeConfig = new JSONObject();
                                                try {
                                                    nativeConfig.put("meta", metaConfig);
                                                    nativeConfig.put("data", filteredArray);
                                                } catch (Exception e) {
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    // Injected even when filtering failed or was skipped, with
                                    // nativeConfig null in those cases. It uses the current
                                    // activity from StatSettings, not from AppState.
                                    jsBridge.inject(statSettings.currentActivity, view, trackerScript, nativeConfig, true);
                                    break;
                                }
                                break;
                        }
                    }
                }
            }
        }
        // Forwarded on every call after the rule work, whether or not rules is set.
        if (delegate != null) delegate.onProgressChanged(view, newProgress);
    }
}
