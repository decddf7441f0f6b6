/*
 * Below API 17 the app adds no JS object: this script defines snJsBridge in the page, and each call
 * goes to the WebView's chrome client as a prompt holding the JSON it parses
 * (tag "snJsBridge", the method in "mothedName", the arguments under their names).
 */
(function () {
    if (window.snJsBridge) {
        return;
    }

    function call(method, args) {
        args.tag = 'snJsBridge';
        args.mothedName = method;
        prompt(JSON.stringify(args));
    }

    window.snJsBridge = {
        onPushPageData: function (webviewKey, pageUrl, timingData) {
            call('onPushPageData', {webviewKey: webviewKey, pageUrl: pageUrl, timingData: timingData});
        },
        onPushResData: function (webviewKey, pageUrl, timingData) {
            call('onPushResData', {webviewKey: webviewKey, pageUrl: pageUrl, timingData: timingData});
        },
        onPushAjaxData: function (webviewKey, pageUrl, timingData, isSampling) {
            call('onPushAjaxData', {webviewKey: webviewKey, pageUrl: pageUrl, timingData: timingData, isSampling: !!isSampling});
        },
        onSaveResult: function (webviewKey) {
            call('onSaveResult', {webviewKey: webviewKey});
        },
        onCollectJsError: function (webviewKey, filename, msg, lineno, colno, href, stacks) {
            call('onCollectJsError', {webviewKey: webviewKey, filename: filename, msg: msg, lineno: lineno,
                colno: colno, href: href, stacks: stacks});
        },
        logDebug: function (debug) {
            call('logDebug', {debug: debug});
        }
    };
})();
