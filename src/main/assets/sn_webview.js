/*
 * WebView monitor page script, injected by the monitor's WebView clients after a page has loaded
 * (the injector defines _snWebviewKey and _snapmLogEnable; the client defines _sn_webviewLatency and
 * _sn_perfpercent from the collector's settings). It reports to the app's JS object snJsBridge:
 *   onPushPageData(webviewKey, pageUrl, timing)     timing: 22 fields joined by "|"
 *   onPushResData(webviewKey, pageUrl, resources)   each resource: 17 fields joined by "|", resources joined by "$^$"
 *   onPushAjaxData(webviewKey, requestUrl, ajax, isSampling)   ajax: 7 fields joined by "|"
 *   onSaveResult(webviewKey)                        the page's record is complete
 *   onCollectJsError(webviewKey, filename, msg, lineno, colno, href, stacks)
 */
(function () {
    var bridge = window.snJsBridge;
    if (!bridge || window._snWebviewMonitored) {
        return;
    }
    window._snWebviewMonitored = true;
    var key = String(window._snWebviewKey);
    var percent = typeof _sn_perfpercent == 'undefined' ? 100 : _sn_perfpercent;
    var latency = typeof _sn_webviewLatency == 'undefined' ? 0 : _sn_webviewLatency;
    var sampled = Math.random() * 100 < percent;
    var jsErrors = 0;
    var page = '';
    var pending = 0;

    function text(value) {
        return value === undefined || value === null ? '' : String(value).replace(/\|/g, ' ');
    }

    function ms(value) {
        return value > 0 ? String(Math.round(value)) : '0';
    }

    function log(message) {
        if (window._snapmLogEnable) {
            bridge.logDebug(message);
        }
    }

    // JS errors of the page (load errors of images and scripts do not reach the window)
    window.addEventListener('error', function (e) {
        jsErrors++;
        bridge.onCollectJsError(key, text(e.filename), text(e.message), String(e.lineno || 0),
            String(e.colno || 0), location.href, e.error && e.error.stack ? String(e.error.stack) : '');
    });

    // Ajax requests: method, status, type and length of each, when it ends
    var open = XMLHttpRequest.prototype.open;
    var send = XMLHttpRequest.prototype.send;
    XMLHttpRequest.prototype.open = function (method, url) {
        this._snMethod = method;
        this._snUrl = url;
        return open.apply(this, arguments);
    };
    XMLHttpRequest.prototype.send = function () {
        var xhr = this;
        pending++;
        xhr.addEventListener('loadend', function () {
            pending--;
            var a = document.createElement('a');
            a.href = xhr._snUrl;
            var length = xhr.getResponseHeader('Content-Length');
            bridge.onPushAjaxData(key, a.href, [text(location.href), text(xhr._snMethod), String(xhr.status),
                text(xhr.getResponseHeader('Content-Type')), text(length), '', ''].join('|'), sampled);
            // once the page has reported, the last open request to end saves the page's record with them
            if (!pending) {
                save();
            }
        });
        return send.apply(this, arguments);
    };

    function resources() {
        var entries = window.performance && performance.getEntriesByType ? performance.getEntriesByType('resource') : [];
        var list = [];
        for (var i = 0; i < entries.length; i++) {
            var r = entries[i];
            var a = document.createElement('a');
            a.href = r.name;
            list.push([text(r.initiatorType), ms(r.transferSize || r.encodedBodySize), '', ms(r.duration),
                ms(r.startTime), ms(r.responseEnd), '', text(a.hostname), text(a.port), text(r.nextHopProtocol || a.protocol),
                text(r.responseStatus), '', r.transferSize === 0 ? '1' : '0', 'GET', String(i), '', text(r.name)].join('|'));
        }
        return list;
    }

    // the page's record goes out once per load
    function save() {
        if (page) {
            page = '';
            bridge.onSaveResult(key);
        }
    }

    function report() {
        if (!sampled) {
            return;
        }
        var t = performance.timing;
        var start = t.navigationStart;
        var end = t.loadEventEnd || new Date().getTime();
        var res = resources();
        var connection = navigator.connection ? navigator.connection.effectiveType || navigator.connection.type : '';
        var memory = performance.memory ? performance.memory.usedJSHeapSize : '';
        page = [String(start), String(end), ms(t.domContentLoadedEventEnd - start),
            ms(end - start), String(res.length), String(jsErrors), text(memory), '', text(connection), '', '', '', '',
            '', '', '', '', text(document.referrer), text(navigator.userAgent), screen.width + '*' + screen.height,
            text(document.title), text(document.readyState)].join('|');
        bridge.onPushPageData(key, location.href, page);
        // resource timing of slow pages
        if (res.length > 0 && end - start >= latency) {
            bridge.onPushResData(key, location.href, res.join('$^$'));
        }
        // requests open at the report, or sent just after it, go out with the page's record: the last to
        // end saves it, or the report's own check when none is open, at most 3 s after the report
        setTimeout(function () {
            if (!pending) {
                save();
            }
        }, 500);
        setTimeout(save, 3000);
        log('sn_webview: page ' + location.href + ' ' + (end - start) + ' ms');
    }

    if (document.readyState == 'complete') {
        setTimeout(report, 0);
    } else {
        window.addEventListener('load', function () {
            setTimeout(report, 0);
        });
    }
})();
